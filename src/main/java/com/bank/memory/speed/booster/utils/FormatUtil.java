/*
 * Formatting helpers for percentages, for byte sizes via Android's Formatter, and for timestamps
 * in the default locale and time zone.
 */
package com.bank.memory.speed.booster.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {

	public static String formatPercent(float usage) {
		// Gives two fixed decimals without a percent sign, e.g. 12.3456 gives 12.35 with the
		// locale's decimal separator.
		return new DecimalFormat("0.00").format(usage);
	}

	public static String formatSize(Context context, long size) {
		return Formatter.formatFileSize(context, size);
	}

	public static String formatTime(String format, long time) {
		// A new SimpleDateFormat is built on each call, and time is in epoch milliseconds.
		return new SimpleDateFormat(format).format(new Date(time));
	}

	public static String formatTimeAsHHmm(long time) {
		return formatTime("HH:mm", time);
	}

	// 格式 HH:mm MM/dd/yyyy
	public static String formatTimeAsHmmdy(long time) {
		return formatTime("HH:mm MM/dd/yyyy", time);
	}
}
