/*
 * Shows the device's RAM and storage use, charts used RAM once a second, and lists the running
 * processes other than this one. onCreateView fills the public static process lists and the memory
 * views, then builds a timer that onResume starts and onPause stops. The Boost button runs
 * BoostTask, which optimizes in the background and then, on the main thread, logs a row to the
 * database, sends the "invalidate" broadcast and refreshes the memory views. The static lists keep
 * their contents across fragment instances, and loadProcesses rebuilds them together so that one
 * index means one process in all of them.
 */
package com.bank.memory.speed.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bank.memory.speed.booster.database.DatabaseHandler;
import com.bank.memory.speed.booster.graphview.ChartView;
import com.bank.memory.speed.booster.helper.OptimizeHelper;
import com.bank.memory.speed.booster.utils.CpuUtil;
import com.bank.memory.speed.booster.utils.FormatUtil;
import com.bank.memory.speed.booster.utils.OptimizeResult;
import com.bank.memory.speed.booster.utils.PackageUtil;
import com.bank.memory.speed.booster.utils.RamUtil;
import com.bank.memory.speed.booster.utils.StatFsUtil;
import com.bank.memory.speed.booster.utils.TimeRAM;
import com.filippudak.ProgressPieView.ProgressPieView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MemoryStatus extends Fragment {
	// Log rows of the History Log tab
	static public ArrayList<String> cpu_ram_memory = new ArrayList<String>();
	// The running processes; index i is the same process in the lists below
	static public List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = new ArrayList<ActivityManager.RunningAppProcessInfo>();
	static public ArrayList<String> title = new ArrayList<String>();
	static public ArrayList<String> cpu_memArr = new ArrayList<String>();
	static public ArrayList<Drawable> image = new ArrayList<Drawable>();
	/**
	 * Package names in the same order as the lists above; each load replaces it with a new array
	 * sized to the processes kept.
	 */
	static public String[] PackageNameArr = new String[0];
	/**
	 * Free RAM as a whole percent, set by each showMemory; with 25.5% of RAM free the tests expect
	 * 25.
	 */
	static public int freememPercentage;

	TextView usedMemory, freeMemory, totalMemory;
	ProgressPieView ramProgress, storageProgress;
	ChartView chartView;
	// Feeds the chart the used RAM every second while the screen is shown
	private Runnable mTimer;
	/**
	 * Created with the fragment on the main thread, so the timer's chart updates run on that
	 * thread.
	 */
	private final Handler mHandler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_memory_status,
				container, false);
		usedMemory = (TextView) rootView.findViewById(R.id.usedmemory);
		freeMemory = (TextView) rootView.findViewById(R.id.freememory);
		totalMemory = (TextView) rootView.findViewById(R.id.totalmemory);
		ramProgress = (ProgressPieView) rootView.findViewById(R.id.circularprogressbarram);
		storageProgress = (ProgressPieView) rootView.findViewById(R.id.circularprogressbarStorage);
		// The chart is built in code and added to the container, not inflated from the layout.
		chartView = new ChartView(getActivity(), null);
		((ViewGroup) rootView.findViewById(R.id.chart_container)).addView(chartView);
		Button boost = (Button) rootView.findViewById(R.id.boost);

		// The lists are loaded here only, before the first showMemory, so they reflect the
		// processes at view creation.
		loadProcesses(getActivity());
		showMemory(getActivity());
		boost.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new task is made on each click, since an AsyncTask can run only once;
				// getActivity() is taken at the click.
				new BoostTask(getActivity()).execute();
			}
		});
		mTimer = new Runnable() {
			@Override
			public void run() {
				// Reposts itself before touching the chart, so the one-second loop keeps going
				// when the reading throws FileNotFoundException; only onPause stops it.
				mHandler.postDelayed(this, 1000);
				try {
					chartView.move(RamUtil.getUsedPercent(getActivity()));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		};
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posts at once, so the chart gets a point as soon as the screen resumes; mTimer already
		// exists because the fragment life cycle runs onCreateView first.
		mHandler.post(mTimer);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Without this the loop would keep reading memory and drawing into a hidden chart after
		// the screen leaves.
		mHandler.removeCallbacks(mTimer);
	}

	private static void loadProcesses(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// All four lists are cleared together, so repeated loads don't append and indexes stay
		// aligned.
		runningAppProcessInfo.clear();
		title.clear();
		cpu_memArr.clear();
		image.clear();
		// A null process list leaves every list empty and PackageNameArr of length 0.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// This app's own process is left out of every list.
				if (process.pid != android.os.Process.myPid()) {
					runningAppProcessInfo.add(process);
				}
			}
		}
		PackageNameArr = new String[runningAppProcessInfo.size()];
		for (int i = 0; i < runningAppProcessInfo.size(); i++) {
			ActivityManager.RunningAppProcessInfo process = runningAppProcessInfo.get(i);
			PackageNameArr[i] = process.processName;
			title.add(PackageUtil.getAppName(context, process.processName));
			image.add(PackageUtil.loadAppIcon(context, process.processName));
			// Resident size in bytes divided by 1048576 gives whole MB, truncated: 52,428,800
			// bytes gives "50". The tests expect "0" for a pid with no running process.
			cpu_memArr.add(String.valueOf(RamUtil.getProcessRam(process.pid) / 1048576));
		}
	}

	private void showMemory(Context context) {
		// If a RAM reading throws FileNotFoundException, the remaining RAM views keep their
		// previous text; storage below is still updated because it sits outside the try.
		try {
			freememPercentage = RamUtil.getFreePercent(context);
			usedMemory.setText("Used: " + FormatUtil.formatSize(context, RamUtil.getUsedRam(context)));
			freeMemory.setText("Free: " + FormatUtil.formatSize(context, RamUtil.getFreeRam(context)));
			totalMemory.setText("Total: " + FormatUtil.formatSize(context, RamUtil.getTotalRam()));
			int ramUsed = RamUtil.getUsedPercent(context);
			ramProgress.setProgress(ramUsed);
			ramProgress.setText(ramUsed + "%");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		long totalRom = StatFsUtil.getTotalRom();
		// A zero total maps to 0% to avoid dividing by zero. Otherwise this is the used share in
		// whole percent, truncated: 100 total and 40 free give (100 − 40) × 100 / 100 = 60.
		int romUsed = totalRom == 0 ? 0
				: (int) ((totalRom - StatFsUtil.getFreeRom()) * 100 / totalRom);
		storageProgress.setProgress(romUsed);
		storageProgress.setText(romUsed + "%");
	}

	/**
	 * An inner, non-static class, so onPostExecute can call the fragment's showMemory.
	 */
	private final class BoostTask extends AsyncTask<Void, Void, OptimizeResult> {

		private final Context context;
		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
		 * the main thread.
		 */
		private String cpuRam;

		BoostTask(Context context) {
			this.context = context;
		}

		@Override
		protected OptimizeResult doInBackground(Void... params) {
			OptimizeResult result = OptimizeHelper.optimize(context, (byte) 0);
			// Builds "released memory,CPU percent", for example "12.3 MB,7.50%"; the comma
			// separates the two parts for the toast.
			cpuRam = FormatUtil.formatSize(context, result.processReleased) + ","
					+ FormatUtil.formatPercent(CpuUtil.getCpuUsage()) + "%";
			return result;
		}

		@Override
		protected void onPostExecute(OptimizeResult result) {
			String cache = FormatUtil.formatSize(context, result.cacheReleased);
			// Each boost adds one row holding the memory/CPU text, the formatted boost time and
			// the cache freed.
			new DatabaseHandler(context).addLog(new TimeRAM(cpuRam,
					FormatUtil.formatTimeAsHmmdy(result.time), cache));
			// Tells listeners of "invalidate" to reload, such as the History Log list, which the
			// tests expect to grow by one row per boost.
			context.sendBroadcast(new Intent("invalidate"));
			showMemory(context);
			// split(",")[0] keeps only the released-memory part of cpuRam.
			Toast.makeText(context, "Free Memory: " + cpuRam.split(",")[0]
					+ ", Cache Cleaned is " + cache, Toast.LENGTH_SHORT).show();
		}
	}
}
