/*
 * Checks the History Log tab through the launched main activity. Each boost adds a database row
 * that is shown newest first, a row opens a details dialog, and clearing asks for confirmation
 * before emptying both the database and the list. A second test recreates the activity after a
 * boost and expects one HistoryLog.MyReceiver and one static log row.
 */
package com.bank.memory.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bank.memory.speed.booster.database.DatabaseHandler;
import com.bank.memory.speed.booster.utils.TimeRAM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryLogTest {

	@Test
	public void listsBoostsNewestFirstShowsDetailsAndClears() throws Exception {
		// One third of RAM free and a single process give each boost a fixed memory picture.
		Device.setFreeRam(Device.totalRam() / 3);
		Device.setProcesses(Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_EMPTY));
		MainBoosterActivity main = Device.launch();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// Lets the tab switch settle so the log list exists before it is looked up.
		Device.idle();
		ListView log = (ListView) main.findViewById(R.id.listViewBoost);

		main.findViewById(R.id.clearlog).performClick();
		// With no rows, clearing only shows this toast and opens no dialog.
		assertEquals("Nothing to Clear", ShadowToast.getTextOfLatestToast());

		for (int i = 0; i < 2; i++) {
			main.findViewById(R.id.boost).performClick();
			// Idling after each click lets the boost's result run on the main looper and write its
			// row before the next boost.
			Device.idle();
		}
		DatabaseHandler db = new DatabaseHandler(main);
		List<TimeRAM> rows = db.getAllLogs();
		assertEquals(2, log.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// The test reads the database oldest first, so list position 0 matches rows[1], the
			// second boost.
			TimeRAM row = rows.get(1 - i);
			// Memory released, a comma, then CPU with two decimals, for example "1.5 MB,3.25%".
			assertTrue(row.getCpuRam().matches("[\\d.]+ [kMG]?B,\\d+\\.\\d\\d%"));
			View item = log.getAdapter().getView(i, null, log);
			assertEquals(row.getCpuRam() + " Memory, Cache " + row.getCache(), text(item, R.id.Header));
			assertEquals(row.getTime(), text(item, R.id.timedate));
		}

		// Tapping the newest row shows its memory part (before the comma), its cache and its time.
		log.performItemClick(log.getAdapter().getView(0, null, log), 0, 0);
		Dialog details = ShadowDialog.getLatestDialog();
		View content = details.findViewById(android.R.id.content);
		assertEquals(rows.get(1).getCpuRam().split(",")[0], text(content, R.id.memoryreleased));
		assertEquals(rows.get(1).getCache(), text(content, R.id.cachememory));
		assertEquals(rows.get(1).getTime(), text(content, R.id.boosttime));
		details.findViewById(R.id.ok).performClick();
		assertFalse(details.isShowing());

		main.findViewById(R.id.clearlog).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Declining closes the dialog and keeps both rows in the database and in the list.
		confirm.findViewById(R.id.noclear).performClick();
		assertFalse(confirm.isShowing());
		assertEquals(2, db.getLogsCount());
		assertEquals(2, log.getAdapter().getCount());

		main.findViewById(R.id.clearlog).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yesclear).performClick();
		assertEquals(0, db.getLogsCount());
		assertEquals(0, log.getAdapter().getCount());
	}

	@Test
	public void recreatedLogKeepsOneReceiverAndItsRows() throws Exception {
		Device.setFreeRam(Device.totalRam() / 3);
		Device.setProcesses(Device.process("com.example.notes", Device.PID_A, RunningAppProcessInfo.IMPORTANCE_EMPTY));
		ActivityController<MainBoosterActivity> controller = Device.launchController();
		((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
		controller.get().findViewById(R.id.boost).performClick();
		Device.idle();
		// Recreation must not leave a second receiver registered, nor reload the log into
		// duplicate rows.
		controller.recreate();
		Device.idle();
		assertEquals(1, shadowOf(Device.app()).getRegisteredReceivers().stream()
				.filter(receiver -> receiver.broadcastReceiver instanceof HistoryLog.MyReceiver).count());
		assertEquals(1, MemoryStatus.cpu_ram_memory.size());
	}

	/**
	 * Reads a TextView's text under the given parent by id.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
