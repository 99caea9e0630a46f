package com.bank.memory.speed.booster.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {

	public static String formatPercent(float usage) {
		DecimalFormat df = new DecimalFormat("##.##");
		df.applyPattern("0.00");
		String str = df.format(usage);
		return str;
	}

	public static String formatSize(Context context, long size) {
		String result = Formatter.formatFileSize(context, size);
		return result;
	}

	public static String formatTime(String format, long time) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = new Date(time);
		String result = sdf.format(date);
		return result;
	}

	public static String formatTimeAsHHmm(long time) {
		String result = formatTime("HH:mm", time);
		return result;
	}

	// 格式 HH:mm MM/dd/yyyy
	public static String formatTimeAsHmmdy(long time) {
		String result = formatTime("HH:mm MM/dd/yyyy", time);
		return result;
	}
}
