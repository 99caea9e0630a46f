/*
 * A settings page with two switches that save their state as they change. The notification switch
 * reads and stores its mode through PreferenceHelper and starts or stops NotificationService to
 * match. The start-up switch is backed only by whether a "start_up" key exists in the private
 * "MyPref" preferences.
 */
package com.bank.memory.speed.booster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bank.memory.speed.booster.helper.PreferenceHelper;
import com.bank.memory.speed.booster.service.NotificationService;

public class QuickSetting extends Fragment {
	CompoundButton notificationOn;
	CompoundButton startupOff;
	SharedPreferences pref;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_quick_setting,
				container, false);
		final PreferenceHelper preferenceHelper = PreferenceHelper.get(getActivity());
		// BootCompleteReceiver boosts at start-up when "start_up" is set
		pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		notificationOn = (CompoundButton) rootView.findViewById(R.id.notification_on);
		startupOff = (CompoundButton) rootView.findViewById(R.id.startup_off);
		notificationOn.setChecked(preferenceHelper.getNotifyMode());
		// Only the key's presence counts, so any stored value shows as checked, not just "on".
		startupOff.setChecked(pref.getString("start_up", null) != null);

		// Listeners are attached after both setChecked calls, so loading the saved state does not
		// start or stop the service.
		notificationOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preferenceHelper.setNotifyMode(isChecked);
				Intent service = new Intent(getActivity(), NotificationService.class);
				if (isChecked) {
					getActivity().startService(service);
				} else {
					getActivity().stopService(service);
				}
			}
		});
		startupOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// commit writes synchronously, so the key is saved before the handler returns.
					pref.edit().putString("start_up", "on").commit();
				} else {
					pref.edit().remove("start_up").commit();
				}
			}
		});
		return rootView;
	}
}
