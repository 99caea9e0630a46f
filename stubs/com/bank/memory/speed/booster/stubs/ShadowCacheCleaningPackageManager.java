/*
 * Stand-in for the device's PackageManager.freeStorageAndNotify under Robolectric.
 * Robolectric's own shadow never calls the observer back, so CacheHelper.cleanCache
 * would wait on its latch forever. A device reports through the observer when the
 * caches are freed; this does the same, for both forms of the call.
 * Registered for every run in robolectric.properties.
 */

package com.bank.memory.speed.booster.stubs;

import android.app.ApplicationPackageManager;
import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowCacheCleaningPackageManager extends ShadowApplicationPackageManager {

	@Implementation
	protected void freeStorageAndNotify(long freeStorageSize, IPackageDataObserver observer) {
		freeStorageAndNotify(null, freeStorageSize, observer);
	}

	@Implementation
	@Override
	protected void freeStorageAndNotify(String volumeUuid, long freeStorageSize,
			IPackageDataObserver observer) {
		if (observer != null) {
			try {
				observer.onRemoveCompleted(null, true);
			} catch (RemoteException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
