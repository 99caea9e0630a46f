/*
 * Reads Linux kernel files under /proc and /sys to report CPU frequency, overall CPU usage and
 * per-process CPU time. Overall usage samples /proc/stat twice with a pause between the reads.
 * Process usage is left to the caller, who passes two cumulative tick counts to
 * getProcessCpuUsage. Read failures are printed and become 0 or -1.
 */
package com.bank.memory.speed.booster.utils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CpuUtil {

	/**
	 * For 25 and 500 ticks this gives 5.0; a zero cpuTime2 yields Infinity or NaN rather than an
	 * exception, because this is float division.
	 */
	public static float calculateProcessCpuUsage(long cpuTime1, long cpuTime2) {
		return cpuTime1 * 100f / cpuTime2;
	}

	public static float getCpuFreq() {
		FileReader fr = null;
		BufferedReader br = null;
		float freq = 0;

		try {
			// The file holds the frequency in kHz; if it cannot be opened the result is 0.
			fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			br = new BufferedReader(fr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return freq;
		}

		try {
			freq = MathUtil.parseFloat(br.readLine().trim());
			// A bad value stays -1 from MathUtil.parseFloat; otherwise 1800000 kHz becomes 1800.0
			// MHz.
			if (freq != -1) freq = freq / 1000;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			ReleaseUtil.release(fr);
			ReleaseUtil.release(br);
		}

		return freq;
	}

	public static String getCpuFreqString() {
		float cpuFreq = getCpuFreq();

		// A -1 reading uses the system property bogoMIDS as the text.
		return ((cpuFreq == -1) ? System.getProperty("bogoMIDS") : String.valueOf(cpuFreq)) + " MHz";
	}

	public static float getCpuUsage() {
		RandomAccessFile rafCpu = null;
		float usage = 0.0f;

		try {
			rafCpu = new RandomAccessFile("/proc/stat", "r");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return usage;
		}

		String cpuCountsString = null;
		try {
			cpuCountsString = rafCpu.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Splitting on single spaces relies on the line starting with "cpu" plus two spaces, so
		// index 1 is empty and indices 2 to 8 are user, nice, system, idle, iowait, irq and
		// softirq.
		String[] cpuCountsArray = cpuCountsString.split(" ");

		long idleCounts = MathUtil.parseLong(cpuCountsArray[5]);

		long totalCounts = Long.parseLong(cpuCountsArray[2]) + Long.parseLong(cpuCountsArray[3])
				+ Long.parseLong(cpuCountsArray[4]) + Long.parseLong(cpuCountsArray[6])
				+ Long.parseLong(cpuCountsArray[7]) + Long.parseLong(cpuCountsArray[8]);
		try {
			Thread.sleep(360);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		try {
			rafCpu.seek(0);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			cpuCountsString = rafCpu.readLine();
			cpuCountsArray = cpuCountsString.split(" ");
			long preidleCounts = Long.parseLong(cpuCountsArray[5]);

			long pretotalCounts = Long.parseLong(cpuCountsArray[2]) + Long.parseLong(cpuCountsArray[3])
					+ Long.parseLong(cpuCountsArray[4]) + Long.parseLong(cpuCountsArray[6])
					+ Long.parseLong(cpuCountsArray[7]) + Long.parseLong(cpuCountsArray[8]);

			// Busy delta over total delta: busy 1000 and idle 5000, then busy 1090 and idle 5270,
			// give 100 * 90 / (6360 - 6000) = 25.
			usage = 100f * (pretotalCounts - totalCounts) / ((pretotalCounts + preidleCounts) - (totalCounts + idleCounts));

			ReleaseUtil.release(rafCpu);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return usage;
	}

	public static long getProcessCpuTime(int pid) {
		FileInputStream cpuStream;
		long cpuTime = 0;

		try {
			cpuStream = new FileInputStream("/proc/" + pid + "/stat");
			// utime, stime, cutime, cstime
			String[] result = new DataInputStream(cpuStream).readLine().split("\\s+");
			// Fields 14 to 17 of the stat line, zero-based 13 to 16, are user, system and
			// waited-for children's ticks.
			for (int i = 13; i < 17; i++) {
				cpuTime += Long.parseLong(result[i]);
			}
			ReleaseUtil.release(cpuStream);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return cpuTime;
	}

	public static String getProcessCpuUsage(long cpuTime1, long cpuTime2) {
		return FormatUtil.formatPercent(calculateProcessCpuUsage(cpuTime1, cpuTime2));
	}

	public static long getTotalCpuTime() {
		FileInputStream is = null;
		try {

			is = new FileInputStream(new File("/proc/stat"));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return 0;
		}
		DataInputStream dis = null;
		int total2 = 0;
		long totalCpuTime = 0;
		try {
			dis = new DataInputStream(is);
			// Splitting on whitespace runs makes index 1 the user field, and summing every field
			// including idle gives total elapsed ticks. Any exception is ignored, which leaves a
			// partial or zero sum.
			String[] result = dis.readLine().split("\\s+");
			// the first line adds up the time of all cpus
			for (int i = 1; i < result.length; i++) {
				totalCpuTime += Long.parseLong(result[i]);
			}

		} catch (Exception e) {
		}

		try {
			String[] result = dis.readLine().split("\\s+");
			int total = Integer.parseInt(result[1]);
			total2 = Integer.parseInt(result[3]);
			ReleaseUtil.release(is);
			ReleaseUtil.release(dis);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return totalCpuTime;
	}

}
