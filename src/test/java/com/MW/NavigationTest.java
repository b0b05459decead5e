/*
 * Drives the app's shared screen listener by numeric code and checks the result: which activity
 * the dashboard then shows, which URL its web view loaded, which tab became current, or which
 * activity the host started. Each step calls the listener, runs pending work with idle, then
 * inspects shown(dashboard) or the host's TabHost. The back-navigation test uses onBackPressed,
 * finish and a tab tap, and checks that the dashboard empties its body while neither it nor the
 * host finishes.
 */
package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.MW.app.MainDashboardActivity;
import com.MW.model.Ride;

import org.junit.Test;

/** Screen codes open their screens in the dashboard, and back returns to the opener. */
public class NavigationTest extends AppTestBase {

	/**
	 * Each row pairs a code with the activity class that the loop below expects the dashboard to
	 * show after that code.
	 */
	private static final Object[][] SCREENS = {
			{ 101, WaitTimeAC.class }, { 702, WaitTimeAC.class }, { 103, LoungeAC.class }, { 201, PostToLoungeAC.class },
			{ 707, LoginAC.class }, { 704, NewUserAC.class }, { 107, WhatNextAC.class }, { 108, RestaurantGPSAC.class },
			{ 109, RestroomGPSAC.class }, { 110, EventGPSAC.class }, { 115, RadioAC.class }, { 119, TwitterAC.class },
			{ 122, SupportTab.class }, { 125, ToDoListAC.class }, { 126, SettingsAC.class }, { 127, ReminderAC.class },
			{ 131, MainDashboardActivity.class }, { 900, MWStoreAC.class }, { 601, BackgroundAC.class } };

	/**
	 * Each row pairs a code with the URL expected as the last one loaded by the shown screen's
	 * WebView01.
	 */
	private static final Object[][] PAGES = {
			{ 104, "http://allears.net/dlr/din/menu/menus.htm" },
			{ 111, "http://parkapp.example/disneyland-hours-events.php" },
			{ 113, "http://facebook.com/parkapp" }, { 114, "http://www.parkapp.example/video_android.html" },
			{ 120, "http://www.parkapp.example/disneyland/mattercam.php" },
			{ 124, "http://i.wund.com/cgi-bin/findweather/getForecast?brand=iphone&query=92801" } };

