/*
 * Checks the Quick Setting tab's two switches and the preference listener. The notification switch
 * saves the notify mode and starts or stops NotificationService. The startup switch stores or
 * removes "start_up" in the "MyPref" preferences, and that decides whether a boot broadcast kills
 * PID_A. Reopening the app shows the saved states.
 */
package com.bank.memory.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TabHost;

import com.bank.memory.speed.booster.helper.PreferenceHelper;
import com.bank.memory.speed.booster.service.NotificationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingTest {

	@Test
	public void togglesNotificationServiceAndBoostAtStartup() {
		// Notify mode is set off first so that both switches start unchecked.
		PreferenceHelper.get(Device.app()).setNotifyMode(false);
		Device.setProcesses(Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_SERVICE));
		MainBoosterActivity main = openQuickSetting();
		CompoundButton notification = (CompoundButton) main.findViewById(R.id.notification_on);
		CompoundButton startup = (CompoundButton) main.findViewById(R.id.startup_off);
		assertFalse(notification.isChecked());
		assertFalse(startup.isChecked());

		// Checking the switch saves notify mode and starts the service.
		notification.performClick();
		assertTrue(PreferenceHelper.get(main).getNotifyMode());
		assertEquals(NotificationService.class.getName(),
				shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
		startup.performClick();
		assertNotNull(main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("start_up", null));
		// With "start_up" set, a boot kills PID_A.
		bootAndIdle();
		assertTrue(ShadowProcess.wasKilled(Device.PID_A));

		// A fresh launch must read both switches back as checked.
		main = openQuickSetting();
		notification = (CompoundButton) main.findViewById(R.id.notification_on);
		startup = (CompoundButton) main.findViewById(R.id.startup_off);
		assertTrue(notification.isChecked());
		assertTrue(startup.isChecked());
		notification.performClick();
		assertFalse(PreferenceHelper.get(main).getNotifyMode());
		assertEquals(NotificationService.class.getName(),
				shadowOf(Device.app()).getNextStoppedService().getComponent().getClassName());
		startup.performClick();
		assertNull(main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("start_up", null));
		// Clears the kill record from the first boot, so the next check sees only the second.
		ShadowProcess.clearKilledProcesses();
		bootAndIdle();
		assertFalse(ShadowProcess.wasKilled(Device.PID_A));
	}

	@Test
	public void registerListenersHearOnlyTheRegisterFlag() {
		PreferenceHelper prefs = PreferenceHelper.get(Device.app());
		List<Boolean> heard = new ArrayList<Boolean>();
		// Records each boolean the listener receives.
		PreferenceHelper.OnRegisterPreferenceChangeListener listener = heard::add;
		prefs.addRegisterListener(listener);
		prefs.setNotifyMode(true);
		prefs.setRegistered(true);
		prefs.removeRegisterListener(listener);
		// Expects exactly false then true; the notify-mode change alone must not add an entry.
		assertEquals(Arrays.asList(false, true), heard);
	}

	private static MainBoosterActivity openQuickSetting() {
		MainBoosterActivity main = Device.launch();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		Device.idle();
		return main;
	}

	/**
	 * Sent to this package only, then idled so that the boot receiver and anything it posts run;
	 * NotificationServiceTest uses it too.
	 */
	static void bootAndIdle() {
		Device.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(Device.app().getPackageName()));
		Device.idle();
	}
}
