/*
 * Keeps an ongoing notification that shows free memory, refreshed every 4 seconds. onStartCommand
 * builds a Runnable on a main-thread Handler that re-posts itself on each tick. Each tick reads
 * available memory from ActivityManager and total memory from the first line of /proc/meminfo via
 * getTotalRAM, then works out the whole-number free percentage. CustomNotification renders that
 * percentage, the free megabytes and a process count into a custom layout, and picks one of 101
 * small icons by percentage. The tick writes the shared fields Free_Memory, freePercent and
 * runningAppProcessInfo, and CustomNotification reads them, so the tick must fill them before the
 * notification is built. onDestroy removes the notification and stops the loop.
 */
package com.bank.memory.speed.booster.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.bank.memory.speed.booster.MainBoosterActivity;
import com.bank.memory.speed.booster.R;
import com.bank.memory.speed.booster.utils.ReleaseUtil;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class NotificationService extends Service{

	/** Notification */
	NotificationManager notificationmanager;
	/**
	 * One fixed id, so every notify call replaces the earlier notification instead of adding a new
	 * one.
	 */
	final int NOTIFICATION_ID = 1;
	/**
	 * Cached in onStartCommand so that the timer Runnable can query processes and memory on every
	 * tick.
	 */
	ActivityManager am;
	/**
	 * Written by each tick and read by CustomNotification for the "Running" count shown in the
	 * notification.
	 */
	List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo;
	/**
	 * Replaced with a new MemoryInfo on each tick and filled by getMemoryInfo; only availMem is
	 * used.
	 */
	ActivityManager.MemoryInfo mi;
	/**
	 * Available memory in whole megabytes, truncated from bytes on each tick.
	 */
	long Free_Memory;
	/**
	 * Total memory in kB, parsed from the digits of the first /proc/meminfo line.
	 */
	double totalKb;
	/**
	 * Integer part of the free percentage as text. It stays empty until the first tick sets it,
	 * and CustomNotification parses it with Integer.parseInt.
	 */
	String freePercent = "";


	@Override
	public void onCreate() {
		super.onCreate();
		// Fetched once here; CustomNotification fetches it again before each notify, and onDestroy
		// uses this field to cancel.
		notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The START_STICKY returned below lets the system recreate the service after it kills it,
		// and onStartCommand then builds a fresh loop.
		super.onStartCommand(intent, flags, startId);
		am = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE));
		// a new start replaces the refresh loop of an earlier one
		mHandler.removeCallbacksAndMessages(null);
		// Refreshes the memory notification every 4 seconds
		mTimer = new Runnable() {
		   @Override 
		   public void run() {
		       // Re-posting at the start of run keeps the 4-second cycle going until
		       // removeCallbacksAndMessages clears it. The Handler was created during construction
		       // on the main thread, so every tick runs there.
		       mHandler.postDelayed(this, 4000);
		       runningAppProcessInfo = am.getRunningAppProcesses();
				mi = new ActivityManager.MemoryInfo();
				am.getMemoryInfo(mi);

				// Example: a first line of "MemTotal:  3887144 kB" loses every non-digit run and
				// leaves "3887144", so totalKb becomes 3887144.0.
				String load = getTotalRAM();
				load = load.replaceAll("\\D+", "");
				totalKb = Double.parseDouble(load);

				// 1048576 is the number of bytes in a megabyte, and long division drops the
				// remainder. Example: 1500000000 bytes gives 1430.
				long availableMegs = mi.availMem / 1048576L;
				Free_Memory = availableMegs;
				double totalMegs = totalKb / 1024;
				// 100 * availableMegs is a long, and dividing it by the double totalMegs gives a
				// fractional result. Example: 143000 / 3796.04 (3887144 / 1024) ≈ 37.67.
				double percentage = ((100 * availableMegs) / totalMegs);

				// Takes the text before the decimal point, which truncates rather than rounds.
				// Example: "37.67..." gives freePercent "37". Double.toString puts a '.' in every
				// finite value, so the loop finds one and sets freePercent.
				String str = Double.toString(percentage);
				for (int i = 0; i < str.length(); i++) {
					if (str.charAt(i) == '.') {

						freePercent = str.substring(0, i);
						break;
					}

				}
				// Runs only after all shared fields are set for this tick, because
				// CustomNotification reads them directly.
				CustomNotification();
		   }
		};

		// The first update comes 4 seconds after the start, so nothing is shown before then.
		mHandler.postDelayed(mTimer, 4000);

		
		return START_STICKY;
	}

	
	/**
	 * The current refresh loop; it is replaced on each onStartCommand after the old callbacks are
	 * removed.
	 */
	private Runnable mTimer;
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the service; the
	 * timer and onDestroy share it.
	 */
	private final Handler mHandler = new Handler();
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Builds and posts the notification from the fields the last tick set. It needs freePercent to
	 * hold a parseable integer and runningAppProcessInfo to be non-null, so it is called only from
	 * the timer after both are filled. The suppression covers the Context-only
	 * NotificationCompat.Builder constructor used below.
	 */
	@SuppressWarnings("deprecation")
	public void CustomNotification() {

		
		// A custom layout lets the notification show a progress bar and two text views, which the
		// standard notification style does not offer.
		RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(),
				R.layout.notification);
		// Parsing and concatenating with empty strings writes the number back as plain decimal
		// text, for example "37".
		remoteViews.setTextViewText(R.id.progresstextview, ""
				+ Integer.parseInt(freePercent) + "");
		// The list size less one is shown as the running count. Example: 12 processes reported
		// gives "Running: 11" next to "Free: 1430MB".
		remoteViews.setTextViewText(R.id.discription, "Free: "
				+ Free_Memory + "MB, Running: "
				+ (runningAppProcessInfo.size() - 1));
		// A maximum of 100 makes the bar position equal to the percentage; false means a
		// determinate bar.
		remoteViews.setProgressBar(R.id.progressBar, 100,
				Integer.parseInt(freePercent), false);

		// Tapping the notification opens MainBoosterActivity through the PendingIntent built from
		// resultIntent below.
		Intent resultIntent = new Intent(this, MainBoosterActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(MainBoosterActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		// With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of its task receives the
		// intent instead of a new instance starting.
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across ticks and
		// updates it in place rather than creating one per refresh.
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0,
				resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		// Maps the percentage to drawable f0 through f100 so the status-bar icon shows the current
		// figure. Only whole values from 0 to 100 match a branch, and at most one branch runs.
		if(Integer.parseInt(freePercent) == 0){
		builder.setSmallIcon(R.drawable.f0);
			}else if (Integer.parseInt(freePercent) == 1){
			builder.setSmallIcon(R.drawable.f1);
			}else if (Integer.parseInt(freePercent) == 2){
				builder.setSmallIcon(R.drawable.f2);
				}else if (Integer.parseInt(freePercent) == 3){
					builder.setSmallIcon(R.drawable.f3);
					}else if (Integer.parseInt(freePercent) == 4){
						builder.setSmallIcon(R.drawable.f4);
						}else if (Integer.parseInt(freePercent) == 5){
							builder.setSmallIcon(R.drawable.f5);
							}else if (Integer.parseInt(freePercent) == 6){
								builder.setSmallIcon(R.drawable.f6);
								}else if (Integer.parseInt(freePercent) == 7){
									builder.setSmallIcon(R.drawable.f7);
									}else if (Integer.parseInt(freePercent) == 8){
										builder.setSmallIcon(R.drawable.f8);
										}else if (Integer.parseInt(freePercent) == 9){
											builder.setSmallIcon(R.drawable.f9);
											}else if (Integer.parseInt(freePercent) == 10){
												builder.setSmallIcon(R.drawable.f10);
												}else if (Integer.parseInt(freePercent) == 11){
													builder.setSmallIcon(R.drawable.f11);
													}else if (Integer.parseInt(freePercent) == 12){
														builder.setSmallIcon(R.drawable.f12);
														}else if (Integer.parseInt(freePercent) == 13){
															builder.setSmallIcon(R.drawable.f13);
															}else if (Integer.parseInt(freePercent) == 14){
																builder.setSmallIcon(R.drawable.f14);
																}else if (Integer.parseInt(freePercent) == 15){
																	builder.setSmallIcon(R.drawable.f15);
																	}else if (Integer.parseInt(freePercent) == 16){
																		builder.setSmallIcon(R.drawable.f16);
																		}else if (Integer.parseInt(freePercent) == 17){
																			builder.setSmallIcon(R.drawable.f17);
																			}else if (Integer.parseInt(freePercent) == 18){
																				builder.setSmallIcon(R.drawable.f18);
																				}else if (Integer.parseInt(freePercent) == 19){
																					builder.setSmallIcon(R.drawable.f19);
																					}else if (Integer.parseInt(freePercent) == 20){
																						builder.setSmallIcon(R.drawable.f20);
																						}else if (Integer.parseInt(freePercent) == 21){
																							builder.setSmallIcon(R.drawable.f21);
																							}else if (Integer.parseInt(freePercent) == 22){
																								builder.setSmallIcon(R.drawable.f22);
																								}else if (Integer.parseInt(freePercent) == 23){
																									builder.setSmallIcon(R.drawable.f23);
																									}else if (Integer.parseInt(freePercent) == 24){
																										builder.setSmallIcon(R.drawable.f24);
																										}else if (Integer.parseInt(freePercent) == 25){
																											builder.setSmallIcon(R.drawable.f25);
																											}else if (Integer.parseInt(freePercent) == 26){
																												builder.setSmallIcon(R.drawable.f26);
																												}else if (Integer.parseInt(freePercent) == 27){
																													builder.setSmallIcon(R.drawable.f27);
																													}else if (Integer.parseInt(freePercent) == 28){
																														builder.setSmallIcon(R.drawable.f28);
																														}else if (Integer.parseInt(freePercent) == 29){
																															builder.setSmallIcon(R.drawable.f29);
																															}else if (Integer.parseInt(freePercent) == 30){
																																builder.setSmallIcon(R.drawable.f30);
																																}else if (Integer.parseInt(freePercent) == 31){
																																	builder.setSmallIcon(R.drawable.f31);
																																	}else if (Integer.parseInt(freePercent) == 32){
																																		builder.setSmallIcon(R.drawable.f32);
																																		}else if (Integer.parseInt(freePercent) == 33){
																																			builder.setSmallIcon(R.drawable.f33);
																																			}else if (Integer.parseInt(freePercent) == 34){
																																				builder.setSmallIcon(R.drawable.f34);
																																				}else if (Integer.parseInt(freePercent) == 35){
																																					builder.setSmallIcon(R.drawable.f35);
																																					}else if (Integer.parseInt(freePercent) == 36){
																																						builder.setSmallIcon(R.drawable.f36);
																																						}else if (Integer.parseInt(freePercent) == 37){
																																							builder.setSmallIcon(R.drawable.f37);
																																							}else if (Integer.parseInt(freePercent) == 38){
																																								builder.setSmallIcon(R.drawable.f38);
																																								}else if (Integer.parseInt(freePercent) == 39){
																																									builder.setSmallIcon(R.drawable.f39);
																																									}else if (Integer.parseInt(freePercent) == 40){
																																										builder.setSmallIcon(R.drawable.f40);
																																										}else if (Integer.parseInt(freePercent) == 41){
																																											builder.setSmallIcon(R.drawable.f41);
																																											}else if (Integer.parseInt(freePercent) == 42){
																																												builder.setSmallIcon(R.drawable.f42);
																																												}else if (Integer.parseInt(freePercent) == 43){
																																													builder.setSmallIcon(R.drawable.f43);
																																													}else if (Integer.parseInt(freePercent) == 44){
																																														builder.setSmallIcon(R.drawable.f44);
																																														}else if (Integer.parseInt(freePercent) == 45){
																																															builder.setSmallIcon(R.drawable.f45);
																																															}else if (Integer.parseInt(freePercent) == 46){
																																																builder.setSmallIcon(R.drawable.f46);
																																																}else if (Integer.parseInt(freePercent) == 47){
																																																	builder.setSmallIcon(R.drawable.f47);
																																																	}else if (Integer.parseInt(freePercent) == 48){
																																																		builder.setSmallIcon(R.drawable.f48);
																																																		}else if (Integer.parseInt(freePercent) == 49){
																																																			builder.setSmallIcon(R.drawable.f49);
																																																			}else if (Integer.parseInt(freePercent) == 50){
																																																				builder.setSmallIcon(R.drawable.f50);
																																																				}else if (Integer.parseInt(freePercent) == 51){
																																																					builder.setSmallIcon(R.drawable.f51);
																																																					}else if (Integer.parseInt(freePercent) == 52){
																																																						builder.setSmallIcon(R.drawable.f52);
																																																						}else if (Integer.parseInt(freePercent) == 53){
																																																							builder.setSmallIcon(R.drawable.f53);
																																																							}else if (Integer.parseInt(freePercent) == 54){
																																																								builder.setSmallIcon(R.drawable.f54);
																																																								}else if (Integer.parseInt(freePercent) == 55){
																																																									builder.setSmallIcon(R.drawable.f55);
																																																									}else if (Integer.parseInt(freePercent) == 56){
																																																										builder.setSmallIcon(R.drawable.f56);
																																																										}else if (Integer.parseInt(freePercent) == 57){
																																																											builder.setSmallIcon(R.drawable.f57);
																																																											}else if (Integer.parseInt(freePercent) == 58){
																																																												builder.setSmallIcon(R.drawable.f58);
																																																												}else if (Integer.parseInt(freePercent) == 59){
																																																													builder.setSmallIcon(R.drawable.f59);
																																																													}else if (Integer.parseInt(freePercent) == 60){
																																																														builder.setSmallIcon(R.drawable.f60);
																																																														}else if (Integer.parseInt(freePercent) == 61){
																																																															builder.setSmallIcon(R.drawable.f61);
																																																															}else if (Integer.parseInt(freePercent) == 62){
																																																																builder.setSmallIcon(R.drawable.f62);
																																																																}else if (Integer.parseInt(freePercent) == 63){
																																																																	builder.setSmallIcon(R.drawable.f63);
																																																																	}else if (Integer.parseInt(freePercent) == 64){
																																																																		builder.setSmallIcon(R.drawable.f64);
																																																																		}else if (Integer.parseInt(freePercent) == 65){
																																																																			builder.setSmallIcon(R.drawable.f65);
																																																																			}else if (Integer.parseInt(freePercent) == 66){
																																																																				builder.setSmallIcon(R.drawable.f66);
																																																																				}else if (Integer.parseInt(freePercent) == 67){
																																																																					builder.setSmallIcon(R.drawable.f67);
																																																																					}else if (Integer.parseInt(freePercent) == 68){
																																																																						builder.setSmallIcon(R.drawable.f68);
																																																																						}else if (Integer.parseInt(freePercent) == 69){
																																																																							builder.setSmallIcon(R.drawable.f69);
																																																																							}else if (Integer.parseInt(freePercent) == 70){
																																																																								builder.setSmallIcon(R.drawable.f70);
																																																																								}else if (Integer.parseInt(freePercent) == 71){
																																																																									builder.setSmallIcon(R.drawable.f71);
																																																																									}else if (Integer.parseInt(freePercent) == 72){
																																																																										builder.setSmallIcon(R.drawable.f72);
																																																																										}else if (Integer.parseInt(freePercent) == 73){
																																																																											builder.setSmallIcon(R.drawable.f73);
																																																																											}else if (Integer.parseInt(freePercent) == 74){
																																																																												builder.setSmallIcon(R.drawable.f74);
																																																																												}else if (Integer.parseInt(freePercent) == 75){
																																																																													builder.setSmallIcon(R.drawable.f75);
																																																																													}else if (Integer.parseInt(freePercent) == 76){
																																																																														builder.setSmallIcon(R.drawable.f76);
																																																																														}else if (Integer.parseInt(freePercent) == 77){
																																																																															builder.setSmallIcon(R.drawable.f77);
																																																																															}else if (Integer.parseInt(freePercent) == 78){
																																																																																builder.setSmallIcon(R.drawable.f78);
																																																																																}else if (Integer.parseInt(freePercent) == 79){
																																																																																	builder.setSmallIcon(R.drawable.f79);
																																																																																	}else if (Integer.parseInt(freePercent) == 80){
																																																																																		builder.setSmallIcon(R.drawable.f80);
																																																																																		}else if (Integer.parseInt(freePercent) == 81){
																																																																																			builder.setSmallIcon(R.drawable.f81);
																																																																																			}else if (Integer.parseInt(freePercent) == 82){
																																																																																				builder.setSmallIcon(R.drawable.f82);
																																																																																				}else if (Integer.parseInt(freePercent) == 83){
																																																																																					builder.setSmallIcon(R.drawable.f83);
																																																																																					}else if (Integer.parseInt(freePercent) == 84){
																																																																																						builder.setSmallIcon(R.drawable.f84);
																																																																																						}else if (Integer.parseInt(freePercent) == 85){
																																																																																							builder.setSmallIcon(R.drawable.f85);
																																																																																							}else if (Integer.parseInt(freePercent) == 86){
																																																																																								builder.setSmallIcon(R.drawable.f86);
																																																																																								}else if (Integer.parseInt(freePercent) == 87){
																																																																																									builder.setSmallIcon(R.drawable.f87);
																																																																																									}else if (Integer.parseInt(freePercent) == 88){
																																																																																										builder.setSmallIcon(R.drawable.f88);
																																																																																										}else if (Integer.parseInt(freePercent) == 89){
																																																																																											builder.setSmallIcon(R.drawable.f89);
																																																																																											}else if (Integer.parseInt(freePercent) == 90){
																																																																																												builder.setSmallIcon(R.drawable.f90);
																																																																																												}else if (Integer.parseInt(freePercent) == 91){
																																																																																													builder.setSmallIcon(R.drawable.f91);
																																																																																													}else if (Integer.parseInt(freePercent) == 92){
																																																																																														builder.setSmallIcon(R.drawable.f92);
																																																																																														}else if (Integer.parseInt(freePercent) == 93){
																																																																																															builder.setSmallIcon(R.drawable.f93);
																																																																																															}else if (Integer.parseInt(freePercent) == 94){
																																																																																																builder.setSmallIcon(R.drawable.f94);
																																																																																																}else if (Integer.parseInt(freePercent) == 95){
																																																																																																	builder.setSmallIcon(R.drawable.f95);
																																																																																																	}else if (Integer.parseInt(freePercent) == 96){
																																																																																																		builder.setSmallIcon(R.drawable.f96);
																																																																																																		}else if (Integer.parseInt(freePercent) == 97){
																																																																																																			builder.setSmallIcon(R.drawable.f97);
																																																																																																			}else if (Integer.parseInt(freePercent) == 98){
																																																																																																				builder.setSmallIcon(R.drawable.f98);
																																																																																																				}else if (Integer.parseInt(freePercent) == 99){
																																																																																																					builder.setSmallIcon(R.drawable.f99);
																																																																																																					}else if (Integer.parseInt(freePercent) == 100){
																																																																																																						builder.setSmallIcon(R.drawable.f100);
																																																																																																						}
		
		
		// Ongoing keeps the user from swiping the notification away while the service runs.
		builder.setOngoing(true);
		builder.setContentIntent(pi);
		// The RemoteViews layout replaces the standard title and text area of the notification.
		builder.setContent(remoteViews);

		notificationmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Each tick replaces the notification that has NOTIFICATION_ID, so one entry updates in
		// place.
		notificationmanager.notify(NOTIFICATION_ID, builder.build());
	}

	/**
	 * Reads one line from /proc/meminfo, the Linux kernel's memory report, which begins with the
	 * MemTotal line in kB. It is static and touches no service state. If the file cannot be opened
	 * or read, the error is printed and the method returns load as it stood: null when nothing was
	 * read.
	 */
	public static String getTotalRAM() {

		RandomAccessFile reader = null;
		String load = null;
		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Called on both the normal and the exception path; if the constructor failed, reader is
		// still null here.
		ReleaseUtil.release(reader);

		return load;
	}

	@Override
    public void onDestroy() {
           super.onDestroy();
           // Removes the app's notifications, including the ongoing memory notification, so none
           // stays after the service ends.
           notificationmanager.cancelAll();
           // Clears the pending tick; without this the Runnable would keep re-posting itself after
           // the service is destroyed.
           mHandler.removeCallbacksAndMessages(null);
           
    }
	
	
}