	@Test
	public void everyCodeOpensItsScreen() {
		DashBoardMenuAC dashboard = startDashboard();
		// The listener is reached here through LoungeAC's static field; other tests reach it
		// through FoodAC, MainDashboardActivity or TwitterAC.
		FoodAC.FoodDetailMessage codes = LoungeAC.m_FoodDetailMessage;
		for (Object[] row : SCREENS) {
			codes.OnShowDetalFromList((Integer) row[0]);
			// The screen change is only checked after pending work has run, so idle must come
			// before the assertion.
			idle();
			assertEquals("code " + row[0], row[1], shown(dashboard).getClass());
			// An opened screen appears inside the dashboard tab, so the current tab tag stays
			// "dashboard" for every code in SCREENS.
			assertEquals("dashboard", host.getTabHost().getCurrentTabTag());
		}
		for (Object[] row : PAGES) {
			codes.OnShowDetalFromList((Integer) row[0]);
			idle();
			assertEquals("code " + row[0], row[1], loadedUrl(dashboard));
		}
		// Code 706 reads its ride from the static MapViewAc.ride, so the ride must be set before
		// the call; its latitude and park name reach the shown screen as the LAT and RIDE extras.
		Ride ride = new Ride();
		ride.setLat("33.81");
		ride.setLong1("-117.92");
		ride.setParkName("Space Ride");
		MapViewAc.ride = ride;
		codes.OnShowDetalFromList(706);
		idle();
		assertEquals("33.81", shown(dashboard).getIntent().getStringExtra("LAT"));
		assertEquals("Space Ride", shown(dashboard).getIntent().getStringExtra("RIDE"));

		// These codes switch tabs rather than open a screen, and the tag is asserted straight
		// after the call with no idle.
		String[][] tabs = { { "128", "food" }, { "129", "resource" }, { "130", "passholder" }, { "710", "insider" } };
		for (String[] tab : tabs) {
			codes.OnShowDetalFromList(Integer.parseInt(tab[0]));
			assertEquals(tab[1], host.getTabHost().getCurrentTabTag());
		}
		// Code 711 starts PurchaseItem as a separate activity from the host, so it is read from
		// the host's started intents, not from the dashboard.
		codes.OnShowDetalFromList(711);
		assertEquals(PurchaseItem.class.getName(), shadowOf((Activity) host).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void accountCodesNeedALoginFirst() {
		DashBoardMenuAC dashboard = startDashboard();
		MainDashboardActivity.m_FoodDetailMessage.OnShowDetalFromList(121);
		idle();
		// Without a stored USER_ID, code 121 shows an "Information" dialog, and its positive
		// button opens LoginAC.
		dialogTitled("Information").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(LoginAC.class, shown(dashboard).getClass());

		// commit writes the id before the next call, which then loads the page with user_id=2 in
		// its query.
		PreferenceManager.getDefaultSharedPreferences(host).edit().putInt("USER_ID", 2).commit();
		MainDashboardActivity.m_FoodDetailMessage.OnShowDetalFromList(121);
		idle();
		assertEquals("http://www.parkapp.example/mypost.php?user_id=2", loadedUrl(dashboard));
		MainDashboardActivity.m_FoodDetailMessage.OnShowDetalFromList(800);
		idle();
		assertEquals(ReminderAC.class, shown(dashboard).getClass());
	}

	@Test
	public void menuLabelsOpenTheirScreens() {
		DashBoardMenuAC dashboard = startDashboard();
		ListView menu = (ListView) dashboard.findViewById(R.id.messagelist);
		Object[][] labels = { { 2, WaitTimeAC.class }, { 7, PostToLoungeAC.class }, { 8, ToDoListAC.class },
				{ 12, WhatNextAC.class }, { 21, RadioAC.class }, { 23, TwitterAC.class }, { 27, ReminderAC.class },
				{ 28, SettingsAC.class } };
		for (Object[] row : labels) {
			int position = (Integer) row[0];
			// The item is clicked with a null view and an id equal to its position; the failure
			// message names the label at that position in DashBoardMenuAC.MENUE.
			menu.performItemClick(null, position, position);
			idle();
			assertEquals("label " + DashBoardMenuAC.MENUE[position], row[1], shown(dashboard).getClass());
		}
		// Position 4 switches to the food tab instead of opening a screen in the dashboard.
		menu.performItemClick(null, 4, 4);
		assertEquals("food", host.getTabHost().getCurrentTabTag());
	}

	@Test
	public void backReturnsToTheScreenThatOpenedIt() {
		DashBoardMenuAC dashboard = startDashboard();
		TwitterAC.m_FoodDetailMessage.OnShowDetalFromList(119);
		idle();
		TwitterAC.m_FoodDetailMessage.OnShowDetalWebView("http://friendfeed.com/parkapp", TwitterAC.openType);
		idle();
		assertEquals(WebViewAC.class, shown(dashboard).getClass());

		host.onBackPressed();
		idle();
		assertEquals(TwitterAC.class, shown(dashboard).getClass());
		// Going back from the web view also resets WebViewAC.openType to 0.
		assertEquals(0, WebViewAC.openType);

		// finish on the embedded screen goes to its parent through HostShadows, which removes it
		// from containerBody without finishing the dashboard or the host.
		shown(dashboard).finish();
		idle();
		assertNull(shown(dashboard));
		assertFalse(dashboard.isFinishing());
		assertFalse(host.isFinishing());
		assertEquals(0, ((ViewGroup) dashboard.findViewById(R.id.containerBody)).getChildCount());

		TwitterAC.m_FoodDetailMessage.OnShowDetalFromList(101);
		idle();
		host.onBackPressed();
		idle();
		assertNull(shown(dashboard));

		// screens with no back action of their own, opened from the food tab's sidebar, and the reminders' date picker
		for (int code : new int[] { 900, 119, 108, 127 }) {
			// Each code is sent from the food tab's listener and then viewed in the dashboard tab;
			// 127 is skipped for back, so ReminderAC stays shown for the date-picker step below.
			startTab("food");
			FoodAC.m_FoodDetailMessage.OnShowDetalFromList(code);
			startTab("dashboard");
			if (code != 127) {
				host.onBackPressed();
				idle();
				assertNull("back from " + code, shown(dashboard));
				assertFalse(host.isFinishing());
			}
		}
		shown(dashboard).findViewById(R.id.SelectTimeBtn).performClick();
		idle();
		assertEquals(DateTimePickerActivity.class, shown(dashboard).getClass());
		host.onBackPressed();
		idle();
		assertEquals(ReminderAC.class, shown(dashboard).getClass());

		// a tap on the selected dashboard tab, after the food tab's group was made, returns to the menu list
		TwitterAC.m_FoodDetailMessage.OnShowDetalFromList(101);
		idle();
		// The child at index 2 of the TabWidget is taken as the dashboard tab's indicator;
		// HostShadows moves each indicator into the TabWidget so it can be found there.
		View tab = host.getTabHost().getTabWidget().getChildAt(2);
		long t = SystemClock.uptimeMillis();
		// A down event and an up event 10 ms later at the same point make one tap on the
		// indicator.
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		assertNull(shown(dashboard));
	}

	private static String loadedUrl(DashBoardMenuAC dashboard) {
		Activity page = shown(dashboard);
		return shadowOf((WebView) page.findViewById(R.id.WebView01)).getLastLoadedUrl();
	}
}
