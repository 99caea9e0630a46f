/*
 * Lazily created wrapper around a private SharedPreferences file named after the app's package,
 * storing boost time, list mode and auto mode. It uses the same keys as DefaultPreference but in a
 * separate file, so values set through one are not seen by the other.
 */
package com.bank.memory.speed.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以包名为文件名的sharedPreference
 * 
 */
public class PackagePreference {

	/**
	 * 默认名字与包名一样
	 */
	private static String SP_NAME;
	private SharedPreferences prference;
	private static PackagePreference instance;

	/**
	 * The first Context fixes both the static file name and the preferences; later get calls reuse
	 * them.
	 */
	private PackagePreference(Context context) {
		if (prference == null) {
			SP_NAME = context.getPackageName();
			prference = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
	}

	public static PackagePreference get(Context context) {
		if (instance == null) {
			instance = new PackagePreference(context);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prference.getBoolean(key, defaultValue);
	}

	public String getBoostTime() {
		return getString("preBoosterTime","");
	}

	public int getInt(String key, int defaultValue) {
		return prference.getInt(key, defaultValue);
	}

	public boolean getListMode() {
		return getBoolean("showUserOnly", false);
	}

	public String getString(String key, String defValue) {
		return prference.getString(key, defValue);
	}

	public boolean isAutoMode() {
		// Unset auto mode reads as true here.
		return getBoolean("widget_toggle", true);
	}

	public void putBoolean(String key, boolean value) {
		// commit is synchronous, and its result is ignored.
		prference.edit().putBoolean(key, value).commit();
	}

	public void putString(String key, String value) {
		prference.edit().putString(key, value).commit();
	}

	public void setAutoMode(boolean enabled) {
		putBoolean("widget_toggle", enabled);
	}

	public void setBoostTime(String time)
	{
		putString("preBoosterTime", time);
	}
	public void setListMode(boolean enabled) {
		putBoolean("showUserOnly", enabled);
	}

}
