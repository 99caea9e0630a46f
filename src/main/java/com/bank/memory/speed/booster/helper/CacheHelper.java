/*
 * Frees cached storage across installed apps by calling the package manager's freeStorageAndNotify
 * through reflection, then reports how many bytes of free storage that gained. cleanCache blocks
 * the calling thread on a one-count latch until the system's observer callback counts it down. The
 * amount requested comes from getEnvironmentSize.
 */
package com.bank.memory.speed.booster.helper;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.util.Log;

import com.bank.memory.speed.booster.utils.MathUtil;
import com.bank.memory.speed.booster.utils.StatFsUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class CacheHelper {
    
    public static long cleanCache(Context context) {
        // A count of one lets await return after the single onRemoveCompleted callback.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Free space is sampled before the request, so the later difference is the amount
        // released.
        long rom = StatFsUtil.getFreeRom();
        try {

            PackageManager pm = context.getPackageManager();
            // Requesting more than the whole data partition makes the system drop all app caches
            Method m = pm.getClass().getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
            m.invoke(pm, getEnvironmentSize() - 1, new IPackageDataObserver.Stub() {
                public void onRemoveCompleted(final String packageName,
                        final boolean succeeded) throws RemoteException
                {
                    countDownLatch.countDown();
                }

                public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                        throws RemoteException
                {
                    return super.onTransact(code, data, reply, flags);
                }

            });
            // An exception from getMethod or invoke jumps to the catch before this wait, so a
            // failed call never blocks here.
            countDownLatch.await();
        } catch (Exception e) {
            Log.e("exception",e+"");
           e.printStackTrace();
        }
        // Free space is read again after the wait. The difference from the earlier sample is
        // passed to MathUtil.clamp with 0 and the current free space as bounds.
        return MathUtil.clamp(0, StatFsUtil.getFreeRom() - rom, StatFsUtil.getFreeRom());
    }

    /**
     * Total data partition size in bytes, as block count times block size. For example, 1,000,000
     * blocks of 4096 bytes gives 4,096,000,000. Both values are stored as long before multiplying.
     */
    private static long getEnvironmentSize() {
        File environment = Environment.getDataDirectory();
        String path = environment.getPath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long size = totalBlocks * blockSize;
        return size;
    }
}
