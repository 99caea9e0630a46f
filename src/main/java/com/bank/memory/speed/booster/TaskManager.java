package com.bank.memory.speed.booster;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bank.memory.speed.booster.adapters.ListAdapter;
import com.bank.memory.speed.booster.utils.CpuUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class TaskManager extends Fragment {
	ListView apkList;
	static public ArrayList<Boolean> checkbox_arraylist;
	PackageManager packageManager;
	List<PackageInfo> packageList;
	ListAdapter listAdapter;
	CheckBox cbSelectAll;
	Button killSelected;
	int Pos=0;
	ProcessItem processitem;
	Dialog dialog,dialog1;
	int position;
	ActivityManager activityManager;
	AdapterView<?> selectedView;
	static public TextView runningCount;
	ArrayList<String> cpu_Usage;
	int FLAG_FORLIST=0;
	int FLAG_FORLIST1=0;
	int FLAG=0;
	int FLAG_Kill;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.actvity_task_manager,
				container, false);

		cpu_Usage=new ArrayList<String>();
		killSelected=(Button) rootView.findViewById(R.id.killProcess);
		cbSelectAll = (CheckBox) rootView.findViewById(R.id.cb_selectAll);
		// Rows start checked, matching the true entries added to checkbox_arraylist below.
		cbSelectAll.setChecked(true);
		FLAG_Kill=1;
		packageManager = getActivity().getPackageManager();
		packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		runningCount = (TextView) rootView.findViewById(R.id.tv_selectall);
		activityManager = (ActivityManager) getActivity().getSystemService(
				Context.ACTIVITY_SERVICE);
		checkbox_arraylist=new ArrayList<Boolean>();

		apkList = (ListView) rootView.findViewById(R.id.listView1);
		apkList.setItemsCanFocus(true);


		// Total CPU time is read once, so each process's share is measured against the same total.
		long totalCpuTime=CpuUtil.getTotalCpuTime();
		// One checkbox and one CPU string per running process, in the same order, so they index
		// alongside the MemoryStatus lists.
		for (int i = 0; i < MemoryStatus.runningAppProcessInfo.size(); i++) {
			checkbox_arraylist.add(true);
			String cpu=CpuUtil.getProcessCpuUsage(CpuUtil.getProcessCpuTime(MemoryStatus.runningAppProcessInfo.get(i).pid), totalCpuTime);
			cpu_Usage.add("CPU: "+cpu+"%");
		}
		listAdapter = new ListAdapter(getActivity(),
				MemoryStatus.runningAppProcessInfo, packageManager,
				MemoryStatus.title, MemoryStatus.cpu_memArr, MemoryStatus.image, checkbox_arraylist,cpu_Usage);
		apkList.setAdapter(listAdapter);
		cbSelectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cbSelectAll.isChecked()) {
					FLAG_FORLIST=2;
					for (int i = 0; i < MemoryStatus.runningAppProcessInfo.size(); i++) {
						checkbox_arraylist.set(i, true);
					}
				} else {
					FLAG_FORLIST=0;
					for (int i = 0; i < MemoryStatus.runningAppProcessInfo.size(); i++) {
						checkbox_arraylist.set(i, false);
					}
				}
				listAdapter.notifyDataSetChanged();
				apkList.invalidate();
			}

		});

		apkList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int posit,
									long id) {
				position = posit;
				dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
				dialog.setContentView(R.layout.taskkillerdialog);
				dialog.getWindow().setBackgroundDrawableResource(
						R.drawable.dlg_bg_taskmngr_list);

				// position indexes the MemoryStatus lists in the same order the adapter shows
				// them.
				dialog.setTitle(MemoryStatus.title.get(position));
				dialog.setFeatureDrawable(Window.FEATURE_LEFT_ICON,
						MemoryStatus.image.get(position));


				TextView memoryused = (TextView) dialog.findViewById(R.id.memoryrused);
				TextView cpuutilization = (TextView) dialog.findViewById(R.id.cpuusage);
				TextView processtype = (TextView) dialog.findViewById(R.id.processtype);
				LinearLayout killprocess = (LinearLayout) dialog.findViewById(R.id.kill);
				LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.cancel);

				// Classify the package as system or user app by its name prefix
				int counter=0;
				int c=0;
				String prcess =MemoryStatus.PackageNameArr[position];
				for(int i=0;i<prcess.length();i++)
				{
					if(prcess.charAt(i)=='.')
					{
						counter++;
						if(counter==3)
						{
							String sy=prcess.substring(0, i);
							if(sy.equals("com.google.android"))
							{
								processtype.setText("System App");
							}
							else
							{
								for(int j=0;j<prcess.length();j++)
								{
									if(prcess.charAt(j)=='.')
									{
										c++;
										if(c==2)
										{
											prcess=prcess.substring(0, j);
											if(prcess.equals("com.android"))
											{
												processtype.setText("System App");
											}
											else
											{
												processtype.setText("User App");
											}
										}
									}
								}
							}
						}
					}
				}
				// Names with exactly two dots never reach the third-dot check, so they are
				// classified here by their first two segments.
				if(counter!=3)
				{
					int cc=0;
					for(int n=0;n<prcess.length();n++)
					{
						if(prcess.charAt(n)=='.')
						{
							cc++;
							if(cc==2)
							{
								String sy=prcess.substring(0, n);
								if(sy.equals("com.android"))
								{
									processtype.setText("System App");
								}
								else
								{
									processtype.setText("User App");
								}
							}
						}
					}
				}
				memoryused.setText(MemoryStatus.cpu_memArr.get(position));
				cpuutilization.setText(cpu_Usage.get(position));

				dialog.show();

				killprocess.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("", "" + position );
						if (MemoryStatus.runningAppProcessInfo != null) {
							android.os.Process
									.killProcess(MemoryStatus.runningAppProcessInfo
											.get(position).pid);
							activityManager
									.killBackgroundProcesses(MemoryStatus.runningAppProcessInfo
											.get(position).processName);
							// Remove at the same index from every parallel list before updating
							// the count and the adapter.
							MemoryStatus.runningAppProcessInfo.remove(position);
							MemoryStatus.title.remove(position);
							MemoryStatus.cpu_memArr.remove(position);
							cpu_Usage.remove(position);
							MemoryStatus.image.remove(position);
							checkbox_arraylist.remove(position);
							runningCount.setText("Running Program : "
									+ MemoryStatus.runningAppProcessInfo.size());
							dialog.cancel();
						}
						listAdapter.notifyDataSetChanged();
						apkList.invalidate();

					}
				});
				cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				dialog.show();
			}
		});
		killSelected.setOnClickListener(new OnClickListener() {
			TextView programkill;
			@Override
			public void onClick(View v) {
				// The summary dialog opens only on the first click. Later clicks only show the
				// toast.
				if(FLAG_Kill==1)
				{
					FLAG_Kill=0;
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df3 = new SimpleDateFormat("HH:mm");
					String currentDateTimeString = df3.format(c.getTime());
					dialog1 = new Dialog(getActivity());
					dialog1.setContentView(R.layout.killprocess);
					dialog1.getWindow().setBackgroundDrawableResource(R.drawable.dlg_bg_taskmngr_list);
					dialog1.setTitle("Memory Booster Lite");
					TextView memoryRecovered=(TextView) dialog1.findViewById(R.id.memoryrecovered);
					programkill=(TextView) dialog1.findViewById(R.id.programkilled);
					TextView freememory=(TextView) dialog1.findViewById(R.id.FreeMemory);
					TextView boostTime=(TextView) dialog1.findViewById(R.id.boosttime);
					LinearLayout killprocess=(LinearLayout) dialog1.findViewById(R.id.okkillprocess);
					boostTime.setText(currentDateTimeString);
					freememory.setText(MemoryStatus.freememPercentage+"%");
					int cnt=0;
					int memory=0;
					for(int m=0;m<checkbox_arraylist.size();m++)
					{
						if(checkbox_arraylist.get(m)==false)
						{
							cnt++;
						}
						else
						{
							// Each cpu_memArr entry must parse as a whole number of MB. A
							// non-numeric entry throws NumberFormatException.
							memory+=Integer.parseInt(MemoryStatus.cpu_memArr.get(m));
						}
					}
					memoryRecovered.setText(memory+"MB");
					// Killed count is total rows minus unchecked rows. For example, 12 rows with 3
					// unchecked gives 9.
					programkill.setText(""+(MemoryStatus.runningAppProcessInfo.size()-cnt));
					dialog1.show();


					killprocess.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							for(int g=0;g<checkbox_arraylist.size();g++)
							{
								if(checkbox_arraylist.get(g)==false)
								{
									FLAG_FORLIST1=1;
									break;
								}
							}
							// FLAG_FORLIST is 2 only after the select-all box was clicked on, and
							// FLAG_FORLIST1 is 1 once any row is unchecked. The full-clear branch
							// below runs only when select-all was clicked on and every row is
							// still checked.
							if(FLAG_FORLIST1==1 || FLAG_FORLIST!=2)
							{
								if(FLAG_FORLIST1==1 && FLAG_FORLIST==2)
								{
									FLAG_FORLIST1=0;
									FLAG_FORLIST=0;
									for(int i=0;i<MemoryStatus.runningAppProcessInfo.size();i++)
									{
										if(checkbox_arraylist.get(i))
										{
											android.os.Process.killProcess(MemoryStatus.runningAppProcessInfo.get(i).pid);
											activityManager.killBackgroundProcesses(MemoryStatus.runningAppProcessInfo.get(i).processName);
											// The process list, title, cpu_memArr, cpu_Usage,
											// image and checkbox lists are parallel by index.
											// Every removal must hit the same index in all of them
											// or the adapter rows go out of step.
											MemoryStatus.runningAppProcessInfo.remove(i);
											MemoryStatus.title.remove(i);
											MemoryStatus.cpu_memArr.remove(i);
											cpu_Usage.remove(i);
											MemoryStatus.image.remove(i);
											checkbox_arraylist.remove(i);
											runningCount.setText("Running Program : "+ MemoryStatus.runningAppProcessInfo.size());
										}
										else
										{
											continue;
										}
										listAdapter.notifyDataSetChanged();
										apkList.invalidate();
										// Removing an entry shifts later entries down one index,
										// so the scan restarts from 0 (the loop's i++ turns -1
										// into 0) and no row is skipped. The loop ends only after
										// a pass finds no checked entry.
										i=-1;
									}
								}
								else
								{
									for(int f=0;f<MemoryStatus.runningAppProcessInfo.size();f++)
									{
										if(checkbox_arraylist.get(f))
										{
											android.os.Process.killProcess(MemoryStatus.runningAppProcessInfo.get(f).pid);
											activityManager.killBackgroundProcesses(MemoryStatus.runningAppProcessInfo.get(f).processName);
											MemoryStatus.runningAppProcessInfo.remove(f);
											MemoryStatus.title.remove(f);
											MemoryStatus.cpu_memArr.remove(f);
											cpu_Usage.remove(f);
											MemoryStatus.image.remove(f);
											checkbox_arraylist.remove(f);
											runningCount.setText("Running Program : "
													+ MemoryStatus.runningAppProcessInfo.size());
											listAdapter.notifyDataSetChanged();
											apkList.invalidate();
											// Restart from index 0 after each removal, for the
											// same reason as the select-all branch above.
											f=-1;
										}
										else
										{
											continue;
										}
									}
								}
							}
							else
							{

								if(MemoryStatus.runningAppProcessInfo != null)
								{

									for (int i = 0; i < MemoryStatus.runningAppProcessInfo.size(); i++)

									{
										Log.e("running",""+MemoryStatus.runningAppProcessInfo.size());
										Log.e("check", ""+checkbox_arraylist.size());

										// Never kill this app's own process, even when its row is
										// checked.
										if (MemoryStatus.runningAppProcessInfo.get(i).pid != android.os.Process.myPid()) {
											if(checkbox_arraylist.get(i)){

												android.os.Process.killProcess(MemoryStatus.runningAppProcessInfo.get(i).pid);
												activityManager.killBackgroundProcesses(MemoryStatus.runningAppProcessInfo.get(i).processName);
											}
											else
											{
												continue;
											}
										}
									}
									// Clears every parallel list without checking which rows were
									// killed, because this branch runs only when all rows were
									// checked.
									MemoryStatus.runningAppProcessInfo.clear();
									MemoryStatus.title.clear();
									MemoryStatus.cpu_memArr.clear();
									cpu_Usage.clear();
									MemoryStatus.image.clear();
									checkbox_arraylist.clear();     }
								runningCount.setText("Running Program : "
										+ MemoryStatus.runningAppProcessInfo.size());
								apkList.invalidate();
								listAdapter.notifyDataSetChanged();
							}
							// After a kill, select-all shows unchecked. FLAG_FORLIST is not
							// changed by this call.
							cbSelectAll.setChecked(false);
							dialog1.dismiss();
						}
					});
				}
				else
				{
					Toast.makeText(getActivity(),"Memory Usage at good stage",Toast.LENGTH_SHORT).show();
				}
			}
		});
		runningCount.setText("Running Program : "
				+ MemoryStatus.runningAppProcessInfo.size());
		apkList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		return rootView;
	}

}
