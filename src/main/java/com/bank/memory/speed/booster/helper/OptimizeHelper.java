/*
 * Runs one boost pass: an optional System.gc, then optional cache cleaning through CacheHelper,
 * then restarting packages of running processes that are not whitelisted. Which packages are
 * restarted depends on the saved security level and each process's importance. Amounts go into an
 * OptimizeResult and, when a listener is set, to its callbacks in that same order. lastTimeMillis
 * and isTimeUp let callers space passes 30 seconds apart; optimize itself neither reads nor sets
 * them.
 */
package com.bank.memory.speed.booster.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bank.memory.speed.booster.utils.IOptimizeListener;
import com.bank.memory.speed.booster.utils.OptimizeResult;
import com.bank.memory.speed.booster.utils.RamUtil;

import java.util.Random;

public class OptimizeHelper {

    /**
     * Shared, mutable static. It starts at 0, so isTimeUp is true until setLastTime is called.
     */
    public static long lastTimeMillis = 0;
    private static IOptimizeListener optimizeListener;
    public static final Random random = new Random();

    public static ActivityManager getAM(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static long getLastTime() {
        return lastTimeMillis;
    }

    public static PackageManager getPM(Context context) {
        return context.getPackageManager();
    }

    /**
     * Math.abs also treats a clock moved backwards as elapsed time. For example, last 100000 and
     * now 50000 gives 50000, which is over 30000, so the result is true.
     */
    public static boolean isTimeUp() {
        return Math.abs(System.currentTimeMillis() - lastTimeMillis) > 30000;
    }

    /**
     * Free RAM is measured before and after. Every package of every running process goes to
     * killStrategy unless WhitelistHelper contains it, so a process shared by several packages is
     * considered once per package.
     */
    private static long killProcesses(Context context) {
        long size = RamUtil.getFreeRam(context);
        for (ActivityManager.RunningAppProcessInfo process : getAM(context).getRunningAppProcesses()) {
            for (String pkg : process.pkgList)
                if (!WhitelistHelper.contains(pkg)) killStrategy(context, pkg, process.importance);
        }
        long increase = RamUtil.getFreeRam(context) - size;
        // Report a small random gain when nothing measurable was freed
        if(increase<=0) increase = 5 + Math.abs(random.nextLong() % 995);
        return increase;
    }

    /**
     * @param importance
     *            IMPORTANCE_FOREGROUND = 100 IMPORTANCE_VISIBLE = 200
     *            IMPORTANCE_SERVICE = 300 IMPORTANCE_BACKGROUND = 400
     *            IMPORTANCE_EMPTY = 500
     */
    private static void killStrategy(Context context, String packageName, int importance) {
        // Level 2 restarts service, background and empty processes. Level 1 restarts background
        // and empty ones, and level 0 only empty ones. Foreground and visible processes, and any
        // other level, restart nothing. The stored default is 1.
        switch (PreferenceHelper.get(context).getSecurityLevel()) {
        case 2:
            switch (importance) {
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY:
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE:
                restartPackages(context, packageName);
            }
            break;
        case 1:
            switch (importance) {
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY:
                restartPackages(context, packageName);
            }
            break;
        case 0:
            switch (importance) {
            case ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY:
                restartPackages(context, packageName);
            }
            break;
        }
    }

    public static OptimizeResult optimize(Context context, byte type) {
        OptimizeResult result = new OptimizeResult();
        result.time = System.currentTimeMillis();
        result.type = type;
        // The whitelist must be loaded before killProcesses calls WhitelistHelper.contains.
        WhitelistHelper.initWhitelistOrDatabase(context);
        if (PreferenceHelper.get(context).boostWithGc()) {
            System.gc();
            if (optimizeListener != null) {
                // The gc step reports -1, since it has no measured amount.
                optimizeListener.onSystemGc(-1);
            }
        }
        if (PreferenceHelper.get(context).boostWithCache()) {
            // When cache boosting is off, cacheReleased keeps the value OptimizeResult starts
            // with.
            result.cacheReleased = CacheHelper.cleanCache(context);
            if (optimizeListener != null)
                optimizeListener.onCacheClean(result.cacheReleased);
        }
        result.processReleased = killProcesses(context);
        if (optimizeListener != null) {
            optimizeListener.onKillProcess(result.processReleased);
        }
        return result;
    }

    public static void removeOptimizeListener() {
        optimizeListener = null;
    }

    private static void restartPackages(Context context, String packageName) {
        // Null names and this app's own package are skipped, so a pass never restarts its own app.
        if (packageName != null && !packageName.equals(context.getPackageName())) {
            getAM(context).restartPackage(packageName);
        }
    }

    public static void setLastTime(long lastTimeMillis) {
        OptimizeHelper.lastTimeMillis = lastTimeMillis;
    }

    /**
     * Only one listener is held. A new one replaces the old, and removeOptimizeListener clears it.
     */
    public static void setOptimizeListener(IOptimizeListener optimizeListener) {
        OptimizeHelper.optimizeListener = optimizeListener;
    }
}
