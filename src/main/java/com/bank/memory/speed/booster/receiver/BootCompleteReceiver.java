/*
 * Runs when its broadcast arrives and reads the "start_up" entry from the private "MyPref"
 * preferences. If the entry exists with any value, it walks the running-process list and asks the
 * system to end each process but its own. In every case it then starts NotificationService, which
 * keeps the memory notification up to date.
 */
package com.bank.memory.speed.booster.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bank.memory.speed.booster.service.NotificationService;

import java.util.List;

public class BootCompleteReceiver extends BroadcastReceiver{

	ActivityManager am;
	List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo;
	SharedPreferences pref;

	@Override
	public void onReceive(Context context, Intent intent) {
		pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// A null default means an absent key skips the kill step, while any stored string, even an
		// empty one, turns it on.
		String startUp = pref.getString("start_up", null);
		// When the start-up option is set, kill every other running process
		if (startUp != null){
		am = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE));
		runningAppProcessInfo = am.getRunningAppProcesses();
		
		if (runningAppProcessInfo != null) {
			for (int i = 0; i < runningAppProcessInfo.size(); i++) {
				// The app's own process is skipped so the receiver does not end itself before it
				// reaches the startService call below.
				if (runningAppProcessInfo.get(i).pid != android.os.Process
						.myPid()) {
					android.os.Process
							.killProcess((runningAppProcessInfo.get(i).pid));
					am.killBackgroundProcesses(runningAppProcessInfo.get(i).processName);
				}
			}
		}
		}	
		
		 // Started outside the preference check, so the notification service runs whether or not
		 // the kill step happened.
		 Intent i = new Intent(context, NotificationService.class);
         context.startService(i);

	}

}
