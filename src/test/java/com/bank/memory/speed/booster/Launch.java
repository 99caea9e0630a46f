/*
 * Opens the app from its launch intent in Robolectric and prints the started class, the four tab
 * titles, the Memory Status texts and the two pie percentages, asserting nothing. Free memory is
 * first set from this machine's MemAvailable so the printed figures look like a real device.
 */
package com.bank.memory.speed.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The start: opens the app as the launcher does and prints its main screen. Not part of the test run. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		// The device reports its free memory; here that is this machine's MemAvailable
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// MemAvailable is in kB: "MemAvailable: 2048000 kB" strips to 2048000, and times 1024
		// gives 2,097,152,000 bytes. If the line is missing, availMem stays 0.
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			if (line.startsWith("MemAvailable:")) {
				mi.availMem = Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
			}
		}
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(ActivityManager.class)).setMemoryInfo(mi);

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bank.memory.speed.booster");
		MainBoosterActivity main = Robolectric.buildActivity(MainBoosterActivity.class, launch).setup().get();
		// Runs posted work, such as the first chart tick, before the views are read.
		shadowOf(Looper.getMainLooper()).idle();

		StringBuilder tabs = new StringBuilder("Tabs:");
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		// Each tab indicator splits its title over two text views, printed with a space between
		// them, for example "[Memory Status]".
		for (String tag : new String[] { "Tab1", "Tab2", "Tab3", "Tab4" }) {
			android.view.View tab = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorAsView();
			tabs.append(" [").append(((TextView) tab.findViewById(R.id.title_text)).getText()).append(' ')
					.append(((TextView) tab.findViewById(R.id.title_text1)).getText()).append(']');
		}
		System.out.println("Started " + launch.getComponent().getClassName());
		System.out.println(tabs);
		System.out.println("Memory Status:");
		// Prints the used, free and total lines as the fragment set them.
		for (int id : new int[] { R.id.usedmemory, R.id.freememory, R.id.totalmemory }) {
			System.out.println("  " + ((TextView) main.findViewById(id)).getText());
		}
		System.out.println("  RAM used " + ((com.filippudak.ProgressPieView.ProgressPieView) main
				.findViewById(R.id.circularprogressbarram)).getText() + ", storage used "
				+ ((com.filippudak.ProgressPieView.ProgressPieView) main.findViewById(R.id.circularprogressbarStorage)).getText());
	}
}
