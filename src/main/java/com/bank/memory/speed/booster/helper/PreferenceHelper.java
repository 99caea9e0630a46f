/*
 * Process-wide singleton with typed getters and setters for the app's settings, spread over three
 * stores: its own private SharedPreferences file named SP_NAME, DefaultPreference and
 * PackagePreference. Notification, startup and auto mode setters write two stores, while their
 * getters read only DefaultPreference. It listens to its own file and, whenever KEY_REGISTER
 * changes, pushes the new registration flag to every listener added through addRegisterListener.
 * Released RAM and cache totals are kept as two longs, and getLogTotalReleased reports their sum.
 */
package com.bank.memory.speed.booster.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bank.memory.speed.booster.R;
import com.bank.memory.speed.booster.utils.DefaultPreference;
import com.bank.memory.speed.booster.utils.PackagePreference;

import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final static String SP_NAME = "ob_SharedPreferences";
    public final static String KEY_REGISTER = "isRegister";
    /**
     * Built lazily by get with the first Context passed. Contexts given in later calls are
     * ignored.
     */
    private static PreferenceHelper instance = null;
    
    /**
     * The Context from the first get call, kept for the singleton's life and used for every
     * DefaultPreference and PackagePreference lookup and resource string.
     */
    private Context context;

    private final static String LOG_TOTAL_RAM = "log_total_ram";
    private final static String LOG_TOTAL_CACHE = "log_total_cache";

    private SharedPreferences prference = null;
    /**
     * Raw list of OnRegisterPreferenceChangeListener objects, cast back when notified.
     */
    private List registerListener;

    private PreferenceHelper(Context context) {
        // In a new object prference is always null, so this block always runs. Registering this as
        // change listener is what makes onSharedPreferenceChanged fire.
        if (prference == null) {
            this.context = context;
            prference = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            prference.registerOnSharedPreferenceChangeListener(this);
            registerListener = new ArrayList();
        }
    }

    public static PreferenceHelper get(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
            return instance;
        } else
            return instance;
    }

    private boolean getBoolean(String key, boolean defValue) {
        return prference.getBoolean(key, defValue);
    }

    private int getInt(String key, int defValue) {
        return prference.getInt(key, defValue);
    }

    private long getLogTotalCache() {
        return DefaultPreference.get(context).getLong(LOG_TOTAL_CACHE, 0);
    }

    private long getLogTotalRam() {
        return DefaultPreference.get(context).getLong(LOG_TOTAL_RAM, 0);
    }

    private void putBoolean(String key, boolean value) {
        // commit writes the change synchronously before returning. putInt below does the same.
        prference.edit().putBoolean(key, value).commit();
    }

    private void putInt(String key, int value) {
        prference.edit().putInt(key, value).commit();
    }

    /**
     * Each total is read and then rewritten. For example, totals 100 and 50 plus 20 and 5 become
     * 120 and 55, and getLogTotalReleased then returns 175.
     */
    public void addLogTotalReleased(long ramAdded, long cacheAdded) {
        DefaultPreference.get(context).setLong(LOG_TOTAL_RAM, getLogTotalRam() + ramAdded);
        DefaultPreference.get(context).setLong(LOG_TOTAL_CACHE, getLogTotalCache() + cacheAdded);
    }

    /**
     * A new listener is called at once with the current flag, then again on each later change.
     */
    public void addRegisterListener(OnRegisterPreferenceChangeListener listener) {
        if (registerListener != null) {
            registerListener.add(listener);
            listener.OnRegisterPreferenceChange(isRegistered());
        }
    }

    public boolean boostWithCache() {
        return DefaultPreference.get(context).getBoolean("boost_cache",true);
    }

    public boolean boostWithGc() {
        return DefaultPreference.get(context).getBoolean("boost_gc",true);
    }

    public String getBoostTime() {
        return PackagePreference.get(context).getString("preBoosterTime", "");
    }

    /**
     * Maps a settings key to the matching getter. Unknown keys give false. For example, "boost_gc"
     * with nothing stored gives true, while "screenoff" reads the private file's "screenOff" key.
     */
    public boolean getDefault(String key) {
        if ("showNotification".equals(key))
            return DefaultPreference.get(context).getNotifyMode();
        else if ("runInBoost".equals(key))
            return PreferenceHelper.get(context).getStartupMode();
        else if ("sendMessage".equals(key))
            return PreferenceHelper.get(context).needSendMessage();
        else if ("schedual_check".equals(key))
            return PreferenceHelper.get(context).isSendSchedual();
        else if ("boost_gc".equals(key))
            return PreferenceHelper.get(context).boostWithGc();
        else if ("boost_cache".equals(key))
            return PreferenceHelper.get(context).boostWithCache();
        else if ("autotoggle".equals(key))
            return PreferenceHelper.get(context).isAutoMode();
        else if ("screenoff".equals(key))
            return PreferenceHelper.get(context).isScreenOffOptimize();
        return false;
    }

    public String getLanguagesValue() {
        // The key is the string that resource R.dimen.a48 resolves to, and setLanguagesValue uses
        // the same key.
        return DefaultPreference.get(context).getString(context.getString(R.dimen.a48), "default");
    }

    public boolean getListMode() {
        return PackagePreference.get(context).getBoolean("showUserOnly", false);
    }

    public int getLogLength() {
        return getInt("logLength", 3);
    }

    public long getLogTotalReleased() {
        return getLogTotalRam() + getLogTotalCache();
    }

    public int getNotifierRefresh() {
        return getInt("notifier_refresh", 2);
    }

    public boolean getNotifyMode() {
        return DefaultPreference.get(context).getNotifyMode();
    }

    public int getOptimizeInterval() {
        return getInt("background", 2);
    }

    public int getOptimizeThreshold() {
        return getInt("runBelow", 3);
    }

    /**
     * Default 1. OptimizeHelper.killStrategy acts on 0, 1 and 2 only.
     */
    public int getSecurityLevel() {
        return getInt("securityLevel", 1);
    }

    public boolean getStartupMode() {
        return DefaultPreference.get(context).getBoolean("runInBoost", true);
    }

    public int getTipTypes() {
        return getInt("tipTypes", 0);
    }

    public boolean isAutoMode() {
        return DefaultPreference.get(context).isAutoMode();
    }

    public boolean isEnableBoost() {
        return getBoolean("enableboost", true);
    }

    public boolean isRegistered() {
        return getBoolean(KEY_REGISTER, false);
    }

    public boolean isScreenOffOptimize() {
        return getBoolean("screenOff", false);
    }

    public boolean isSendSchedual() {
        return DefaultPreference.get(context).getBoolean("schedual_check", true);
    }

    public boolean isTipShowed() {
        return prference.getBoolean("isTipShowed", false);
    }

    public boolean needSendMessage() {
        return DefaultPreference.get(context).getBoolean("sendMessage", false);
    }

    /**
     * Fires only for this object's own file, and only KEY_REGISTER triggers notification. Each
     * listener gets the newly stored value read through isRegistered.
     */
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (KEY_REGISTER.equals(key)) {
            for (int i = 0; registerListener != null && i < registerListener.size(); i++)
                ((OnRegisterPreferenceChangeListener) registerListener.get(i))
                        .OnRegisterPreferenceChange(isRegistered());
        }
    }

    /**
     * Removal matches by equals and does nothing when the listener is absent.
     */
    public void removeRegisterListener(OnRegisterPreferenceChangeListener listener) {
        if (registerListener != null) {
            registerListener.remove(listener);
        }
    }

    /**
     * Writes widget_toggle in PackagePreference and auto mode in DefaultPreference. isAutoMode
     * reads only the latter.
     */
    public void setAutoMode(boolean autoMode) {
        PackagePreference.get(context).putBoolean("widget_toggle", autoMode);
        DefaultPreference.get(context).setAutoMode(autoMode);
    }

    public void setBoostTime(String time) {
        PackagePreference.get(context).putString("preBoosterTime", time);
    }

    public void setBoostWithCache(boolean isBoost) {
        DefaultPreference.get(context).setBoolean("boost_cache", isBoost);
    }

    public void setBoostWithGc(boolean isBoost) {
        DefaultPreference.get(context).setBoolean("boost_gc", isBoost);
    }

    public void setEnableBoost(boolean enable) {
        putBoolean("enableboost", enable);
    }

    public void setLanguagesValue(String value) {
        DefaultPreference.get(context).setString(context.getString(R.dimen.a48), value);
    }

    public void setListMode(boolean mode) {
        PackagePreference.get(context).putBoolean("showUserOnly", mode);
    }

    public void setLogLength(int length) {
        putInt("logLength", length);
    }

    /**
     * Overwrites both totals rather than adding. For example, 0 and 0 resets getLogTotalReleased
     * to 0.
     */
    public void setLogTotalReleased(long ram, long cache) {
        DefaultPreference.get(context).setLong(LOG_TOTAL_RAM, ram);
        DefaultPreference.get(context).setLong(LOG_TOTAL_CACHE, cache);
    }

    public void setNotifierRefresh(int tick) {
        putInt("notifier_refresh", tick);
    }

    /**
     * "notification" goes to the private file, but getNotifyMode reads only DefaultPreference.
     */
    public void setNotifyMode(boolean mode) {
        putBoolean("notification", mode);
        DefaultPreference.get(context).setNotifyMode(mode);
    }

    public void setOptimizeInterval(int interval) {
        putInt("background", interval);
    }

    public void setOptimizeThreshold(int threshold) {
        putInt("runBelow", threshold);
    }

    public void setRegistered(boolean flag) {
        putBoolean(KEY_REGISTER, flag);
    }

    public void setScreenOffOptimize(boolean screenOff) {
        putBoolean("screenOff", screenOff);
    }

    public void setSecurityLevel(int level) {
        putInt("securityLevel", level);
    }

    public void setSendMessage(boolean send) {
        DefaultPreference.get(context).setBoolean("sendMessage", send);
    }

    public void setSendSchedual(boolean schedual) {
        DefaultPreference.get(context).setBoolean("schedual_check", schedual);
    }

    /**
     * "runInBoost" goes to the private file, but getStartupMode reads DefaultPreference, so
     * toogleStartupMode flips the DefaultPreference value.
     */
    public void setStartupMode(boolean mode) {
        putBoolean("runInBoost", mode);
        DefaultPreference.get(context).setStartupMode(mode);
    }

    public void setThemeShowed(boolean flag) {
        putBoolean("isTipShowed", flag);
    }

    public void setTipTypes(int count) {
        putInt("tipTypes", count);
    }

    /**
     * Both lines negate the current DefaultPreference value, which the first line leaves
     * unchanged. For example, auto mode true makes widget_toggle false and then auto mode false.
     */
    public void toogleAutoMode(boolean mode) {
        PackagePreference.get(context).putBoolean("widget_toggle", !isAutoMode());
        DefaultPreference.get(context).setAutoMode(!isAutoMode());
    }

    public void toogleStartupMode() {
        setStartupMode(!getStartupMode());
    }

    public interface OnRegisterPreferenceChangeListener {
        void OnRegisterPreferenceChange(boolean isRegistered);
    }

}
