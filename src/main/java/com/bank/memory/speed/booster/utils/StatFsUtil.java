/*
 * Measures storage space with StatFs. statBlockSize turns a path's block counts into a two-slot
 * byte array indexed by FREE and TOTAL, and the other methods pick a slot for the data partition
 * or for a given path.
 */
package com.bank.memory.speed.booster.utils;

import android.os.Environment;
import android.os.StatFs;

public class StatFsUtil {
    public final static int FREE = 0;
    public final static int TOTAL = 1;

    public static long getFreeRom() {
        return getRomSizes()[FREE];
    }

    public static long getTotalRom() {
        return getRomSizes()[TOTAL];
    }

    public static long getEnvironmentSize() {
        return statBlockSize(Environment.getDataDirectory().getPath())[TOTAL];
    }

    public static long[] getRomSizes() {
        return statBlockSize("/data");
    }

    public static long[] getSdcardSizes_sdSelect(String path) {
        return statBlockSize(path);
    }


    public static long getTotalSdcard_sdSelect(String path) {
        return getSdcardSizes_sdSelect(path)[TOTAL];
    }

    private static long[] statBlockSize(String path) {
        long[] sizes = new long[2];
        // Both slots stay 0 when the path is missing or StatFs fails, since the catch swallows
        // everything.
        sizes[TOTAL] = sizes[FREE] = 0L;
        try {
            final StatFs statfs = new StatFs(path);
            // Held as long so the products below do not overflow int, e.g. 4096-byte blocks times
            // 1,000,000 available gives 4,096,000,000.
            final long blocSize = statfs.getBlockSize();
            final long availaBlock = statfs.getAvailableBlocks();
            final long totalBlock = statfs.getBlockCount();
            sizes[FREE] = availaBlock * blocSize;
            sizes[TOTAL] = totalBlock * blocSize;
        } catch (Throwable e) {
        }
        return sizes;
    }

}
