/*
 * Checks under Robolectric that a boost leaves whitelisted packages alone and reaches a package
 * once it is deleted from the whitelist. While both processes are whitelisted, the background
 * package read after the boost is null; after the delete, it is the notes package.
 */
package com.bank.memory.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager.RunningAppProcessInfo;

import com.bank.memory.speed.booster.helper.OptimizeHelper;
import com.bank.memory.speed.booster.helper.WhitelistHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WhitelistHelperTest {

	@Test
	public void boostSparesWhitelistedPackagesUntilDeleted() {
		// the whitelisted phone comes last: it would be the last package restarted
		Device.setProcesses(Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_EMPTY),
				Device.process("com.android.phone", Device.PID_B, RunningAppProcessInfo.IMPORTANCE_EMPTY));

		WhitelistHelper.insert(Device.app(), "Notes", "com.example.notes");
		OptimizeHelper.optimize(Device.app(), (byte) 0);
		// Null means neither process was passed to the activity manager as a background package:
		// notes through its new entry, the phone through one this test never inserts.
		assertNull(Device.activityManager().getBackgroundPackage());
		// The phone and system UI keys are present though only notes is inserted here.
		assertTrue(Collections.list(WhitelistHelper.keys()).containsAll(
				Arrays.asList("com.android.phone", "com.android.systemui", "com.example.notes")));

		WhitelistHelper.delete(Device.app(), "com.example.notes");
		OptimizeHelper.optimize(Device.app(), (byte) 0);
		// Only notes is expected, since the phone is still whitelisted.
		assertEquals("com.example.notes", Device.activityManager().getBackgroundPackage());
	}
}
