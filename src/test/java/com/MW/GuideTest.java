/*
 * Checks the guide purchase and the screens that depend on it under Robolectric, with
 * BillingStore.setPurchased deciding whether the purchase activity succeeds. The tests follow the
 * sidebar labels, the guide tab, its chapter list and the six chapter activities it starts.
 * openGuide plays the phone's part: it runs the PurchaseItem activity and hands its result back to
 * the tab host, after which the guide lists its chapters or sends the user to the dashboard.
 * Chapter screens are built from intents recorded on the host, and their rows are found by title
 * among the laid-out children. holdBackgroundWork stalls the shared AsyncTask.SERIAL_EXECUTOR to
 * simulate slow feeds and lookups.
 */
package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.MW.app.MainDashboardActivity;
import com.MW.group.TabGroupActivity;
import com.android.PlatItems.Items;
import com.android.PlatParser.PlatParserClass;
import com.android.vending.billing.BillingStore;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xml.sax.InputSource;

/**
 * Purchases, the guide tab and the guide's six chapter screens, against the stand-in's guide feed.
 * A tall screen, so that the chapters' rows are all laid out.
 */
@Config(qualifiers = "h1200dp")
public class GuideTest extends AppTestBase {

	/**
	 * These are the two sidebar labels whose presence tracks whether the guide is bought.
	 */
	private static final String UPGRADE = "Upgrade to Platinum!", GUIDE = "Insider's Guide";

