/*
 * Checks the Memory Status tab end to end: the RAM texts and percentages, the storage pie, the
 * chart's first point, and the process lists the fragment fills from the device's process list. It
 * then boosts and expects the background package killed, one logged row in the database and in the
 * History Log list, and the toast.
 */
package com.bank.memory.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bank.memory.speed.booster.database.DatabaseHandler;
import com.bank.memory.speed.booster.graphview.ChartView;
import com.filippudak.ProgressPieView.ProgressPieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MemoryStatusTest {

	@Test
	public void showsMemoryFillsTaskManagerAndBoostLogsARow() throws Exception {
		long total = Device.totalRam();
		// With 25.5% free, the test expects free as 25 and used as 75, the same in the pie and in
		// the chart's first point.
		long free = total / 4 + total / 200; // 25.5%
		Device.setFreeRam(free);
		Device.install("com.example.notes", "Notes");
		// 100 blocks with 40 free make storage 60% used.
		ShadowStatFs.registerStats("/data", 100, 40, 40);
		// a foreground process comes last: level 1 must leave it alone
		Device.setProcesses(
				Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_BACKGROUND),
				Device.process("com.example.player", Device.PID_B, RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
				Device.process("com.example.exited", Integer.MAX_VALUE, RunningAppProcessInfo.IMPORTANCE_FOREGROUND));
		MainBoosterActivity main = Device.launch();
		// This JVM's own statm, whose second field is resident pages, stands for PID_B's memory.
		String[] statm = Files.readAllLines(Paths.get("/proc/" + Device.PID_B + "/statm")).get(0).split(" ");

		assertEquals("Used: " + Formatter.formatFileSize(main, total - free), text(main, R.id.usedmemory));
		assertEquals("Free: " + Formatter.formatFileSize(main, free), text(main, R.id.freememory));
		assertEquals("Total: " + Formatter.formatFileSize(main, total), text(main, R.id.totalmemory));
		ProgressPieView ram = (ProgressPieView) main.findViewById(R.id.circularprogressbarram);
		assertEquals(75, ram.getProgress());
		assertEquals("75%", ram.getText());
		assertEquals("60%", ((ProgressPieView) main.findViewById(R.id.circularprogressbarStorage)).getText());
		ChartView chart = (ChartView) ((ViewGroup) main.findViewById(R.id.chart_container)).getChildAt(0);
		assertEquals(75, chart.getPercentValue());
		assertEquals(25, MemoryStatus.freememPercentage);

		ListView tasks = (ListView) main.findViewById(R.id.listView1);
		assertEquals(3, tasks.getAdapter().getCount());
		// An installed package shows its label; a package that is not installed is expected as
		// "Unknown".
		assertEquals("Notes", MemoryStatus.title.get(0));
		assertEquals("Unknown", MemoryStatus.title.get(1));
		assertEquals("com.example.player", MemoryStatus.PackageNameArr[1]);
		assertTrue(Integer.parseInt(MemoryStatus.cpu_memArr.get(0)) >= 0);
		// resident pages, in MB; a process that has exited shows 0
		long resident = Long.parseLong(statm[1]) * 4096 / 1048576;
		// Allows 10% drift because the JVM's resident size changes between the two readings; with
		// 4096-byte pages, 25,600 pages are 100 MB.
		assertTrue(Math.abs(Long.parseLong(MemoryStatus.cpu_memArr.get(1)) - resident) <= resident / 10);
		assertEquals("0", MemoryStatus.cpu_memArr.get(2));

		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// Lets the History Log tab build its list before boosting, so the new row can be counted
		// there.
		Device.idle();
		main.findViewById(R.id.boost).performClick();
		Device.idle();
		// Only the background notes package is expected to be killed by package name.
		assertEquals("com.example.notes", Device.activityManager().getBackgroundPackage());
		assertEquals(1, new DatabaseHandler(main).getLogsCount());
		assertEquals(1, ((ListView) main.findViewById(R.id.listViewBoost)).getAdapter().getCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Free Memory: "));
	}

	private static String text(MainBoosterActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
