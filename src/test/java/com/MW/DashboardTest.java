package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.MW.app.MainDashboardActivity;
import com.MW.app.MainTabBarActivity;
import com.andoid.cslbd.mwp.widget.AnimationLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard tab: its menu with rank, pop-up and ban checks, the news feed and magic search. */
public class DashboardTest extends AppTestBase {

	@Test
	public void menuShowsTheRankAndEachNewPopUpOnce() throws Exception {
		// A freshly registered account keeps the rank and pop-ups checked here from depending on
		// what other tests did with a shared account.
		int user = register();
		startApp();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);
		// The user id goes into the preferences before the dashboard starts, so the rank row can
		// be compared with this account's entry on the server.
		prefs.edit().putInt("USER_ID", user).commit();
		DashBoardMenuAC dashboard = startDashboard();
		// POPUP_ID is only stored once the pop-up feed has been handled, so waiting for it means
		// the menu and the dialog are ready to be checked.
		waitFor(() -> prefs.contains("POPUP_ID"));

		// The position is shown with a leading '#', e.g. position value="12" appears as "#12"; the
		// rank text is shown unchanged.
		String rank = get("/xml/userrank_new.php?user_id=" + user);
		View row = row((ListView) dashboard.findViewById(R.id.messagelist), 0);
		assertEquals("#" + first(rank, "position value=\"([^\"]*)"), text(row, R.id.ptxt));
		assertEquals(first(rank, "rank value=\"([^\"]*)"), text(row, R.id.ranktxt));

		String popUps = get("/xml/rss_android.php");
		// The dialog's message must be the last <title> in the pop-up feed, and the stored
		// POPUP_ID must be that feed's last <itemid>.
		AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(last(popUps, "<title>([^<]*)"), shadowOf(popUp).getMessage().toString());
		assertEquals(last(popUps, "<itemid>([^<]*)"), prefs.getString("POPUP_ID", null));
		// A normal device gets "0"; the banned-device test waits for "1".
		assertEquals("0", prefs.getString("USER_ISBAN", null));