	@After
	public void notBought() {
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, false);
		SplashScreen.itemPurchased = false;
	}

	@Test
	public void sidebarOffersTheUpgradeUntilTheGuideIsBought() throws Exception {
		List<String> menu = labels(dashboardSidebar(startDashboard()));
		assertTrue(menu.contains(UPGRADE));
		assertFalse(menu.contains(GUIDE));

		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		// Starting the app again picks up the purchase, setting itemPurchased before the dashboard
		// builds its sidebar.
		startApp();
		assertTrue(SplashScreen.itemPurchased);
		menu = labels(dashboardSidebar(startDashboard()));
		assertFalse(menu.contains(UPGRADE));
		assertTrue(menu.contains(GUIDE));
	}

	@Test
	public void upgradeRunsThePurchaseAndTheMenusFollowIt() throws Exception {
		startDashboard();
		TabGroupActivity resources = (TabGroupActivity) startTab("resource");
		// This is the sidebar of the screen currently shown inside the resource tab's group.
		final ListView side = sidebarOf(resources.getLocalActivityManager().getCurrentActivity());
		tap(side, UPGRADE);
		// While nothing is bought, the purchase activity ends with RESULT_CANCELED and a toast,
		// and the flag and the menu stay as they were.
		Activity purchase = started();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		assertFalse(SplashScreen.itemPurchased);
		assertTrue(labels(side).contains(UPGRADE));

		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		tap(side, UPGRADE);
		assertEquals(Activity.RESULT_OK, shadowOf(started()).getResultCode());
		assertTrue(SplashScreen.itemPurchased);
		// the purchase screen has closed: the tab host and its screen come back to the front
		Instrumentation phone = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		phone.callActivityOnPause(host);
		phone.callActivityOnResume(host);
		// The menu is rebuilt after the resume, so the test waits for the guide's label instead of
		// checking at once.
		waitFor(() -> labels(side).contains(GUIDE));
		assertFalse(labels(side).contains(UPGRADE));
		tap(side, GUIDE);
		assertEquals("insider", host.getTabHost().getCurrentTabTag());
	}

	@Test
	public void guideNotBoughtSaysFailedAndGoesToTheDashboard() throws Exception {
		DashBoardMenuAC dashboard = startDashboard();
		// Without the purchase, opening the guide toasts "Failed" and moves the host to the
		// dashboard tab showing the feed, and the guide list never gets an adapter.
		InsidersGuide guide = openGuide();
		assertEquals("Failed", ShadowToast.getTextOfLatestToast());
		assertEquals("dashboard", host.getTabHost().getCurrentTabTag());
		assertEquals(MainDashboardActivity.class, shown(dashboard).getClass());
		assertNull(((ListView) guide.findViewById(R.id.mainList)).getAdapter());

		// bought since: the tab's next visit checks again and shows the guide
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		// 14 rows, as in the bought-guide test.
		assertEquals(14, chapters(openGuide()).getAdapter().getCount());
	}

	@Test
	public void boughtGuideListsItsChaptersAndOpensThemByRow() throws Exception {
		DashBoardMenuAC dashboard = startDashboard();
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		InsidersGuide guide = openGuide();
		assertEquals("Congratulations", ShadowToast.getTextOfLatestToast());
		ListView list = chapters(guide);
		assertEquals(14, list.getAdapter().getCount());
		assertEquals("Save $100 Today", text(list.getAdapter().getView(1, null, list), R.id.textView1));

		// Rows 1 to 6 start their chapter activities as separate activities, seen as intents
		// recorded on the host; screens[row - 1] pairs each row with its class.
		Class<?>[] screens = { PlatSaveToday.class, Plat50Things.class, PlatBestFood.class, PlatRainyDay.class,
				PlatAnnualPass.class, PlatPlanVacation.class };
		for (int row = 1; row <= 6; row++) {
			list.performItemClick(null, row, row);
			assertEquals(screens[row - 1].getName(), shadowOf((Activity) host).getNextStartedActivity().getComponent().getClassName());
		}
		// These rows show a screen inside the dashboard tab and switch to it instead; idle() lets
		// the switch finish before the shown screen is read.
		Object[][] codes = { { 8, ToDoListAC.class }, { 10, EventGPSAC.class }, { 11, RestroomGPSAC.class },
				{ 12, RestaurantGPSAC.class }, { 13, SupportTab.class } };
		for (Object[] row : codes) {
			int position = (Integer) row[0];
			list.performItemClick(null, position, position);
			idle();
			assertEquals("row " + position, row[1], shown(dashboard).getClass());
			assertEquals("dashboard", host.getTabHost().getCurrentTabTag());
		}
		tap(sidebarOf(guide), GUIDE);
		assertEquals("insider", host.getTabHost().getCurrentTabTag());
	}

	@Test
	public void guideOfflineShowsTheNetworkDialog() throws Exception {
		startDashboard();
		// With no active network, the guide still sets an adapter, but it is empty, and the
		// network dialog is shown.
		ConnectivityManager network = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		final ListView list = (ListView) openGuide().findViewById(R.id.mainList);
		waitFor(() -> list.getAdapter() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network connectivity is Unavailable.", shadowOf(dialog).getMessage());
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Rows with a link open the page; its back opens the chapter again (AC). Title rows open the chapter named. */
	@Test
	public void chapterLinksOpenTheirPagesAndTitlesTheirChapters() throws Exception {
		startDashboard();
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		InsidersGuide guide = openGuide();
		// Each entry gives a chapter row, a row title and the page name in the expected URL; for
		// example, row 1's "Buy tickets online" loads .../guide/tickets.html.
		Object[][] links = { { 1, "Buy tickets online", "tickets" }, { 2, "Parade viewing spots", "parade" },
				{ 3, "Churros at Main Street Sweets", "churros" }, { 5, "Passholder parking", "parking" },
				{ 6, "Pack light", "packing" } };
		for (Object[] link : links) {
			Activity screen = chapter(guide, (Integer) link[0]);
			click(screen, (String) link[1]);
			Activity page = started();
			WebView web = (WebView) page.findViewById(R.id.platWebView);
			assertEquals("http://www.parkguide.example/guide/" + link[2] + ".html", shadowOf(web).getLastLoadedUrl());
			// The page's back button starts the chapter's own class again, which is read from the
			// page's recorded intent.
			page.findViewById(R.id.platWebBack).performClick();
			assertEquals(screen.getClass().getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
		// Title rows start the chapter they name. Chapter 6's "Call ahead for dining" row starts
		// nothing, so no intent is recorded.
		click(chapter(guide, 1), "50 Things You Need to Know");
		assertEquals(Plat50Things.class, started().getClass());
		click(chapter(guide, 2), "Best Food at Disneyland!");
		assertEquals(PlatBestFood.class, started().getClass());
		click(chapter(guide, 3), "Save $100 at Disneyland Today");
		assertEquals(PlatSaveToday.class, started().getClass());
		click(chapter(guide, 6), "Call ahead for dining");
		assertNull(shadowOf((Activity) host).getNextStartedActivity());
	}

	/** Rows with a place show their own distance from here and a pin; the map's back returns to the chapter. */
	@Test
	public void placesShowTheirDistanceAndPinsOpenTheMap() throws Exception {
		startDashboard();
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		InsidersGuide guide = openGuide();
		Activity saveToday = chapter(guide, 1);
		// Without the location permission, the place row shows only its subcategory, and a
		// "Location settings" dialog is shown.
		assertEquals("Main Street", text(row(saveToday, "Bring your own water bottle"), R.id.textView2));
		assertEquals("Location settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// The granted permission and a GPS last-known fix give the rows a position to measure
		// from.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(33.8093);
		here.setLongitude(-117.9187);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		// 0.001 degree of latitude is 364.80 feet
		Object[][] places = { { 1, "Bring your own water bottle", "Main Street\n364.80 feet", PlatSaveToday.class },
				{ 1, "Plaza Inn", "Main Street\n729.59 feet", PlatSaveToday.class },
				{ 3, "Churros at Main Street Sweets", "Main Street\n364.80 feet", PlatBestFood.class },
				{ 2, "Fireworks from the hub", "Main Street\n1094.39 feet", Plat50Things.class },
				{ 4, "Penny Arcade", "Games under one roof.\n1459.18 feet", PlatRainyDay.class } };
		// Each entry gives a chapter row, a place title, the expected second text and the chapter
		// that the map's back starts. The distances are 1 to 4 times 364.80 feet, e.g. 3 × 364.80
		// = 1094.39 after rounding.
		for (Object[] place : places) {
			final Activity screen = chapter(guide, (Integer) place[0]);
			final String title = (String) place[1];
			// The distance is added after a lookup, so the test waits for "feet" before comparing
			// the whole text.
			waitFor(() -> text(row(screen, title), R.id.textView2).endsWith("feet"));
			assertEquals(place[2], text(row(screen, title), R.id.textView2));

			View pin = row(screen, title).findViewById(R.id.imageView2);
			assertEquals(View.VISIBLE, pin.getVisibility());
			pin.performClick();
			Activity map = started();
			MapFragment fragment = (MapFragment) map.getFragmentManager().findFragmentById(R.id.map);
			List<MarkerOptions> markers = fragment.getMap().getMarkers();
			// The tapped place must be the last marker added to the map.
			assertEquals(title, markers.get(markers.size() - 1).getTitle());
			map.findViewById(R.id.btnMWMenu).performClick();
			assertEquals(((Class<?>) place[3]).getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		}

		// the plain distance rows (miles) too: each row gets its own place's distance once looked up
		Items near = new Items(), far = new Items();
		// near lies 0.001 degree of latitude north of here, and far lies 0.002 degree north.
		near.setLat("33.8103");
		near.setLon("-117.9187");
		far.setLat("33.8113");
		far.setLon("-117.9187");
		PlatGpsDistance rows = new PlatGpsDistance(host, R.layout.plat_save_row, Arrays.asList(near, far));
		final View first, second;
		// Holding the executor makes both getView calls happen before any lookup can run, so each
		// row has to wait for its own result.
		CountDownLatch busy = holdBackgroundWork();
		try {
			first = rows.getView(0, null, null);
			second = rows.getView(1, null, null);
		} finally {
			busy.countDown();
		}
		// empty until the lookup is done; a "0.0" set right away would never change
		waitFor(() -> !text(first, R.id.textView3).matches("|0\\.0") && !text(second, R.id.textView3).matches("|0\\.0"));
		// The rows show miles, and multiplying by 5280 gives feet: about 0.0691 miles for near is
		// 364.80 feet, and twice that for far is 729.59.
		assertEquals("364.80", String.format("%.2f", Double.parseDouble(text(first, R.id.textView3)) * 5280));
		assertEquals("729.59", String.format("%.2f", Double.parseDouble(text(second, R.id.textView3)) * 5280));
	}

	/** Each field of an entry takes its own element's text, whichever element comes first. */
	@Test
	public void feedEntriesTakeEachFieldFromItsOwnElement() throws Exception {
		// Every category carries all twelve elements with distinct texts, so the fields of an
		// entry show which elements each list reads.
		String fields = "<title>T</title><url>U</url><waittime>W</waittime><lastupdate>L</lastupdate><lat>1.5</lat><long>2.5</long>"
				+ "<subcat_name>S</subcat_name><fastpass>F</fastpass><fp_postedon>P</fp_postedon><desc>D</desc>"
				+ "<texttolink>X</texttolink><hyperlink>H</hyperlink>";
		StringBuilder feed = new StringBuilder("<guide>");
		// Seven categories with one entry each; each of the seven lists below must hold exactly
		// one entry.
		for (int cat : new int[] { 18, 15, 16, 21, 20, 23, 19 })
			feed.append("<category cat_id=\"" + cat + "\"><data>" + fields + "</data></category>");
		PlatParserClass parser = new PlatParserClass();
		// PlatParserClass is the SAX handler, and the feed is parsed from a string without any
		// network.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(feed + "</guide>")), parser);
		Object[][] lists = { { parser.getMainList(), "T" }, { parser.getSaveList(), "T U 1.5 2.5 S" },
				{ parser.getBestFoodList(), "T U 1.5 2.5 S W L" }, { parser.getThings50List(), "T U 1.5 2.5 S W L F P D" },
				{ parser.getRainyDayList(), "T 1.5 2.5 S W L F P D" }, { parser.getAnnualPassList(), "T X H" },
				{ parser.getVacationList(), "T X H" } };
		for (Object[] list : lists) {
			assertEquals(1, ((List<?>) list[0]).size());
			Items e = (Items) ((List<?>) list[0]).get(0);
			// The getters are joined in a fixed order, then runs of spaces are collapsed and the
			// ends trimmed. Empty fields therefore leave no gap: "T", "", "1.5" becomes "T 1.5".
			assertEquals(list[1], String.join(" ", e.getTitle(), e.getUrl(), e.getLat(), e.getLon(), e.getSubName(), e.getWaitTime(),
					e.getLastUpdate(), e.getFastPass(), e.getFpPost(), e.getDesc(), e.getTextLink(), e.getHyperLink()).replaceAll(" +", " ").trim());
		}
	}

	/** A feed that fails to load gives an empty chapter; a chapter left while it loads closes its loading dialog. */
	@Test
	public void chaptersFailingToLoadOrLeftWhileLoading() throws Exception {
		startDashboard();
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		InsidersGuide guide = openGuide();
		ListView list = chapters(guide);
		// InsidersGuide.url is static and the chapters opened here load from it, so it is swapped
		// for a page that fails to parse and restored in finally.
		String feed = InsidersGuide.url;
		InsidersGuide.url = "http://www.parkguide.example/guide/tickets.html"; // a page, not the feed: the parse fails
		try {
			// Chapters 1, 3 and 4 must still set an adapter, with no rows.
			for (int row : new int[] { 1, 3, 4 }) {
				list.performItemClick(null, row, row);
				final Activity screen = started();
				waitFor(() -> list(screen).getAdapter() != null);
				assertEquals(0, list(screen).getAdapter().getCount());
			}
		} finally {
			InsidersGuide.url = feed;
		}
		// a slow network: each chapter is left while its feed still loads
		CountDownLatch slowNetwork = holdBackgroundWork();
		try {
			// Each chapter is built from its recorded intent, and its loading dialog is up while
			// the held feed cannot load. Pausing must finish the screen and dismiss that dialog.
			for (int row = 1; row <= 6; row++) {
				list.performItemClick(null, row, row);
				Intent next = shadowOf((Activity) host).getNextStartedActivity();
				ActivityController<? extends Activity> screen = Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
				Dialog loading = ShadowDialog.getLatestDialog();
				assertTrue(loading.isShowing());
				screen.pause();
				assertTrue(screen.get().isFinishing());
				assertFalse(next.getComponent().getClassName(), loading.isShowing());
			}
		} finally {
			// Releasing the latch in finally lets the held feeds and every later task run.
			slowNetwork.countDown();
		}
	}

	// ---------------------------------------------------------------- the phone's part and lookups

	/** Shows the guide tab, runs the purchase it starts and hands the result back to it, as the phone does. */
	private InsidersGuide openGuide() {
		// Showing the tab records a started activity, and it is taken off first so that the
		// purchase request started for a result can be read next and run as PurchaseItem.
		InsidersGuide guide = (InsidersGuide) startTab("insider");
		shadowOf((Activity) host).getNextStartedActivity();
		ShadowActivity.IntentForResult purchase = shadowOf((Activity) host).getNextStartedActivityForResult();
		Activity item = Robolectric.buildActivity(PurchaseItem.class, purchase.intent).setup().get();
		// dispatchActivityResult is called by reflection with "insider" as the target id, so the
		// host routes the purchase's request code and result code, with no data, to the guide's
		// tab as the platform would on return.
		ReflectionHelpers.callInstanceMethod(Activity.class, host, "dispatchActivityResult", from(String.class, "insider"),
				from(int.class, purchase.requestCode), from(int.class, shadowOf(item).getResultCode()),
				from(Intent.class, null), from(ComponentCaller.class, null), from(String.class, "result"));
		idle();
		return guide;
	}

	/** Holds the app's queued background tasks back (a busy phone, a slow network) until the latch is counted down. */
	private static CountDownLatch holdBackgroundWork() {
		CountDownLatch hold = new CountDownLatch(1);
		// The executor is serial, so every task queued after this one waits until the latch is
		// counted down.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
		return hold;
	}

	private static ListView chapters(InsidersGuide guide) throws Exception {
		final ListView list = (ListView) guide.findViewById(R.id.mainList);
		// An adapter only counts once it has rows, so a list still waiting for its feed is not
		// returned early.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Taps a guide row and returns the chapter screen it opened, once its list is filled. */
	private Activity chapter(InsidersGuide guide, int row) throws Exception {
		chapters(guide).performItemClick(null, row, row);
		final Activity screen = started();
		// The test waits for laid-out children as well as an adapter, because row() searches only
		// the children on screen.
		waitFor(() -> list(screen).getAdapter() != null && list(screen).getChildCount() > 0);
		return screen;
	}

	/** The activity the last tap started, created as the phone would. */
	@SuppressWarnings("unchecked")
	private Activity started() throws Exception {
		// The next recorded intent is turned into its activity class by name; setup() creates,
		// starts and resumes it, and idle() runs its queued main-thread work.
		Intent next = shadowOf((Activity) host).getNextStartedActivity();
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, next).setup().get();
		idle();
		return activity;
	}

	private ListView dashboardSidebar(DashBoardMenuAC dashboard) throws Exception {
		// This switches the dashboard tab to the news feed the same way the dashboard tests open
		// it, so that the feed's sidebar can be read.
		LoungeAC.m_FoodDetailMessage.OnShowDetalFromList(131);
		idle();
		return sidebarOf(shown(dashboard));
	}

	private static ListView sidebarOf(Activity screen) throws Exception {
		final ListView side = (ListView) screen.findViewById(R.id.foodtestListView);
		waitFor(() -> side.getAdapter() != null);
		return side;
	}

	private static List<String> labels(ListView list) {
		List<String> labels = new ArrayList<String>();
		// String.valueOf turns each item into its label, and a null item becomes "null" instead of
		// throwing.
		for (int i = 0; i < list.getAdapter().getCount(); i++) labels.add(String.valueOf(list.getAdapter().getItem(i)));
		return labels;
	}

	private static void tap(ListView list, String label) {
		// A missing label gives position -1.
		int position = labels(list).indexOf(label);
		list.performItemClick(null, position, position);
		idle();
	}

	private static ListView list(Activity screen) {
		// The first ListView found depth-first under the decor view is taken, so each chapter
		// screen is expected to hold one list.
		return (ListView) first(screen.getWindow().getDecorView());
	}

	private static View first(View view) {
		// The view itself is returned when it is a ListView; otherwise children are searched in
		// order, and null is returned when there is none.
		if (view instanceof ListView) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = first(((ViewGroup) view).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	/** The shown row with that title. */
	private static View row(Activity screen, String title) {
		ListView list = list(screen);
		for (int i = 0; i < list.getChildCount(); i++)
			if (title.equals(text(list.getChildAt(i), R.id.textView1))) return list.getChildAt(i);
		throw new AssertionError("no row " + title);
	}

	private static void click(Activity screen, String title) {
		View row = row(screen, title);
		// The adapter position of the laid-out row is passed, so the list's click listener gets
		// the row and its position together.
		int position = list(screen).getPositionForView(row);
		list(screen).performItemClick(row, position, position);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
