/*
 * Holds the package names that OptimizeHelper never restarts, in one static Hashtable keyed by
 * package name with the app label as value. initWhitelistOrDatabase loads DEFAULT_WHITELIST into
 * it once per process through two flags; insert, delete and clear change it afterwards. Nothing
 * here is written to storage, so changes last only as long as the process.
 */
package com.bank.memory.speed.booster.helper;

import android.content.Context;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps the package names of whitelisted applications in a hashtable.
 */

public class WhitelistHelper {

    public static final String TAG = "WhitelistHelper";

    private static boolean isDBInitialed = false;
    private static boolean isHTInitialed = false;    
    /**
     * Each row is a label and then a package name; the package is the key.
     * com.spritemobile.backup.semc is listed twice, so it ends with the later label.
     */
    private static final String[][] DEFAULT_WHITELIST = {
            {"Memory Booster Lite", "imoblife.memorybooster.lite"},
            {"Memory Booster", "imoblife.memorybooster.full"},
            {"Battery Booster", "imoblife.batterybooster"},
            {"Samsung Keypad", "com.samsung.sec.android.inputmethod.axt9"}, 
            {"Dialer", "com.android.phone"},
            {"Call", "com.sec.android.app.dialertop"},
            {"Android System", "android"},
            {"Browser", "com.android.browser"},
            {"SMS Message", "com.sec.mms"},
            {"ARMService", "com.skt.skaf.OA00018282"},
            {"Alarm", "com.android.alarmclock"},
            {"Clock", "com.sec.android.app.clockpackage"},
            {"MMS", "com.android.mms"},
            {"Android keyboard", "com.android.inputmethod.latin"},
            {"Dialer Storage", "com.android.providers.telephony"},
            {"SEMC", "com.spritemobile.backup.semc"}, 
            {"Show Me Widget", "com.htc.rosiewidgets.showme"},
            {"Show Me", "com.htc.showme"},
            {"System UI", "com.android.systemui"},
            {"Timer Plugin", "imoblife.toolbox.full.plugin.timer"},
            {"sprite mobile backup", "com.spritemobile.backup.semc"},
            {"Google Backup Transport", "com.google.android.backup"},
            {"Security Storage", "com.android.providers.security"},
            {"Settings Storage", "com.android.providers.settings"},
            {"SIM toolkit", "com.android.stk"},
            {"Google Services Framework","com.google.android.gsf"},
            {"smspush","com.android.smspush"},
            {"Network Location","com.google.android.location"},
            {"Settings","com.android.settings"}
    };

    /**
     * Hashtable rejects null keys and values, so insert with a null label or package name throws
     * NullPointerException, as does contains(null).
     */
    private static Hashtable hashtable = new Hashtable();

    /**
     * The init flags stay set, so initWhitelistOrDatabase will not reload the defaults after a
     * clear in the same process.
     */
    public static void clear(Context context) {
        hashtable.clear();
    }
    
    public static boolean contains(String str) {
        if (hashtable != null)
            return hashtable.containsKey(str);
        else
            return false;
    }

    public static void delete(Context context, String pkgName){
        hashtable.remove(pkgName);
    }
    
    /**
     * Overwrites the label of any default package a caller inserted earlier and keeps all other
     * entries.
     */
    public static void initDatabase(final Context context) {
        // the hashtable is the store: the defaults go into it once, keyed by package name
        for (String[] item : DEFAULT_WHITELIST) {
            hashtable.put(item[1], item[0]);
        }
        isDBInitialed = true;
    }
            
    public static void initHashtable(Context context) {
        // nothing to read into it: the store is the hashtable itself
        isHTInitialed = true;
    }
    
    /**
     * Each step runs at most once per process, since neither flag is ever reset.
     */
    public static void initWhitelistOrDatabase(Context context) {
        if (!isDBInitialed) {
            initDatabase(context);
        }
        if (!isHTInitialed) {
            initHashtable(context);
        }
    }
    
    public static void insert(final Context context, String label, String pkgName) {
        hashtable.put(pkgName, label);
    }
    
    public static boolean isDBInitialed() {
        return isDBInitialed;
    }
    
    public static boolean isWhiteListInitialed() {
        return isHTInitialed;
    }
    
    /**
     * Enumerates package names, not labels.
     */
    public static Enumeration keys() {
        return hashtable.keys();
    }
    
}
