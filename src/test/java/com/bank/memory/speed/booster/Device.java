package com.bank.memory.speed.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Test helpers: what the device reports (memory, processes, installed apps), and the app's start. */
final class Device {
	/** Real pids, so that /proc/<pid>/statm exists. */
	static final int PID_A = 1;
	static final int PID_B = (int) ProcessHandle.current().pid();

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static ShadowActivityManager activityManager() {
		return shadowOf(app().getSystemService(ActivityManager.class));
	}

	/** MemTotal of /proc/meminfo in bytes, as the app reads it. */
	static long totalRam() throws IOException {
		// The first line of /proc/meminfo is MemTotal in kB. Only its digits are kept, and the
		// value is scaled to bytes: "MemTotal: 16384 kB" gives 16777216.
		String line = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
		return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
	}

	static void setFreeRam(long availMem) {
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// Only availMem is set; the other fields keep their defaults.
		mi.availMem = availMem;
		activityManager().setMemoryInfo(mi);
	}

	static ActivityManager.RunningAppProcessInfo process(String pkg, int pid, int importance) {
		// The process name and its only package are both pkg, so the name shown and the package
		// killed agree.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg });
		info.importance = importance;
		return info;
	}

	static void setProcesses(ActivityManager.RunningAppProcessInfo... processes) {
		activityManager().setProcesses(Arrays.asList(processes));
	}

	static void install(String pkg, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(info);
	}

	/** Starts the app from its launcher intent, as a new process would: empty log rows. */
	static MainBoosterActivity launch() {
		return launchController().get();
	}

	/** The same start, keeping the controller that takes the screen through its life cycle. */
	static ActivityController<MainBoosterActivity> launchController() {
		MemoryStatus.cpu_ram_memory.clear();
		// a boost's background work runs at once; its result still waits for the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Passing the launch intent makes the start go through the manifest's launcher entry.
		ActivityController<MainBoosterActivity> main = Robolectric.buildActivity(MainBoosterActivity.class,
				app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
		idle();
		return main;
	}

	static void idle() {
		// A paused looper runs only what is due now, so the chart's one-second repost does not
		// make this spin forever.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
