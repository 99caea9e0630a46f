/*
 * Checks NotificationService in three ways. A boot broadcast starts it, and without a startup
 * choice nothing is killed. While it runs, it posts ongoing notification 1 every four seconds,
 * with an icon, percent and text that follow free memory. Destroyed at once, it posts nothing, and
 * its total-RAM reading leaks no file descriptors. check reads a notification by inflating its
 * RemoteViews.
 */
package com.bank.memory.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bank.memory.speed.booster.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

	@Test
	public void bootStartsTheServiceAndKillsNothingWithoutStartupChoice() {
		Device.setProcesses(Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_SERVICE));
		QuickSettingTest.bootAndIdle();
		assertEquals(NotificationService.class.getName(),
				shadowOf(Device.app()).getNextStartedService().getComponent().getClassName());
		assertFalse(ShadowProcess.wasKilled(Device.PID_A));
	}

	@Test
	public void showsFreeMemoryEveryFourSeconds() throws Exception {
		long total = Device.totalRam();
		Device.setProcesses(
				Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_SERVICE),
				Device.process("com.example.player", Device.PID_B, RunningAppProcessInfo.IMPORTANCE_SERVICE));
		// 30.5% free is expected to show as 30 and to pick drawable "f30" as the icon.
		Device.setFreeRam(total * 3 / 10 + total / 200); // 30.5%
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Four seconds of main-looper time give the service one update.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		check(shadowOf(manager).getNotification(1), 30, total * 3 / 10 + total / 200);
		Notification first = shadowOf(manager).getNotification(1);
		// Tapping the notification opens the main activity.
		assertEquals(MainBoosterActivity.class.getName(),
				shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());

		Device.setFreeRam(total * 7 / 10 + total / 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// After the change, a new Notification object replaces the first under the same id 1.
		assertNotEquals(first, shadowOf(manager).getNotification(1));
		check(shadowOf(manager).getNotification(1), 70, total * 7 / 10 + total / 200);
	}

	@Test
	public void stopsRightAfterStartAndLeavesNoFileOpen() {
		Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(0, shadowOf((NotificationManager) Device.app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// Counts this process's open descriptors, then calls getTotalRAM 100 times. A call that
		// kept its file open would add about 100, so staying under 50 new ones leaves room for
		// unrelated growth.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 100; i++) {
			NotificationService.getTotalRAM();
		}
		assertTrue(new File("/proc/self/fd").list().length - open < 50);
	}

	private static void check(Notification notification, int percent, long free) {
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Looks up the drawable named "f" plus the percent, for example "f70", and compares its id
		// with the icon.
		assertEquals(Device.app().getResources().getIdentifier("f" + percent, "drawable", Device.app().getPackageName()),
				notification.icon);
		// Inflating the RemoteViews gives real views whose texts can be read.
		View view = notification.contentView.apply(Device.app(), null);
		assertEquals(String.valueOf(percent), ((TextView) view.findViewById(R.id.progresstextview)).getText());
		// Free memory is shown in whole MB (bytes / 1048576); the test expects "Running: 1" with
		// the two processes it set.
		assertEquals("Free: " + free / 1048576 + "MB, Running: 1",
				((TextView) view.findViewById(R.id.discription)).getText());
	}
}
