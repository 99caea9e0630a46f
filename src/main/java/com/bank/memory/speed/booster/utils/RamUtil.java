/*
 * Reports memory figures for the device and for single processes. Free RAM comes from the system
 * ActivityManager, while total RAM, per-process resident size and raw CPU and memory details are
 * parsed from Linux /proc files. Percent and used values combine getFreeRam with getTotalRam. Read
 * failures are printed or swallowed and become fallback values (0, -1 or a partial table) rather
 * than exceptions.
 */
package com.bank.memory.speed.booster.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.bank.memory.speed.booster.helper.WhitelistHelper;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RamUtil {

  /**
   * 获取可用内存百分比
   */
  public static int getFreePercent(Context context) throws FileNotFoundException {
    // Uses float math and then truncates, e.g. 1,000,000,000 free of 4,000,000,000 total bytes
    // gives 25.
    return (int) (getFreeRam(context) * 100f / getTotalRam());
  }

  /**
   * 获取可用内存ram
   */
  public static long getFreeRam(Context context) {
    // Free bytes as reported by a fresh MemoryInfo snapshot, taken again on each call.
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(info);
    return Math.abs(info.availMem);
  }

  /**
   * Counts distinct package names across all running processes and skips those
   * WhitelistHelper.contains reports. A package hosted by several processes is counted once.
   */
  public static int getProcessAmount(Context context) {
	  ArrayList<String> mProcess = new ArrayList<String>();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : apps) {
            String[] pkgNameList = app.pkgList;
			for (String process : pkgNameList) {
				if (!WhitelistHelper.contains(process) && !mProcess.contains(process)) {
					mProcess.add(process);
				}
			}
        }
		
        return mProcess.size();
	}

  public static long getProcessRam(int pid) {
    FileInputStream fis = null;
    DataInputStream dis = null;
    long ram = 0;
    try {
      // If the process has exited or its statm file cannot be opened, 0 is returned.
      fis = new FileInputStream("/proc/" + pid + "/statm");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return ram;
    }
    try {
      dis = new DataInputStream(fis);
      String statm = dis.readLine();
      String[] arrData = statm.split("\\s+");
      // The second whitespace-separated statm field is the resident page count, e.g. 1000 pages
      // times 4096 gives 4,096,000 bytes.
      ram = Long.parseLong(arrData[1]);//常驻页数
      ram *= 4096;//字节
    } catch (NumberFormatException | IOException e) {
      e.printStackTrace();
    } finally {
      ReleaseUtil.release(fis);
      ReleaseUtil.release(dis);
    }
    return ram;
  }

  /**
   * 获取系统总内存 返回:字节
   */
  public static long getTotalRam() throws FileNotFoundException {
    FileReader fr = null;
    BufferedReader br = null;
    long total = -1;
    try {
      fr = new FileReader("/proc/meminfo");
      br = new BufferedReader(fr);
      // Relies on the first meminfo line being the total entry, e.g. "MemTotal:  3875412 kB" is
      // stripped to 3875412 and multiplied to 3,968,421,888 bytes. Any read or parse error leaves
      // -1.
      String totalMem = br.readLine();
      totalMem = totalMem.replaceAll("\\s+", "");
      totalMem = totalMem.replaceAll("[a-zA-Z]", "");
      totalMem = totalMem.replaceAll(":", "");
      total = Long.parseLong(totalMem);
      total *= 1024;
    } catch (NumberFormatException | IOException e) {
      e.printStackTrace();
    } finally {
      ReleaseUtil.release(fr);
      ReleaseUtil.release(br);
    }
    return total;
  }


  /**
   * 获取已使用内存percent
   */
  public static int getUsedPercent(Context context) throws FileNotFoundException {
    // Complement of the truncated free percent, so 25 free gives 75 used.
    return 100 - getFreePercent(context);
  }

  /**
   * 已使用内存
   */
  public static long getUsedRam(Context context) throws FileNotFoundException {
    return getTotalRam() - getFreeRam(context);
  }

  /**
   * 获取CPU信息
   */
  public static Hashtable readCpuinfo() throws Exception {
    Hashtable hashtable = null;
    FileReader fr = null;
    BufferedReader reader = null;
    try {
      hashtable = new Hashtable();
      fr = new FileReader("/proc/cpuinfo");
      reader = new BufferedReader(fr);
      String temp = "";
      // Each line with a colon is split at its first colon into a trimmed key and value. Repeated
      // keys, such as per-core entries, are overwritten, so the last value wins. Any error returns
      // what was read so far.
      while ((temp = reader.readLine()) != null) {
        String namePair[] = null;
        if (temp.contains(":")) {
          namePair = temp.split(":", 2);
          hashtable.put(namePair[0].trim(), namePair[1].trim());
        }
      }
    } catch (Exception e) {
    } finally {
      ReleaseUtil.release(fr);
      ReleaseUtil.release(reader);
    }
    return hashtable;
  }

  public static Hashtable readMeminfo() throws IOException {
    Hashtable hashtable = null;
    FileReader fr = null;
    BufferedReader reader = null;
    try {
      hashtable = new Hashtable();
      fr = new FileReader("/proc/meminfo");
      reader = new BufferedReader(fr);
      String temp = "";
      // Same parsing as readCpuinfo, applied to /proc/meminfo, so values keep their unit text such
      // as "kB".
      while ((temp = reader.readLine()) != null) {
        String namePair[] = null;
        if (temp.contains(":")) {
          namePair = temp.split(":", 2);
          hashtable.put(namePair[0].trim(), namePair[1].trim());
        }
      }
    } catch (Exception e) {
    } finally {
      ReleaseUtil.release(fr);
      ReleaseUtil.release(reader);
    }
    return hashtable;
  }


}
