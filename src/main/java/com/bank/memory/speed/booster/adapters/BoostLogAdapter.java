/*
 * Shows a list of saved boost log entries, one row per position, drawn from three parallel lists
 * of strings passed in by the caller. Rows are inflated once and then reused through a view holder
 * stored in the view's tag.
 */
package com.bank.memory.speed.booster.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bank.memory.speed.booster.R;

import java.util.ArrayList;

public class BoostLogAdapter extends BaseAdapter {
	private class ViewHolder{
		TextView memory;
		TextView date_time;
	}
	/**
	 * The row count comes from this list, so cpu_ram and cache_memory must hold at least as many
	 * entries or getView throws for the missing positions.
	 */
	ArrayList<String> time_date;
	ArrayList<String> cpu_ram;
	ArrayList<String> cache_memory;
	Context context;
	SharedPreferences prefs;
	
	public BoostLogAdapter(Context context,
			ArrayList<String> time_date, ArrayList<String> cpu_ram,
			ArrayList<String> cache_memory) {
		
		this.context=context;
		prefs=context.getSharedPreferences("Preference", 0);
		this.time_date=time_date;
		this.cpu_ram=cpu_ram;
		this.cache_memory=cache_memory;
		
	}

	@Override
	public int getCount() {
		return time_date.size();
	}

	@Override
	public Object getItem(int position) {
		return time_date.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id of 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view already carries its ViewHolder in its tag, which saves repeating the
		// findViewById lookups on every scroll.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.historylog_item, null);
			holder = new ViewHolder();
			holder.memory = (TextView) view.findViewById(R.id.Header);
			holder.date_time=(TextView) view.findViewById(R.id.timedate);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
	
		 // Joins the two values from the same index, so "A" and "B" show as "A Memory, Cache B".
		 holder.memory.setText(cpu_ram.get(position)+" Memory, Cache "+cache_memory.get(position));
		 holder.date_time.setText(time_date.get(position));
		
		return view;
	}

}
