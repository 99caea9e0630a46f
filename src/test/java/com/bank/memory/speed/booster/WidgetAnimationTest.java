/*
 * Drives the WidgetAnimation boost screen under Robolectric. A tap on the widget image starts it.
 * Once the lifecycle and the main looper have run, the progress pie should show the free-memory
 * share rounded down. The background notes process should also have been passed to the activity
 * manager, and a toast should report the result. A second case runs the same flow with no free
 * memory and expects the pie at 0.
 */
package com.bank.memory.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.bank.memory.speed.booster.appwidget.WidgetAnimation;
import com.bank.memory.speed.booster.appwidget.WidgetProvider;
import com.filippudak.ProgressPieView.ProgressPieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WidgetAnimationTest {

	@Test
	public void widgetTapOpensBoostThatShowsFreePercentAndToastsResult() throws Exception {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(Device.app()));
		int id = widgets.createWidget(WidgetProvider.class, R.layout.widget1);
		// The intent this click starts is captured next and reused to build the activity the way
		// the tap launches it.
		widgets.getViewFor(id).findViewById(R.id.imgwidget).performClick();
		Intent started = shadowOf(Device.app()).getNextStartedActivity();
		assertEquals(WidgetAnimation.class.getName(), started.getComponent().getClassName());

		// For example, with 1000 units total, 2000/5 + 1000/200 gives 400 + 5 = 405 free, which is
		// 40.5%. The pie is expected at 40, so the half percent is dropped, not rounded up.
		Device.setFreeRam(Device.totalRam() * 2 / 5 + Device.totalRam() / 200); // 40.5%
		Device.setProcesses(Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
		// the boost's background work ends before the main looper runs, as the pie's animation needs
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<WidgetAnimation> controller = Robolectric.buildActivity(WidgetAnimation.class, started).create();
		controller.start().resume().visible();
		// Advancing the paused main looper by three seconds runs the queued animation steps and
		// the toast before the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		ProgressPieView pie = (ProgressPieView) controller.get().findViewById(R.id.progressPieView);
		assertEquals(40, pie.getProgress());
		assertEquals("com.example.notes", Device.activityManager().getBackgroundPackage());
		assertTrue(ShadowToast.getTextOfLatestToast().matches("Free Memory: .+, Cache Cleaned is .+"));
	}

	@Test
	public void boostRunsWhenNoMemoryIsFree() {
		// Zero free memory is the edge case: the shown percentage must come out as 0 and the flow
		// must still finish.
		Device.setFreeRam(0);
		Device.setProcesses(Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Built without the widget's intent, so this case also covers a direct launch.
		ActivityController<WidgetAnimation> controller = Robolectric.buildActivity(WidgetAnimation.class).create();
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, ((ProgressPieView) controller.get().findViewById(R.id.progressPieView)).getProgress());
		// Only the prefix is checked, since the freed amounts may vary.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Free Memory: "));
	}
}
