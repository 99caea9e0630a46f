/*
 * Hosts four fragments in a ViewPager kept in step with a TabHost whose tab contents are only
 * empty placeholder views. Tabs and pages share the same indices, so onTabChanged moves the pager
 * and onPageSelected moves the tab. A custom title bar holds a button that opens a popup menu with
 * rate, more-apps and about entries. The current tab tag is saved and restored across recreation,
 * and the back key sends the user to the home screen and finishes the activity.
 */
package com.bank.memory.speed.booster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bank.memory.speed.booster.adapters.PagerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

@SuppressLint("NewApi")
public class MainBoosterActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
	TextView rate, moreApps, aboutUs;
	LayoutInflater mInflater;

	// Fake Content View Factory
	class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	/**
	 * Holds the tag that keys an entry in mapTabInfo.
	 */
	private class TabInfo {
		private String tag;

		TabInfo(String tag, Class<?> clazz, Bundle args) {
			this.tag = tag;

		}
	}

	RelativeLayout preferenceButton;
	/**
	 * Static so the static createTabView can use it; onCreate assigns it before initialiseTabHost
	 * builds the tab indicators.
	 */
	static Typeface typeFace;
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
	private PagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private TabHost mTabHost;
	private PopupWindow mDropdown = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature has to be requested before setContentView, and the title layout
		// is set only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_titlebar);
		preferenceButton = (RelativeLayout) findViewById(R.id.prefeButton);
		typeFace = Typeface.createFromAsset(getAssets(), "arial.ttf");
		// The pager is created before the saved tab is restored, because switching tabs runs
		// onTabChanged, which uses mViewPager.
		initialiseTabHost(savedInstanceState);
		intialiseViewPager();
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		preferenceButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// rate, moreApps and aboutUs are assigned inside initiatePopupWindow, so listeners
				// can only be attached after it returns. Each click builds a new popup, and the
				// handlers dismiss mDropdown, the latest one.
				initiatePopupWindow();
				rate.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent rate = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.bank.memory.speed.booster"));
						startActivity(rate);
						mDropdown.dismiss();
					}
				});
				moreApps.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent rate = new Intent(
								android.content.Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
						startActivity(rate);
						mDropdown.dismiss();
					}
				});
				aboutUs.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						mDropdown.dismiss();
					}
				});
				}
		});

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The tag is read back in onCreate to reselect the same tab.
		outState.putString("tab", mTabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	private void intialiseViewPager() {

		// The order here must match the tab order: index 0 MemoryStatus, 1 TaskManager, 2
		// HistoryLog, 3 QuickSetting.
		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(this, MemoryStatus.class.getName()));
		fragments.add(Fragment.instantiate(this, TaskManager.class.getName()));
		fragments.add(Fragment.instantiate(this, HistoryLog.class.getName()));
		fragments.add(Fragment.instantiate(this, QuickSetting.class.getName()));
		this.mPagerAdapter = new PagerAdapter(
				super.getSupportFragmentManager(), fragments);
		this.mViewPager = (ViewPager) super.findViewById(R.id.pager);
		this.mViewPager.setAdapter(this.mPagerAdapter);
		this.mViewPager.setOnPageChangeListener(this);
	}

	private void initialiseTabHost(Bundle args) {
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup();
		TabInfo tabInfo = null;
		MainBoosterActivity.AddTab(
				this,
				this.mTabHost,
				this.mTabHost.newTabSpec("Tab1").setIndicator(
						createTabView(getBaseContext(), "Memory", "Status")),
				(tabInfo = new TabInfo("Tab1", MemoryStatus.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		MainBoosterActivity.AddTab(
				this,
				this.mTabHost,
				this.mTabHost.newTabSpec("Tab2").setIndicator(
						createTabView(getBaseContext(), "Task", "Manager")),
				(tabInfo = new TabInfo("Tab2", TaskManager.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);

		MainBoosterActivity.AddTab(
				this,
				this.mTabHost,
				this.mTabHost.newTabSpec("Tab3").setIndicator(
						createTabView(getBaseContext(), "History", "Log")),
				(tabInfo = new TabInfo("Tab3", HistoryLog.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		MainBoosterActivity.AddTab(
				this,
				this.mTabHost,
				this.mTabHost.newTabSpec("Tab4").setIndicator(
						createTabView(getBaseContext(), "Quick", "Setting")),
				(tabInfo = new TabInfo("Tab3", QuickSetting.class, args)));
		this.mapTabInfo.put(tabInfo.tag, tabInfo);
		// The listener is attached only after every tab is added, so adding tabs does not run
		// onTabChanged before mViewPager exists.
		mTabHost.setOnTabChangedListener(this);
	}

	/**
	 * Inflates the two-line tab indicator; typeFace must already be loaded when this runs.
	 */
	private static View createTabView(final Context context, String tabText, String tabText1) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab_bg, null,
				false);
		TextView tv = (TextView) view.findViewById(R.id.title_text);
		TextView tv1 = (TextView) view.findViewById(R.id.title_text1);
		tv.setText(tabText);
		tv1.setText(tabText1);
		tv.setTypeface(typeFace);
		tv1.setTypeface(typeFace);
		return view;
	}

	private static void AddTab(MainBoosterActivity activity,
			TabHost tabHost, TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		// Attach a Tab view factory to the spec
		tabSpec.setContent(activity.new TabFactory(activity));
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tag) {
		// Tapping the third tab gives pos 2, which shows the HistoryLog page. An offscreen limit
		// of 3 keeps all other pages of the four alive.
		int pos = this.mTabHost.getCurrentTab();
		this.mViewPager.setCurrentItem(pos);
		this.mViewPager.setOffscreenPageLimit(3);

	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Together with onTabChanged this forms a loop, which stops because selecting an already
	 * current tab or page does not notify again.
	 */
	public void onPageSelected(int position) {
		this.mTabHost.setCurrentTab(position);
	}

	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Back opens the home screen in a new task and finishes this activity; returning true marks
	 * the key as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	public PopupWindow initiatePopupWindow() {
		try {

			// Builds a new focusable popup 150 pixels wide and as tall as its content, anchored 5
			// pixels right of and below preferenceButton. If anything throws, the trace is printed
			// and mDropdown keeps its earlier value, which may be null.
			mInflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout = mInflater.inflate(R.layout.custom_popup_menu,
					null);
			rate = (TextView) layout.findViewById(R.id.rate);
			moreApps = (TextView) layout.findViewById(R.id.moreapps);
			aboutUs = (TextView) layout.findViewById(R.id.about);
			layout.measure(0, 0);
			mDropdown = new PopupWindow(layout, 150,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable is set so the focusable popup can be dismissed by touching
			// outside it.
			@SuppressWarnings("deprecation")
			Drawable background = this.getResources().getDrawable(
					R.drawable.custm_popup_background);
			mDropdown.setBackgroundDrawable(background);
			mDropdown.showAsDropDown(preferenceButton, 5, 5);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mDropdown;
	}

}
