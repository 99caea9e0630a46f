/*
 * Shows the saved boost history as a list, reading every log from DatabaseHandler and filling
 * three parallel lists: time, CPU/RAM text and cache text. The CPU/RAM list is the static
 * MemoryStatus.cpu_ram_memory, which is shared with MemoryStatus. The lists are rebuilt in
 * onCreateView, after a confirmed clear, and whenever an "invalidate" broadcast reaches
 * MyReceiver. Tapping a row opens a detail dialog, and the clear button asks for confirmation
 * before deleting all logs.
 */
package com.bank.memory.speed.booster;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bank.memory.speed.booster.adapters.BoostLogAdapter;
import com.bank.memory.speed.booster.database.DatabaseHandler;
import com.bank.memory.speed.booster.utils.TimeRAM;

import java.util.ArrayList;
import java.util.List;

public class HistoryLog extends Fragment {
	DatabaseHandler db;
	ListView boostList;
	/**
	 * Kept index-aligned with MemoryStatus.cpu_ram_memory, so a list position picks the time,
	 * CPU/RAM and cache text of one log entry.
	 */
	ArrayList<String> time_date;
	ArrayList<String> cache_memory;
	Button clearLog;
	BoostLogAdapter boostLogAdapter;
	Dialog dialog;
	Dialog dial;
	MyReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_history_log,
				container, false);
		// Registered here and unregistered in onDestroyView, so each created view holds exactly
		// one registration.
		receiver = new MyReceiver();
		getActivity().registerReceiver(receiver,
				new IntentFilter("invalidate"));
		boostList = (ListView) rootView.findViewById(R.id.listViewBoost);
		clearLog = (Button) rootView.findViewById(R.id.clearlog);
		db = new DatabaseHandler(getActivity());
		time_date = new ArrayList<String>();
		cache_memory = new ArrayList<String>();
		// The list is static and shared, so it is emptied first; otherwise each recreation of the
		// view would append the same logs again.
		MemoryStatus.cpu_ram_memory.clear();
		List<TimeRAM> logs = db.getAllLogs();
		int count = db.getLogsCount();
		// Walks from the last index down to 0, so logs returned as A, B, C are listed as C, B, A.
		// The bound comes from getLogsCount, so it must not exceed the size of the list from
		// getAllLogs.
		for (int i = count - 1; i >= 0; i--) {
			time_date.add(logs.get(i).getTime() + "");
			MemoryStatus.cpu_ram_memory.add(logs.get(i).getCpuRam());
			cache_memory.add(logs.get(i).getCache());
		}
		boostLogAdapter = new BoostLogAdapter(getActivity(), time_date,
				MemoryStatus.cpu_ram_memory, cache_memory);
		boostList.setAdapter(boostLogAdapter);
		boostList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				dialog = new Dialog(getActivity());
				dialog.setContentView(R.layout.boostlog_dialog);
				dialog.getWindow().setBackgroundDrawableResource(
						R.drawable.dlg_bg_taskmngr_list);
				dialog.setTitle("Log Details");
				TextView memoryreleased = (TextView) dialog
						.findViewById(R.id.memoryreleased);
				TextView cachereleased = (TextView) dialog
						.findViewById(R.id.cachememory);
				TextView time_date_ = (TextView) dialog
						.findViewById(R.id.boosttime);
				TextView ok = (TextView) dialog.findViewById(R.id.ok);
				// Only the text before the first comma is shown, so a stored value "a,b" displays
				// "a"; a value with no comma shows whole.
				String ram_memory = MemoryStatus.cpu_ram_memory.get(position)
						.split(",")[0];

				memoryreleased.setText(ram_memory);
				cachereleased.setText(cache_memory.get(position));
				time_date_.setText(time_date.get(position));
				dialog.show();
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
			}

		});
		clearLog.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// The shared list being empty means no rows are loaded, so a toast is shown
				// instead of the confirmation dialog.
				if (!MemoryStatus.cpu_ram_memory.isEmpty()) {
					dial = new Dialog(getActivity());
					dial.setContentView(R.layout.boostlog_clrcnfrmation);
					LinearLayout yes = (LinearLayout) dial
							.findViewById(R.id.yesclear);
					LinearLayout no = (LinearLayout) dial
							.findViewById(R.id.noclear);
					dial.getWindow().setBackgroundDrawableResource(
							R.drawable.dlg_bg_taskmngr_list);
					dial.setTitle("Clear Confirmation");
					dial.show();
					yes.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// The lists are reloaded from the database after deleting, and a new
							// adapter is set, so the view shows what the table now holds.
							db.deleteAllLogs();
							time_date.clear();
							MemoryStatus.cpu_ram_memory.clear();
							List<TimeRAM> logs = db.getAllLogs();
							for (TimeRAM log : logs) {
								time_date.add(log.getTime());
								MemoryStatus.cpu_ram_memory.add(log.getCpuRam());
							}
							dial.dismiss();
							boostLogAdapter = new BoostLogAdapter(
									getActivity(), time_date,
									MemoryStatus.cpu_ram_memory, cache_memory);
							boostList.setAdapter(boostLogAdapter);
						}
					});
					no.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							dial.dismiss();
						}
					});

				} else {
					Toast.makeText(getActivity(), "Nothing to Clear", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onCreateView.
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Reloads the lists exactly as onCreateView does, using the receiving Context for the new
	 * adapter, whenever the "invalidate" broadcast arrives while the view exists.
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			time_date.clear();
			MemoryStatus.cpu_ram_memory.clear();
			cache_memory.clear();
			List<TimeRAM> logs = db.getAllLogs();
			int count = db.getLogsCount();
			for (int i = count - 1; i >= 0; i--) {
				time_date.add(logs.get(i).getTime() + "");
				MemoryStatus.cpu_ram_memory.add(logs.get(i).getCpuRam());
				cache_memory.add(logs.get(i).getCache());
			}
			boostLogAdapter = new BoostLogAdapter(context, time_date,
					MemoryStatus.cpu_ram_memory, cache_memory);
			boostList.setAdapter(boostLogAdapter);
		}
	}

}
