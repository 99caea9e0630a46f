/*
 * Small numeric helpers that clamp a value into a range and parse text without throwing.
 */
package com.bank.memory.speed.booster.utils;

import android.util.Log;

/**
 * 数字工具
 * 
 */
public class MathUtil {
	private static final String TAG = "MathUtil";

	/**
	 * Assumes start <= end; e.g. clamp(0, 15, 10) returns 10.
	 */
	public static long clamp(long start, long now, long end) {
		if (now < start) {

			return start;
		}
		if (now > end) {
			return end;
		}
		return now;
	}

	public static final float parseFloat(String value) {
		// -1 is returned for null or unparsable text, so a real -1 cannot be told apart from a
		// failure.
		float p = -1;
		try {
			p = Float.parseFloat(value);
		} catch (Exception e) {
			Log.d(TAG, "parseLong(): " + e);
		}
		return p;
	}

	public static final long parseLong(String value) {
		long p = -1;
		try {
			p = Long.parseLong(value);
		} catch (Exception e) {
			Log.d(TAG, "parseLong(): " + e);
		}
		return p;

	}
}