		// Resuming the dashboard as a tab switch does rebuilds the menu, but the pop-up already
		// stored must not be shown again, so the count of shown dialogs stays the same.
		int shown = ShadowDialog.getShownDialogs().size();
		resume(dashboard);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void bannedDeviceGetsTheBanDialog() throws Exception {
		// deviceUDID lives on a shared singleton, so the old value is saved here and put back in
		// finally; otherwise every later test would run as the banned device.
		String saved = Shared.instance().deviceUDID;
		Shared.instance().deviceUDID = "badd0000deadbeef";
		try {
			startApp();
			final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);
			startDashboard();
			waitFor(() -> "1".equals(prefs.getString("USER_ISBAN", null)));
			assertTrue(shadowOf(dialogTitled("Sorry!")).getMessage().toString().startsWith("We have blocked your device"));
		} finally {
			Shared.instance().deviceUDID = saved;
		}
	}

	@Test
	public void withoutNetworkTheConnectivityDialogShows() throws Exception {
		// Pointing the HTTP proxy at port 1 on the local host keeps the app's requests through the
		// proxy from connecting. Both properties are cleared in finally so that later tests reach
		// the server again.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try {
			startDashboard();
			waitFor(() -> dialogTitled("No Network Connectivity") != null);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void myMwWithoutAccountOffersTheLoginScreen() {
		DashBoardMenuAC dashboard = startDashboard();
		ListView menu = (ListView) dashboard.findViewById(R.id.messagelist);
		// The item is found by its label in MENUE, so a change in the menu order does not break
		// the test; a null view is enough for the list's click listener.
		int position = Arrays.asList(DashBoardMenuAC.MENUE).indexOf("MyMW");
		menu.performItemClick(null, position, position);
		// Confirming the "Information" dialog must show the login screen inside the dashboard tab
		// and hide the menu list behind it.
		dialogTitled("Information").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(LoginAC.class, shown(dashboard).getClass());
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void newsFeedListsEverySectionFromTheServer() throws Exception {
		DashBoardMenuAC dashboard = startDashboard();
		ListView menu = (ListView) dashboard.findViewById(R.id.messagelist);
		assertEquals(View.VISIBLE, menu.getVisibility());
		ListView list = openNews(dashboard);
		assertEquals(View.GONE, menu.getVisibility());
		String feed = get("/iPhone/getMWNews.php");

		// The real-time post's block is cut out before NewsLand entries are counted, because that
		// post has its own row and must not be counted again in the news section.
		int pulse = count(feed, "<Top6RecentPulse>"), newsLand = count(feed.replaceAll("(?s)<TopOfRTPost>.*?</TopOfRTPost>", ""), "<type>NewsLand</type>"),
				events = count(feed, "<Event>"), upcoming = count(feed, "<MW_Event>"), food = count(feed, "<Food>");
		// the 8 news rows include the seed's post without text (an empty news_description_mob)
		assertEquals(4 + pulse + newsLand + events + 8 + upcoming + food, list.getAdapter().getCount());
		// The expected count is 4 fixed rows (top, best post, real-time post, food post), one row
		// per pulse and the five sections. For example, 2 pulses, 3 NewsLand, 1 event, 2 upcoming
		// and 4 food give 4+2+3+1+8+2+4 = 24.
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			// Each row becomes its shown texts with a '|' after each and one in front, so
			// contains("|X|") matches a whole text and never part of one.
			rows[i] = "|" + shownText(row(list, i));
			assertFalse("row " + i + " is blank", rows[i].trim().isEmpty());
		}
		assertTrue(rows[0].contains("|Crowd Index: " + first(feed, "<dl_crowd_index>([^<]*)") + "|"));
		assertTrue(rows[0].contains("|" + first(feed, "<w_current_temp>([^<]*)") + "\u00b0 F|"));
		// The pulse header is matched as a word followed by " PULSE", and the first pulse row must
		// end with the feed's first <msg>.
		assertTrue(rows[1].matches("\\|\\w+ PULSE\\|.*") && rows[1].endsWith(first(feed, "<msg>([^<]*)") + "|"));
		assertTrue(rows[pulse + 1].startsWith("|BEST POST OF THE DAY|"));
		assertTrue(rows[pulse + 2].startsWith("|MOST RECENT REAL-TIME POST|")
				&& rows[pulse + 2].endsWith(first(feed, "<TopOfRTPost>.*?<news_description_mob>([^<]*)") + "|"));
		assertTrue(rows[pulse + 3].startsWith("|MOST RECENT FOOD POST|"));
		int start = pulse + 4;
		// The headers are regular expressions. In each section only its first row may carry the
		// header, which the loop asserts as matches == (i == start) while start moves through the
		// sections in feed order.
		String[] headers = { "NEWS", "More News", "NEWS", "\\w+ EVENTS", "FOOD POST" };
		int[] sizes = { newsLand, events, 8, upcoming, food };
		for (int s = 0; s < headers.length; s++) {
			for (int i = start; i < start + sizes[s]; i++)
				assertEquals(headers[s] + " row " + i, i == start, rows[i].matches("(?s)\\|" + headers[s] + "\\|.*"));
			start += sizes[s];
		}
		// This is the first of the 8 news rows, right after the NewsLand and event sections; it
		// ends with the first <News> entry's description.
		assertTrue(rows[pulse + 4 + newsLand + events].endsWith(first(feed, "<News><id>.*?<news_description_mob>([^<]*)") + "|"));
		assertTrue(rows[rows.length - 1].contains(last(feed, "<Food>.*?<news_description_mob>([^<]*)")));
	}

	@Test
	public void newsFeedButtonsSidebarAndTapsSendTheirCodes() throws Exception {
		DashBoardMenuAC dashboard = startDashboard();
		ListView list = openNews(dashboard);
		MainDashboardActivity news = (MainDashboardActivity) shown(dashboard);
		AnimationLayout layout = (AnimationLayout) news.findViewById(R.id.animation_layout);
		// The sidebar's adapter arrives later than the feed's rows, so it is waited for before the
		// menu button is used.
		final ListView sidebar = (ListView) news.findViewById(R.id.foodtestListView);
		waitFor(() -> sidebar.getAdapter() != null);
		// btnMenu opens the sidebar. A leftward swipe (x 300 to 20) on the sidebar closes it, and
		// a rightward swipe (x 20 to 300) on the feed opens it again.
		news.findViewById(R.id.btnMenu).performClick();
		assertTrue(layout.isOpening());
		swipe(sidebar, 300, 20);
		assertFalse(layout.isOpening());
		swipe(list, 20, 300);
		assertTrue(layout.isOpening());

		String feed = get("/iPhone/getMWNews.php");
		// The same counts as in the listing test give the row indexes: top at 0, real-time post at
		// pulse + 2, first event after the NewsLand rows, and first upcoming row after the events
		// and the 8 news rows.
		int pulse = count(feed, "<Top6RecentPulse>"), newsLand = count(feed.replaceAll("(?s)<TopOfRTPost>.*?</TopOfRTPost>", ""), "<type>NewsLand</type>"), events = count(feed, "<Event>");
		View top = row(list, 0), realTime = row(list, pulse + 2), event = row(list, pulse + 4 + newsLand),
				upcoming = row(list, pulse + 4 + newsLand + events + 8);
		// a pulse row shown in a row recycled from the real-time post's opens nothing
		list.getAdapter().getView(1, row(list, pulse + 2), list).findViewById(R.id.textViewDescription).performClick();
		idle();
		assertTrue(shown(dashboard) instanceof MainDashboardActivity);
		// The two wait-time buttons of the top row open WaitTimeAC with Park "1" and "2"; idle()
		// lets the tab switch finish before the shown screen is read.
		top.findViewById(R.id.btnDlWaitTime).performClick();
		idle();
		assertEquals(WaitTimeAC.class, shown(dashboard).getClass());
		assertEquals("1", shown(dashboard).getIntent().getStringExtra("Park"));
		top.findViewById(R.id.btnDcaWaitTime).performClick();
		idle();
		assertEquals("2", shown(dashboard).getIntent().getStringExtra("Park"));
		realTime.findViewById(R.id.textViewDescription).performClick();
		// Taps that open a page load it into the WebView01 of the screen then shown, which
		// loadedUrl reads.
		assertEquals(first(feed, "<TopOfRTPost>.*?<post_url>([^<]*)"), loadedUrl(dashboard));
		event.findViewById(R.id.btnMoreNews).performClick();
		assertEquals("http://site.example/chatroom.php?rid=137", loadedUrl(dashboard));
		upcoming.findViewById(R.id.textViewDescription).performClick();
		assertEquals(first(feed, "<upc_post_url>([^<]*)"), loadedUrl(dashboard));
		news.findViewById(R.id.btnLogin).performClick();
		idle();
		assertEquals(LoginAC.class, shown(dashboard).getClass());

		// The feed is opened again from the login screen, and its sidebar entry is found by label
		// because its position is not fixed.
		openNews(dashboard);
		final ListView menu = (ListView) shown(dashboard).findViewById(R.id.foodtestListView);
		waitFor(() -> menu.getAdapter() != null);
		int position = Arrays.asList(toArray(menu.getAdapter())).indexOf("Post To The Lounge");
		menu.performItemClick(null, position, position);
		idle();
		assertEquals(PostToLoungeAC.class, shown(dashboard).getClass());

		// the feed loads on every opening, also on the one that schedules the full-screen ad
		MainTabBarActivity.adShowCount = 0; // as the app starts
		// Each pass opens the feed, and openNews waits until its rows arrive; the pass then leaves
		// through the login button so that the next openNews starts a new opening.
		for (int i = 0; i < 5; i++) {
			openNews(dashboard);
			shown(dashboard).findViewById(R.id.btnLogin).performClick();
			idle();
		}
	}

	@Test
	public void aRecycledFeedRowDoesNotGetThePictureOfItsFormerPost() throws Exception {
		ListView list = openNews(startDashboard());
		int pulse = count(get("/iPhone/getMWNews.php"), "<Top6RecentPulse>");
		View row = row(list, pulse + 2); // the real-time post's row: its poster's picture downloads
		// The first latch task drains the serial queue, so the picture download queued by row()
		// has run. The gate task then blocks the executor, so the food post's download queued next
		// cannot finish.
		CountDownLatch done = new CountDownLatch(1), gate = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { gate.await(); } catch (InterruptedException e) { } });
		try {
			// recycled for the food post, whose picture is still to come, as that download ends
			list.getAdapter().getView(pulse + 3, row, list);
			// idle() delivers the finished download to the main thread after the row was recycled,
			// and the row must then show no picture at all.
			idle();
			assertNull(((ImageView) row.findViewById(R.id.imageViewImage)).getDrawable());
		} finally {
			// Releasing the gate in finally lets the held download and every later task of other
			// tests run.
			gate.countDown();
		}
	}

	@Test
	public void magicSearchListsResultsAndOpensThem() throws Exception {
		DashBoardMenuAC dashboard = startDashboard();
		openNews(dashboard);
		MainDashboardActivity news = (MainDashboardActivity) shown(dashboard);
		EditText box = (EditText) news.findViewById(R.id.editMagicSearch);
		ListView results = (ListView) news.findViewById(R.id.magicSearchList);
		// Searching with an empty box must set no adapter and keep the results layout hidden.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertNull(results.getAdapter());
		assertEquals(View.GONE, news.findViewById(R.id.magicSerachListLayout).getVisibility());

		results = search(dashboard, "space");
		String found = get("/iPhone/magicsearch.php?searchstring=space");
		// One row per <data> result, plus a last "Search The Lounge" row.
		assertEquals(count(found, "<data>") + 1, results.getAdapter().getCount());
		assertEquals(first(found, "<name>([^<]*)"), text(row(results, 0), R.id.mainText));
		assertEquals("Search The Lounge", text(row(results, count(found, "<data>")), R.id.mainText));
		// the lounge row, shown in a row recycled from the ride's, shows none of the ride's texts
		TextView second = (TextView) results.getAdapter().getView(count(found, "<data>"), row(results, 0), results).findViewById(R.id.secondaryText);
		// The lounge row may hide the secondary text or leave it empty; either way none of the
		// ride's text may remain.
		assertTrue(second.getVisibility() != View.VISIBLE || second.length() == 0);
		// Closing the search empties the results and the box and hides the layout again.
		news.findViewById(R.id.searchClose).performClick();
		assertEquals(0, results.getAdapter().getCount());
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, news.findViewById(R.id.magicSerachListLayout).getVisibility());

		// at() gives the first row of a type. An "A" row opens SubmitWaitTimeAc with that ride's
		// rideID, and an "RM" row opens ResturantDetailAC with its rest_id.
		tap(search(dashboard, "space"), at(found, "A"));
		assertEquals(SubmitWaitTimeAc.class, shown(dashboard).getClass());
		assertEquals(first(found, "<type>A</type>.*?<rideID>([^<]*)"), shown(dashboard).getIntent().getStringExtra("RideID"));
		// Each opened screen is finished and idle() is run, so the feed's screen is shown again
		// before the next search reads it.
		shown(dashboard).finish();
		idle();
		tap(search(dashboard, "space"), at(found, "RM"));
		assertEquals(ResturantDetailAC.class, shown(dashboard).getClass());
		assertEquals(first(found, "<type>RM</type>.*?<rest_id>([^<]*)"), shown(dashboard).getIntent().getStringExtra("res_id"));
		shown(dashboard).finish();
		idle();
		// The last row is always the lounge search, which loads the lounge search page for the
		// typed text.
		tap(results = search(dashboard, "space"), results.getAdapter().getCount() - 1);
		assertEquals("http://www.parkapp.example/chatroom_search_results.php?txt_type=post&iphone=1&txt_search=space",
				loadedUrl(dashboard));
		shown(dashboard).finish();
		idle();
		// reserved characters reach the server and the lounge search as typed
		results = search(dashboard, "fish & chips");
		assertEquals("Fish & Chips  13.49$", text(row(results, 0), R.id.mainText));
		// One result plus the lounge row. The '&' and spaces must be sent as %26 and %20 in the
		// lounge URL, or the server would read the text as two parameters.
		assertEquals(2, results.getAdapter().getCount());
		tap(results, 1);
		assertEquals("http://www.parkapp.example/chatroom_search_results.php?txt_type=post&iphone=1&txt_search=fish%20%26%20chips",
				loadedUrl(dashboard));
	}

	/** Opens the news feed by its screen code and waits for its rows. */
	private ListView openNews(DashBoardMenuAC dashboard) throws Exception {
		// idle() lets the tab switch this call starts finish before the shown screen's feed list
		// is looked up.
		LoungeAC.m_FoodDetailMessage.OnShowDetalFromList(131);
		idle();
		final ListView list = (ListView) shown(dashboard).findViewById(R.id.listViewDashboard);
		// Only an adapter with at least one row counts, so a list whose adapter is set before the
		// feed arrives is still waited for.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** Types text into the news feed's search box, presses the IME Search key and waits for the results. */
	private ListView search(DashBoardMenuAC dashboard, String text) throws Exception {
		MainDashboardActivity news = (MainDashboardActivity) shown(dashboard);
		final ListView results = (ListView) news.findViewById(R.id.magicSearchList);
		EditText box = (EditText) news.findViewById(R.id.editMagicSearch);
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The results layout becomes visible as soon as the key is pressed, before any results
		// arrive; settle then waits for them.
		assertEquals(View.VISIBLE, news.findViewById(R.id.magicSerachListLayout).getVisibility());
		settle();
		return results;
	}

	/** Waits until the background tasks queued so far have run, then delivers their results. */
	private static void settle() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so this countdown only happens after every task
		// queued before it. The 20-second limit fails the test instead of hanging.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		idle();
	}

	/** The row of the first search result of the type. */
	private static int at(String found, String type) {
		// The prefix before the type's first "<type>" holds one "<data>" per result up to and
		// including its own. For example, a type first found in the third result gives 3 - 1 = row
		// 2. If the type is absent, indexOf gives -1 and substring throws.
		return count(found.substring(0, found.indexOf("<type>" + type + "<")), "<data>") - 1;
	}

	private static void tap(ListView list, int position) {
		// The row's view is passed along, so listeners that read the clicked view get a real one.
		list.performItemClick(row(list, position), position, position);
		idle();
	}

	/** Resumes the dashboard as a tab switch does and waits until its worker has rebuilt the menu. */
	private void resume(DashBoardMenuAC dashboard) throws Exception {
		// Pausing and resuming the local activity manager is what a switch away from the tab and
		// back does to the dashboard.
		host.getLocalActivityManager().dispatchPause(false);
		host.getLocalActivityManager().dispatchResume();
		final ListView menu = (ListView) dashboard.findViewById(R.id.messagelist);
		// The adapter in place at resume is kept, and a different instance means the worker has
		// set the rebuilt menu.
		final ListAdapter resumed = menu.getAdapter();
		waitFor(() -> menu.getAdapter() != resumed);
	}

	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Three events 10 ms apart at y 100: down at fromX, a move at the midpoint (300 to 20
		// moves at 160), and up at toX.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static String loadedUrl(DashBoardMenuAC dashboard) {
		// Clicks may switch screens or load pages through the main looper, so it is run before the
		// shown screen's WebView01 is read.
		idle();
		return shadowOf((WebView) shown(dashboard).findViewById(R.id.WebView01)).getLastLoadedUrl();
	}

	private static View row(ListView list, int position) {
		// A null convertView gives a fresh view on each call, so recycling is only exercised where
		// a test passes an existing row itself.
		return list.getAdapter().getView(position, null, list);
	}

	private static Object[] toArray(ListAdapter adapter) {
		Object[] items = new Object[adapter.getCount()];
		// Items come from getItem, so indexOf compares the adapter's own objects with a label.
		for (int i = 0; i < items.length; i++) items[i] = adapter.getItem(i);
		return items;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The texts a user sees in a row, each followed by "|". */
	private static String shownText(View v) {
		// Hidden views add nothing, and neither do their children. TextViews, which include
		// buttons and edit boxes, add their trimmed text and a '|'. Groups add their children's
		// texts depth-first in child order, so a row with a visible "A" and a hidden "B" gives
		// "A|".
		if (v.getVisibility() != View.VISIBLE) return "";
		if (v instanceof TextView) return ((TextView) v).getText().toString().trim() + "|";
		String shown = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shown += shownText(((ViewGroup) v).getChildAt(i));
		return shown;
	}

	/** A fresh account on the stand-in, so that no other test changes its rank or posts. */
	private static int register() throws Exception {
		// The nanoTime suffix gives each call a new name. The server answers with the new user's
		// id as text, which is trimmed before parsing.
		String name = "dash" + System.nanoTime();
		return Integer.parseInt(get("/xml/user_register.php?user_name=" + name + "&user_email=" + name + "@example.org&user_password=pw")
				.trim());
	}

	private static String get(String path) throws Exception {
		// The "\\A" delimiter makes next() return the whole body in one piece; an empty body gives
		// "", because hasNext() is false.
		try (InputStream in = new URL("http://127.0.0.1" + path).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	private static int count(String text, String part) {
		// A limit of -1 keeps trailing empty strings, so a match at the very end still counts. For
		// example, "a<x>b<x>" splits into "a", "b", "" and gives 2. Pattern.quote makes the part
		// literal.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	private static String first(String text, String regex) {
		// DOTALL lets ".*?" cross line breaks between elements. The assert fails with the pattern
		// as its message when nothing matches.
		Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text);
		assertTrue(regex, m.find());
		return m.group(1);
	}

	private static String last(String text, String regex) {
		// Without DOTALL, '.' stops at line ends. Every match is walked and the last group kept,
		// and the assert fails when there is none.
		Matcher m = Pattern.compile(regex).matcher(text);
		String found = null;
		while (m.find()) found = m.group(1);
		assertNotNull(regex, found);
		return found;
	}
}
