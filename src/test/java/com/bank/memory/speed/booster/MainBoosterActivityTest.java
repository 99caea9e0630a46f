/*
 * Checks the main screen: each tab's two-part title, the tab host and pager following each other
 * in both directions, the popup menu's rate and about items, and the back key sending the app
 * home. A second test recreates the activity on the History Log tab and expects both the tab and
 * the pager to reopen there.
 */
package com.bank.memory.speed.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainBoosterActivityTest {

	@Test
	public void mainScreenShowsTabsPopupMenuAndGoesHomeOnBack() {
		MainBoosterActivity main = Device.launch();
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		String[] titles = { "Memory Status", "Task Manager", "History Log", "Quick Setting" };
		// Tags run from Tab1 to Tab4; each title is the two text views joined with a space.
		for (int i = 0; i < 4; i++) {
			View tab = shadowOf(shadowOf(tabHost).getSpecByTag("Tab" + (i + 1))).getIndicatorAsView();
			assertEquals(titles[i], ((TextView) tab.findViewById(R.id.title_text)).getText() + " "
					+ ((TextView) tab.findViewById(R.id.title_text1)).getText());
		}
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Changing either the tab or the page must move the other to the same index.
		tabHost.setCurrentTab(2);
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(3);
		assertEquals(3, tabHost.getCurrentTab());

		main.findViewById(R.id.prefeButton).performClick();
		PopupWindow popup = shadowOf(Device.app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// Rate starts a view intent whose URI carries this package in its id parameter, and it
		// closes the popup.
		popup.getContentView().findViewById(R.id.rate).performClick();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("com.bank.memory.speed.booster", rate.getData().getQueryParameter("id"));
		assertFalse(popup.isShowing());

		main.findViewById(R.id.prefeButton).performClick();
		popup = shadowOf(Device.app()).getLatestPopupWindow();
		// About must also close the popup.
		popup.getContentView().findViewById(R.id.about).performClick();
		assertFalse(popup.isShowing());

		// Back is consumed, starts the home screen and finishes the activity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Intent home = shadowOf(main).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(main.isFinishing());
	}

	@Test
	public void recreatedOnHistoryLogReopensOnHistoryLog() {
		ActivityController<MainBoosterActivity> controller = Device.launchController();
		((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// recreate returns a new activity, so the views are looked up again on it.
		MainBoosterActivity main = controller.recreate().get();
		assertEquals("Tab3", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
		assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
	}
}
