/*
 * Lazily created, process-wide wrapper around the app's default SharedPreferences that reads and
 * writes typed values and named flags such as list mode, notifications, startup and auto mode. The
 * first Context passed to get fixes the preferences for later calls, and every setter commits
 * synchronously before returning.
 */
package com.bank.memory.speed.booster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认的sharedPreference,相对于PackagePreference
 * 
 */
public class DefaultPreference {
	private SharedPreferences prference;
	private static DefaultPreference instance;

	private DefaultPreference(Context context) {
		if (prference == null) {
			prference = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	/**
	 * Later calls ignore their Context argument and return the first instance.
	 */
	public static DefaultPreference get(Context context) {
		if (instance == null) {
			instance = new DefaultPreference(context);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return prference.getBoolean(key, defaultValue);
	}

	public String getBoostTime() {
		return getString("preBoosterTime", "");
	}

	public int getInt(String key, int defaultValue) {
		return prference.getInt(key, defaultValue);
	}

	public boolean getListMode() {
		return getBoolean("showUserOnly", false);
	}

	public long getLong(String key, long defaultValue) {
		return prference.getLong(key, defaultValue);
	}

	/**
	 * Reads only showNotification, defaulting to true when it was never set.
	 */
	public boolean getNotifyMode() {
		return getBoolean("showNotification", true);
	}

	public boolean getStartupMode() {
		return getBoolean("runInBoost", false);
	}

	public String getString(String key, String defValue) {
		return prference.getString(key, defValue);
	}

	public boolean isAutoMode() {
		// Defaults to false here, while PackagePreference defaults the same key to true.
		return getBoolean("widget_toggle", false);
	}

	public void setAutoMode(boolean enabled) {
		setBoolean("widget_toggle", enabled);
	}

	public void setBoolean(String key, boolean value) {
		// commit writes to disk on the calling thread, and its success result is discarded.
		prference.edit().putBoolean(key, value).commit();
	}

	public void setBoostTime(String time) {
		setString("preBoosterTime", time);
	}

	public void setInt(String key, int value) {
		prference.edit().putInt(key, value).commit();
	}

	public void setListMode(boolean enabled) {
		setBoolean("showUserOnly", enabled);
	}

	public void setLong(String key, long value) {
		prference.edit().putLong(key, value).commit();
	}

	public void setNotifyMode(boolean enabled) {
		// Both keys get the same value; only showNotification is read back here.
		setBoolean("notification", enabled);
		setBoolean("showNotification", enabled);
	}

	public void setStartupMode(boolean enabled) {
		setBoolean("runInBoost", enabled);
	}

	public void setString(String key, String value) {
		prference.edit().putString(key, value).commit();
	}

	/**
	 * Flips the stored runInBoost flag, which reads false when unset, so the first call stores
	 * true.
	 */
	public void toogleStartupMode() {
		boolean isStartupMode = getStartupMode();
		setStartupMode(!isStartupMode);
	}
}
