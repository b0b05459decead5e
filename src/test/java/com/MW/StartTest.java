/*
 * Starts the app from its launcher and checks the tab host: six tabs, the dashboard selected, the
 * tab at index 5 tagged insider, itemPurchased false, and a dashboard menu with one row per MENUE
 * entry.
 */
package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;

/** The README's start command: the launcher opens the tab host on the dashboard's menu. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensTheTabHostOnTheDashboardMenu() {
		startApp();
		TabHost tabs = host.getTabHost();
		assertEquals(6, tabs.getTabWidget().getChildCount());
		assertEquals("dashboard", tabs.getCurrentTabTag());
		assertEquals("insider", shadowOfTag(tabs, 5));
		assertFalse(SplashScreen.itemPurchased);

		DashBoardMenuAC dashboard = startDashboard();
		ListView menu = (ListView) dashboard.findViewById(R.id.messagelist);
		assertEquals(DashBoardMenuAC.MENUE.length, menu.getAdapter().getCount());
	}

	/**
	 * Reads the tag at the given index by selecting that tab, then selects index 2 again.
	 */
	private static String shadowOfTag(TabHost tabs, int index) {
		tabs.setCurrentTab(index);
		String tag = tabs.getCurrentTabTag();
		tabs.setCurrentTab(2);
		return tag;
	}
}
