/*
 * Checks the Task Manager tab with three background processes. It covers the header count, each
 * row's name, memory and CPU text and icon, the select-all box, the per-row dialog that labels
 * system and user apps and can kill one process, and the Kill button's summary, which counts only
 * checked rows. Before each test the app is launched on that tab, and the activity and list are
 * kept in fields.
 */
package com.bank.memory.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bank.memory.speed.booster.utils.CpuUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
	/**
	 * The parent process's pid is real, like PID_A and PID_B, so its row can read memory.
	 */
	private static final int PID_C = (int) ProcessHandle.current().parent().get().pid();
	private MainBoosterActivity main;
	private ListView list;

	@Before
	public void launchOnTaskManager() throws Exception {
		// 50.5% free, expected as "50%" in the kill summary.
		Device.setFreeRam(Device.totalRam() / 2 + Device.totalRam() / 200); // 50.5%
		Device.install("com.example.notes", "Notes");
		// The settings and gms packages are expected as system apps, and the installed notes
		// package as a user app.
		Device.setProcesses(
				Device.process("com.android.settings", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_BACKGROUND),
				Device.process("com.example.notes", Device.PID_B, RunningAppProcessInfo.IMPORTANCE_BACKGROUND),
				Device.process("com.google.android.gms", PID_C, RunningAppProcessInfo.IMPORTANCE_BACKGROUND));
		main = Device.launch();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		Device.idle();
		list = (ListView) main.findViewById(R.id.listView1);
	}

	@Test
	public void listsProcessesSelectsAllAndKillsOneFromItsDialog() {
		assertEquals("Running Program : 3", text(main.getWindow().getDecorView(), R.id.tv_selectall));
		View row = row(1);
		assertEquals("Notes", text(row, R.id.tv_discription));
		// Memory, then CPU with two decimals, for example "48 CPU: 0.00%".
		assertTrue(text(row, R.id.tv_heading).matches("\\d+ CPU: \\d+\\.\\d\\d%"));
		// 1 of 4 as a percent with two decimals: 1 × 100 / 4 = 25.00.
		assertEquals("25.00", CpuUtil.getProcessCpuUsage(1, 4));
		assertNotNull(((ImageView) row.findViewById(R.id.imag)).getDrawable());

		// The first tap leaves the rows unchecked, and the second checks them again.
		main.findViewById(R.id.cb_selectAll).performClick();
		assertFalse(((CheckBox) row(0).findViewById(R.id.checkBox1)).isChecked());
		assertFalse(((CheckBox) row(2).findViewById(R.id.checkBox1)).isChecked());
		main.findViewById(R.id.cb_selectAll).performClick();
		assertTrue(((CheckBox) row(2).findViewById(R.id.checkBox1)).isChecked());

		assertEquals("System App", openDialog(0, R.id.processtype));
		assertEquals("System App", openDialog(2, R.id.processtype));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog without killing, so all three rows remain.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(3, list.getAdapter().getCount());

		assertEquals("User App", openDialog(1, R.id.processtype));
		dialog = ShadowDialog.getLatestDialog();
		// The dialog's memory is the same MB string the fragment stored at that index.
		assertEquals(MemoryStatus.cpu_memArr.get(1), text(dialog.findViewById(android.R.id.content), R.id.memoryrused));
		// Killing from the dialog kills the pid and the package, closes the dialog, removes the
		// row and updates the header to 2.
		dialog.findViewById(R.id.kill).performClick();
		assertTrue(ShadowProcess.wasKilled(Device.PID_B));
		assertEquals("com.example.notes", Device.activityManager().getBackgroundPackage());
		assertFalse(dialog.isShowing());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Running Program : 2", text(main.getWindow().getDecorView(), R.id.tv_selectall));
	}

	@Test
	public void killSelectedKeepsUncheckedRowsThenReportsGoodStage() {
		// Unchecks row 1 (notes), so that only rows 0 and 2 are to be killed.
		row(1).findViewById(R.id.checkBox1).performClick();
		// Tapping row 1 makes it the last tapped row, which the summary must not count.
		openDialog(1, R.id.memoryrused);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		main.findViewById(R.id.killProcess).performClick();
		Dialog summary = ShadowDialog.getLatestDialog();
		View content = summary.findViewById(android.R.id.content);
		// the checked rows' memory, not the last tapped row's
		assertEquals(Integer.parseInt(MemoryStatus.cpu_memArr.get(0)) + Integer.parseInt(MemoryStatus.cpu_memArr.get(2)) + "MB",
				text(content, R.id.memoryrecovered));
		// Two checked rows are counted as killed.
		assertEquals("2", text(content, R.id.programkilled));
		assertEquals("50%", text(content, R.id.FreeMemory));
		// Time is shown as two-digit hours and minutes, for example "09:41".
		assertTrue(text(content, R.id.boosttime).matches("\\d\\d:\\d\\d"));

		// Confirming kills only the checked pids and leaves notes as the single row, now at index
		// 0 of the static lists.
		summary.findViewById(R.id.okkillprocess).performClick();
		assertTrue(ShadowProcess.wasKilled(Device.PID_A));
		assertTrue(ShadowProcess.wasKilled(PID_C));
		assertFalse(ShadowProcess.wasKilled(Device.PID_B));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Notes", MemoryStatus.title.get(0));
		assertFalse(summary.isShowing());

		main.findViewById(R.id.killProcess).performClick();
		// With only the unchecked row left, a second Kill is expected to show this toast instead
		// of a summary.
		assertEquals("Memory Usage at good stage", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each call builds a fresh row view, so any checkbox state read here comes from the adapter,
	 * not from a reused view.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String openDialog(int position, int id) {
		list.performItemClick(row(position), position, 0);
		return text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), id);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
