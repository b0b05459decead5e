/*
 * Drives the dashboard tab host through Robolectric and checks what each screen loads or shows:
 * web pages reached from the menu, the sidebars and the feed list, the resources and passholder
 * tabs, the support form's validation and its mail sent to a local GreenMail SMTP server, the
 * radio player, and the backgrounds list. Tests write USER_ID and other values to the default
 * shared preferences before starting the dashboard, because the screens read them from there. Some
 * tests register a fresh user over HTTP to get a rank-1 account. Several tests wait on background
 * work with waitFor. Page addresses are compared with matches, where a * in the expected address
 * stands for any text.
 */
package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.MW.app.MainTabBarActivity;
import com.MW.group.TabGroupActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Web pages, the resources and passholder tabs, the feed list, support, radio and backgrounds. */
public class PagesTest extends AppTestBase {

	/**
	 * Expected address of the Hours & Events page. The * lets matches accept any text in that part
	 * of the path.
	 */
	private static final String HOURS = "http://parkapp.example/*-hours-events.php";

	/**
	 * Each label is tapped through tap, which picks the first menu row ending with it. A label
	 * written with a leading space, such as " Secrets", therefore matches a row whose text has
	 * something before that space. After the loop, the Hours & Events page is used to check the
	 * browser buttons against a history pushed into the WebView shadow.
	 */
	@Test
	public void menuPagesLoadTheirAddressesWithWorkingButtonsAndBackReturnsToTheMenu() {
		// MyMW's expected address ends in user_id=2, and that value comes from this stored id.
		prefs().edit().putInt("USER_ID", 2).commit();
		DashBoardMenuAC d = startDashboard();
		String[][] pages = {{"Food- Menus", "http://allears.net/dlr/din/menu/menus.htm"}, {"Hours & Events", HOURS},
				{" Secrets", "http://parkapp.example/blog/?p=80"},
				{" Facebook Newsfeed", "http://facebook.com/parkapp"},
				{" Webcams", "http://www.parkapp.example/video_android.html"},
				{"Mattercam Land", "http://www.parkapp.example/*/mattercam.php"},
				{" Tips& Updates", "http://parkapp.example/blog"},
				{"Support", "http://www.parkapp.example/support1.html"},
				{"devshop.example", "http://www.parkapp.example/devshopresource.html"},
				{"Weather", "http://i.wund.com/cgi-bin/findweather/getForecast?brand=iphone&query=92801"},
				{"MyMW", "http://www.parkapp.example/mypost.php?user_id=2"}};
		for (String[] page : pages) {
			tap((ListView) d.findViewById(R.id.messagelist), page[0]);
			assertTrue(page[0], matches(page[1], shadowOf(web(shown(d))).getLastLoadedUrl()));
			// Back closes each page, and shown(d) must be null again before the next label is
			// tapped, so every tap starts from the menu.
			host.onBackPressed();
			idle();
			assertNull(page[0], shown(d));
		}

		tap((ListView) d.findViewById(R.id.messagelist), "Hours & Events");
		Activity page = shown(d);
		WebView web = web(page);
		String start = shadowOf(web).getLastLoadedUrl();
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnHome).getVisibility());
		// A two-entry history is pushed into the shadow, start and then next.php, so Backward and
		// Forward have an entry to move to.
		shadowOf(web).pushEntryToHistory(start);
		shadowOf(web).pushEntryToHistory("http://parkapp.example/next.php");
		page.findViewById(R.id.btnBackward).performClick();
		assertEquals(start, web.getOriginalUrl());
		page.findViewById(R.id.btnForward).performClick();
		assertEquals("http://parkapp.example/next.php", web.getOriginalUrl());
		// Refresh must reload exactly once, as counted by the shadow's reload invocations.
		page.findViewById(R.id.btnRefresh).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// Moving to another address first shows that Home loads the address the page started with,
		// not the one currently shown.
		web.loadUrl("http://parkapp.example/other.php");
		page.findViewById(R.id.btnHome).performClick();
		assertEquals(start, shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Uses a fresh rank-1 user and a stored background address. The sidebar opened by
	 * onClickContentButton must show rank 1 in its first row. Tapping a sidebar entry switches the
	 * host to the dashboard tab and opens the page there.
	 */
	@Test
	public void resourcesTabShowsItsPageTheBackgroundAndASidebarWithTheRank() throws Exception {
		String bg = "http://www.parkapp.example/images/bg/3.png";
		prefs().edit().putString("Background_URL", bg).putInt("USER_ID", freshUser()).commit();
		DashBoardMenuAC d = startDashboard();
		// Waits until the static MainTabBarActivity.bitmap holds a 64-wide picture before opening
		// the tab. The check that follows expects the resources screen to use that exact Bitmap
		// object.
		waitFor(() -> MainTabBarActivity.bitmap.getWidth() == 64);
		Activity res = tabScreen("resource");
		WebView web = web(res);
		assertEquals("http://app-host.example/resourcesandroid.html", shadowOf(web).getLastLoadedUrl());
		assertSame(MainTabBarActivity.bitmap, ((BitmapDrawable) res.findViewById(R.id.animation_layout).getBackground()).getBitmap());
		// The screen's own picture view is filled separately from the layout background, so it
		// gets a second wait.
		waitFor(() -> width(res) == 64);
		// After moving to another page, Back must end with the resources address loaded again.
		web.loadUrl("http://app-host.example/other.html");
		res.findViewById(R.id.btnBack).performClick();
		assertEquals("http://app-host.example/resourcesandroid.html", shadowOf(web).getLastLoadedUrl());
		res.findViewById(R.id.btnRefresh).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());

		((ResourceAC) res).onClickContentButton(null);
		// The wait covers both the stored USER_RANK and the sidebar's adapter, because row 0 is
		// built from the adapter and must show rank 1.
		ListView side = (ListView) res.findViewById(R.id.foodtestListView);
		waitFor(() -> "1".equals(prefs().getString("USER_RANK", null)) && side.getAdapter() != null);
		View rankRow = side.getAdapter().getView(0, null, side);
		assertEquals("1", ((TextView) rankRow.findViewById(R.id.ranktxt)).getText().toString());
		assertTrue(((TextView) rankRow.findViewById(R.id.ptxt)).getText().toString().startsWith("#"));

		// The sidebar entry moves the host to the dashboard tab, and the page opens there on top
		// of the menu.
		tap(side, "Hours & Events");
		assertEquals("dashboard", host.getTabHost().getCurrentTabTag());
		assertTrue(matches(HOURS, shadowOf(web(shown(d))).getLastLoadedUrl()));
	}

	/**
	 * A horizontal swipe on the passholder page, from x 10 to x 300 along y 100, must open the
	 * sidebar. The sidebar's Radio entry then opens the radio screen in the dashboard tab.
	 */
	@Test
	public void passholderTabShowsItsPageAndItsSwipedSidebarOpensTheRadio() throws Exception {
		DashBoardMenuAC d = startDashboard();
		Activity pass = tabScreen("passholder");
		WebView web = web(pass);
		assertEquals("http://app-portal.example/placeholder.html", shadowOf(web).getLastLoadedUrl());
		// All three events share downTime t, with event times 0, 20 and 40 ms later, so they read
		// as one gesture.
		long t = SystemClock.uptimeMillis();
		web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 100, 0));
		web.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 100, 0));
		ListView side = (ListView) pass.findViewById(R.id.foodtestListView);
		// The test waits for the sidebar's adapter before it checks isOpening and taps a row.
		waitFor(() -> side.getAdapter() != null);
		assertTrue(((com.andoid.cslbd.mwp.widget.AnimationLayout) pass.findViewById(R.id.animation_layout)).isOpening());

		tap(side, " Radio");
		assertTrue(shown(d) instanceof RadioAC);
	}

	/**
	 * Code 119 shows a five-row list. Each row must load an address that starts with its expected
	 * prefix, and no two rows may load the same address.
	 */
	@Test
	public void feedListOpensEachOfItsFivePagesAndBackReturnsToTheList() {
		DashBoardMenuAC d = startDashboard();
		code(119);
		String[] sites = {"http://search.twitter.com/search?q=", "http://friendfeed.com/", "http://friendfeed.com/q",
				"http://search.twitter.com/search?q=+near", "http://hahlo.com/"};
		ListView list = (ListView) shown(d).findViewById(R.id.messagelist);
		assertEquals(5, list.getAdapter().getCount());
		Set<String> loaded = new HashSet<String>();
		for (int i = 0; i < 5; i++) {
			// The list is taken from the screen shown at that moment, since Back returns to the
			// list screen before each tap.
			list = (ListView) shown(d).findViewById(R.id.messagelist);
			tap(list, (String) list.getAdapter().getItem(i));
			String url = shadowOf(web(shown(d))).getLastLoadedUrl();
			// HashSet.add returns false for an address already seen, so a repeated address fails
			// this assertion.
			assertTrue(url, url.startsWith(sites[i]) && loaded.add(url));
			// The page's btnBack, followed by idle, must bring the feed list screen back.
			shown(d).findViewById(R.id.btnBack).performClick();
			idle();
			assertTrue(shown(d) instanceof TwitterAC);
		}
	}

	/**
	 * Each step fills more fields than the last, and the toast names the first problem found. The
	 * order of the messages shows the checks run name, email presence, comment, then email format.
	 * The last step fills all three fields with a malformed email to reach the format check.
	 */
	@Test
	public void supportFormRequiresNameEmailAndCommentAndAValidEmail() {
		DashBoardMenuAC d = startDashboard();
		code(122);
		Activity form = shown(d);
		String[][] steps = {{"", "", "", "Please Enter Name"}, {"Ann", "", "", "Please Enter Email Address"},
				{"Ann", "ann@example.org", "", "Please Enter Comment"}, {"Ann", "ann-at-example", "Hi", "Please Enter Valid Email Address"}};
		for (String[] s : steps) {
			fill(form, s[0], s[1], s[2]);
			assertEquals(s[3], ShadowToast.getTextOfLatestToast());
		}
		// Four refused sends must leave the form as the screen shown.
		assertSame(form, shown(d));
	}

	/**
	 * A GreenMail SMTP server on a free local port receives the mail. useSmtp points the mail.smtp
	 * system properties at that server before the dashboard starts.
	 */
	@Test
	public void supportFormMailsTheRequestToSupport() throws Exception {
		GreenMail smtp = new GreenMail(new ServerSetup(freePort(), "127.0.0.1", "smtp"));
		smtp.start();
		try {
			useSmtp(smtp.getSmtp().getPort());
			DashBoardMenuAC d = startDashboard();
			code(122);
			Activity form = shown(d);
			fill(form, "Ann", "ann@example.org", "The map is blank");
			// Sending happens in the background, so the test waits up to 10000 ms for one message.
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			MimeMessage mail = smtp.getReceivedMessages()[0];
			assertEquals("support@parkfeed.example", mail.getAllRecipients()[0].toString());
			// The From address is the one typed into the form, and the recipient is the fixed
			// support address.
			assertEquals("ann@example.org", mail.getFrom()[0].toString());
			String body = mail.getContent().toString();
			assertTrue(body, body.contains("Name:- Ann") && body.contains("The map is blank"));
			// After a successful send the form closes, so the shown screen must change.
			waitFor(() -> shown(d) != form);
		} finally {
			// The server is stopped in finally, so its port is released even when an assertion
			// fails.
			smtp.stop();
		}
	}

	/**
	 * freePort returns a port whose probe socket is already closed, so nothing listens there and
	 * the send fails. The form must show the failure toast and stay open.
	 */
	@Test
	public void supportFormShowsAFailedSend() throws Exception {
		useSmtp(freePort());
		DashBoardMenuAC d = startDashboard();
		code(122);
		Activity form = shown(d);
		fill(form, "Ann", "ann@example.org", "Hello");
		waitFor(() -> "Sending failed. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));
		assertSame(form, shown(d));
	}

	/**
	 * ShadowMediaPlayer is given media info for the stream address, with a 60000 ms duration and
	 * no preparation delay. This lets the player start and later reach its end.
	 */
	@Test
	public void radioFromTheMenuPlaysAndStopsTheStream() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://www.parkapp.example/radio/stream.wav"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		DashBoardMenuAC d = startDashboard();
		tap((ListView) d.findViewById(R.id.messagelist), " Radio");
		Activity radio = shown(d);
		radio.findViewById(R.id.radioPlay).performClick();
		idle();
		// The playing state is kept in Shared.instance().isSongPlaying, outside the screen, which
		// lets it outlast the screen.
		assertTrue(Shared.instance().isSongPlaying);
		assertEquals("Playing", ((TextView) radio.findViewById(R.id.radioStatus)).getText().toString());
		radio.findViewById(R.id.radioStop).performClick();
		assertFalse(Shared.instance().isSongPlaying);
		assertEquals("Stopped", ((TextView) radio.findViewById(R.id.radioStatus)).getText().toString());

		// it plays on after Back; the radio screen opened again tells when the stream has ended
		radio.findViewById(R.id.radioPlay).performClick();
		idle();
		host.onBackPressed();
		idle();
		// A new radio screen reads the shared state, so it shows Playing for the stream started on
		// the old screen.
		tap((ListView) d.findViewById(R.id.messagelist), " Radio");
		radio = shown(d);
		assertEquals("Playing", ((TextView) radio.findViewById(R.id.radioStatus)).getText().toString());
		// Advancing the main looper by 61 seconds passes the 60000 ms duration. The player
		// completes, and the reopened screen must switch to Stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(Shared.instance().isSongPlaying);
		assertEquals("Stopped", ((TextView) radio.findViewById(R.id.radioStatus)).getText().toString());
	}

	/**
	 * Row 0 is an unlocked background for a rank-1 user. Tapping it stores its address in
	 * Background_URL and returns to Settings. The host and the resources tab then show the new
	 * 64-wide picture.
	 */
	@Test
	public void anUnlockedBackgroundIsStoredAndShownByTheHostAndTheSidebarScreens() throws Exception {
		DashBoardMenuAC d = backgroundList();
		ListView list = (ListView) shown(d).findViewById(R.id.bglistview);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Classic Blue", ((TextView) row.findViewById(R.id.titleTv)).getText().toString());
		assertEquals("Unlocked", ((TextView) row.findViewById(R.id.lockTv)).getText().toString());
		// The row's preview loads in the background, so the test waits for its drawable before
		// clicking.
		waitFor(() -> ((ImageView) row.findViewById(R.id.picbg)).getDrawable() != null);
		list.performItemClick(row, 0, 0);
		assertEquals("http://www.parkapp.example/images/bg/1.png", prefs().getString("Background_URL", null));
		assertTrue(shown(d) instanceof SettingsAC);
		waitFor(() -> MainTabBarActivity.bitmap.getWidth() == 64 && width(host) == 64);
		Activity res = tabScreen("resource");
		// The resources screen must show the same static Bitmap object as the host, not a copy.
		assertSame(MainTabBarActivity.bitmap, ((BitmapDrawable) res.findViewById(R.id.animation_layout).getBackground()).getBitmap());
	}

	/**
	 * Row 1 needs rank 2, above the fresh user's rank 1. The tap shows a dialog naming that rank,
	 * and Background_URL stays unset.
	 */
	@Test
	public void aLockedBackgroundShowsTheRankItNeeds() throws Exception {
		DashBoardMenuAC d = backgroundList();
		ListView list = (ListView) shown(d).findViewById(R.id.bglistview);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Locked", ((TextView) row.findViewById(R.id.lockTv)).getText().toString());
		assertEquals("Rank 2 needed to unlock", ((TextView) row.findViewById(R.id.rankTv)).getText().toString());
		list.performItemClick(row, 1, 1);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("at Rank 2"));
		assertNull(prefs().getString("Background_URL", null));
	}

	@Test
	public void aFailedLoadOfTheBackgroundsShowsAnEmptyList() throws Exception {
		DashBoardMenuAC d = backgroundList();
		ListView list = (ListView) shown(d).findViewById(R.id.bglistview);
		// The adapter from the first load is kept so the test can tell when the reload sets a new
		// one.
		Object loaded = list.getAdapter();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try {
			shown(d).findViewById(R.id.btnPost).performClick();
			waitFor(() -> list.getAdapter() != loaded);
		} finally {
			// Cleared in finally, so later requests in this and other tests go to the server
			// directly.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		assertEquals(0, list.getAdapter().getCount());
	}

	/** Settings (code 126) → Change Background (601) → Load, for a fresh user of rank 1. */
	private DashBoardMenuAC backgroundList() throws Exception {
		prefs().edit().putInt("USER_ID", freshUser()).commit();
		DashBoardMenuAC d = startDashboard();
		// The rank must be stored before Settings opens, because the lock labels checked by the
		// background tests assume rank 1.
		waitFor(() -> "1".equals(prefs().getString("USER_RANK", null)));
		code(126);
		shown(d).findViewById(R.id.ChangBackgroundBtn).performClick();
		// idle lets the Change Background screen open before its Load button is looked up on the
		// shown screen.
		idle();
		shown(d).findViewById(R.id.btnPost).performClick();
		waitFor(() -> ((ListView) shown(d).findViewById(R.id.bglistview)).getAdapter() != null);
		return d;
	}

	/** The screen a tab's group shows. */
	private Activity tabScreen(String tag) {
		// The tab's group keeps its screens in a LocalActivityManager, and its current activity is
		// the screen on top.
		return ((TabGroupActivity) startTab(tag)).getLocalActivityManager().getCurrentActivity();
	}

	private static SharedPreferences prefs() {
		// The default preferences of the Robolectric application. The tests write USER_ID here and
		// read USER_RANK and Background_URL from here.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** A screen code as the sidebars send it to the dashboard. */
	private static void code(int code) {
		// Calls the handler held in SettingsAC's static m_FoodDetailMessage field. idle then lets
		// the resulting screen change finish before the caller looks at shown.
		SettingsAC.m_FoodDetailMessage.OnShowDetalFromList(code);
		idle();
	}

	/** The width of the background picture a screen shows (the server's are 64 wide). */
	private static int width(Activity screen) {
		Drawable picture = ((ImageView) screen.findViewById(R.id.imageView1)).getDrawable();
		// Returns 0 while no picture is set, so waitFor keeps waiting.
		return picture == null ? 0 : picture.getIntrinsicWidth();
	}

	private static WebView web(Activity page) {
		return (WebView) page.findViewById(R.id.WebView01);
	}

	/** Whether url is the pattern, where * stands for any text. */
	private static boolean matches(String pattern, String url) {
		// Pattern.quote wraps the text as \Q...\E, and each * becomes \E.*\Q, which ends the
		// literal part, matches any text and starts a new literal part. For example, a*b becomes
		// \Qa\E.*\Qb\E, which matches a-x-b but not a-x-c.
		return url.matches(Pattern.quote(pattern).replace("*", "\\E.*\\Q"));
	}

	/** Taps the first row whose label ends with the given text. */
	private static void tap(ListView list, String label) {
		// Rows are compared with endsWith, so a label may leave out text at the start of a row.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((String) list.getAdapter().getItem(i)).endsWith(label)) {
				// The row's view comes from the adapter, so the click listener gets a real view
				// along with the position.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				idle();
				return;
			}
		}
		// Fails the test and names the missing label, instead of silently doing nothing.
		fail("no row " + label);
	}

	private static void fill(Activity form, String name, String email, String comment) {
		((EditText) form.findViewById(R.id.supportname)).setText(name);
		((EditText) form.findViewById(R.id.supportEmail)).setText(email);
		((EditText) form.findViewById(R.id.suppportUerComment)).setText(comment);
		// Both validation and sending start from this click. The caller then checks the toast or
		// the mail.
		form.findViewById(R.id.btnSendMail).performClick();
	}

	private static void useSmtp(int port) {
		// Mail code that takes its settings from the system properties connects to this local host
		// and port.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(port));
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system choose a free port. The socket closes on return, which leaves the
		// port free for the caller.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Registers a new user on the server (no points: rank 1) and returns its id. */
	private static int freshUser() throws Exception {
		// System.nanoTime makes each name differ between calls, so the registration does not
		// collide with an existing user.
		String name = "pages" + System.nanoTime();
		try (Scanner in = new Scanner(new URL("http://www.parkapp.example/xml/user_register.php?user_name=" + name
				+ "&user_email=" + name + "%40example.org&user_password=pw").openStream())) {
			// The first line of the reply, trimmed, is the new user's id.
			return Integer.parseInt(in.nextLine().trim());
		}
	}
}
