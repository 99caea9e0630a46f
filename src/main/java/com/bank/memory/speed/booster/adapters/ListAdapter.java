/*
 * Shows one row per running process, with an icon, a title, a memory and CPU line and a checkbox,
 * all read by position from parallel lists. The list of running processes sets the row count. The
 * other lists are only indexed by that same position, so each must be at least as long. Ticking a
 * row's checkbox writes its state into the static TaskManager.checkbox_arraylist rather than into
 * check_array.
 */
package com.bank.memory.speed.booster.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bank.memory.speed.booster.R;
import com.bank.memory.speed.booster.TaskManager;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {
	private class ViewHolder {
		TextView cpuMem;
		ImageView img;
		CheckBox cbList;
		TextView apkName;

	}

	Activity context;
	PackageManager packageManager;
	ArrayList<String> title;
	ArrayList<Drawable> image;
	ArrayList<String> cpu_memArr;
	ArrayList<String> cpu_usage;
	/**
	 * Supplies the initial checked state of each row whenever the row is drawn.
	 */
	ArrayList<Boolean> check_array;
	List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo;

	public ListAdapter(
			Activity context,
			List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo,
			PackageManager packageManager, ArrayList<String> title,
			ArrayList<String> cpu_memArr, ArrayList<Drawable> image,
			ArrayList<Boolean> check_array, ArrayList<String> cpu_usage) {
		this.context = context;
		this.runningAppProcessInfo = runningAppProcessInfo;
		this.packageManager = packageManager;
		this.title = title;
		this.cpu_memArr = cpu_memArr;
		this.image = image;
		this.check_array = check_array;
		this.cpu_usage = cpu_usage;
	}

	public int getCount() {
		// The process list alone decides the count. A shorter title, image, cpu_memArr, cpu_usage
		// or check_array list makes getView throw an IndexOutOfBoundsException for the positions
		// it lacks.
		return runningAppProcessInfo.size();
	}

	public Object getItem(int position) {
		return runningAppProcessInfo.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = context.getLayoutInflater();
		// On the first use the row layout is inflated and its four child views are cached in a
		// ViewHolder. Recycled views reuse the cached holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.task_manager_items, null);
			holder = new ViewHolder();
			holder.apkName = (TextView) convertView
					.findViewById(R.id.tv_discription);
			holder.img = (ImageView) convertView.findViewById(R.id.imag);
			holder.cbList = (CheckBox) convertView.findViewById(R.id.checkBox1);
			holder.cpuMem = (TextView) convertView.findViewById(R.id.tv_heading);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.img.setImageDrawable(image.get(position));
		// A recycled view's checkbox still shows its previous row's state, so it is reset from
		// check_array on every call.
		holder.cbList.setChecked(check_array.get(position));
		holder.apkName.setText(title.get(position));
		holder.cpuMem.setText(cpu_memArr.get(position) + " "+ cpu_usage.get(position));
		// A new listener replaces the old one each time the view is bound, so a recycled checkbox
		// updates the entry at its current position and not at the position it was first drawn
		// for.
		holder.cbList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (holder.cbList.isChecked()) {
					TaskManager.checkbox_arraylist.set(position, true);
				} else {
					TaskManager.checkbox_arraylist.set(position, false);
				}

			}
		});

		return convertView;
	}

}
