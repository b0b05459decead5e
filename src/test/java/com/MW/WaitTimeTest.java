/*
 * Drives the wait-time screens end to end and checks what they show against what the server holds.
 * Each test reaches a screen through the dashboard or through openRide, waits for the list through
 * loaded, and reads rows through row and text. The http helper calls the same server paths the app
 * uses, both to get expected values and to record submissions directly. The dashboard field
 * carries the started dashboard between a test and its helpers. The Shared singleton keeps
 * isSortedRides across screens, so a sort chosen in one park's list still holds in the next.
 */
package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.MW.db.DaoMaster;
import com.MW.db.Todo;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Wait times: the park lists, submitting a wait time (and its checks), FastPass, the ride map, to-do. */
public class WaitTimeTest extends AppTestBase {

	/**
	 * Starts null in each test; openRide starts the dashboard only when no test step has done so
	 * already.
	 */
	private DashBoardMenuAC dashboard;

	/**
	 * The Shared singleton outlives each test, so its device id and sort choice are reset here;
	 * the ANDROID_ID set next is the HWADDR that later URLs are checked against.
	 */
	@Before
	public void device() {
		Shared.instance().deviceUDID = "";
		Shared.instance().isSortedRides = false;
		setDevice("a7a7a7a7a7a70007");
	}

	@Test
	public void parkListsShowRidesHeaderSectionsAndRefresh() throws Exception {
		dashboard = startDashboard();
		ListView menu = (ListView) dashboard.findViewById(R.id.messagelist);
		shadowOf(menu).performItemClick(Arrays.asList(DashBoardMenuAC.MENUE).indexOf("Disneyland\u00a8 Park"));
		final WaitTimeAC park1 = loaded(22);
		// The park_time path answers three ~-separated fields: park 1 hours, park 2 hours, then
		// early entry, so hours[0] and hours[2] are checked below.
		final String[] hours = http("http://www.queuetimes.example/xml/park_time.php").trim().split("~");
		final String crowd = http("http://www.queuetimes.example/xml/crowd_index.php").split("~")[0];
		// The header labels fill in after the list, so both are polled until they match; the crowd
		// index is the first ~ field shown over 100.
		waitFor(() -> text(park1, R.id.lblParkTime).equals(hours[0]) && text(park1, R.id.lblCrowdIndex).equals(crowd + "/100"));
		assertEquals("Disneyland\u00a8 Park:", text(park1, R.id.lblPark));
		assertEquals(hours[2], text(park1, R.id.lblMegicTime));
		View space = row(park1, "Space Ride");
		assertEquals("Fastpass Return 2:30 PM - 3:30 PM", text(space, R.id.txt2));
		// txt4 is the wait in digits and txt5 the time of the last update, e.g. "2:05 PM".
		assertTrue(text(space, R.id.txt4).matches("\\d+") && text(space, R.id.txt5).matches("\\d+:\\d\\d [AP]M"));
		assertTrue(text(space, R.id.txt6).matches("#\\d+"));

		// sort: one section per land, in name order; a tap in a later section opens that ride
		park1.findViewById(R.id.btnForward).performClick();
		ListView lv = list(park1);
		assertEquals(22 + 6, lv.getAdapter().getCount());
		assertEquals("Fantasy Land", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
		// Row 27 is the last row, inside the last section, so it checks that row positions past
		// the headers still map to the right ride.
		shadowOf(lv).performItemClick(27);
		idle();
		assertEquals("Train Station Loop", text(shown(dashboard), R.id.widget38));

		// the other park (sorted still, as chosen), back to one list
		WaitTimeAC.m_FoodDetailMessage.OnShowDetalFromList(102);
		final WaitTimeAC park2 = loaded(8 + 4);
		park2.findViewById(R.id.btnForward).performClick();
		loaded(8);
		assertEquals(View.INVISIBLE, park2.findViewById(R.id.lblMagic).getVisibility());
		// refresh shows what the server got meanwhile; a closed ride shows CL
		for (String value : new String[] {"25", "Closed"}) {
			// Records a submission for ride 107 directly, the way the app's own submit URL does;
			// the server turns "Closed" into CL, which is what the row shows.
			http("http://www.app-host.example/iPhone/user_input_wait_time_new.php?rides_id=107&user_wt_time=" + value + "&HWADDR=a7a7a7a7a7a70007&user_id=-1");
			// Each pass is newer than the one before, so after "Closed" the row must change from
			// 25 to CL.
			park2.findViewById(R.id.btnRefresh).performClick();
			final String shows = value.equals("Closed") ? "CL" : value;
			waitFor(() -> text(row(park2, "Toy Shooting Gallery"), R.id.txt4).equals(shows));
		}
	}

	@Test
	public void submitPickedTimeGoesBackToTheListShowingIt() throws Exception {
		login();
		SubmitWaitTimeAc submit = openRide("Swing Tower");
		assertEquals("Pier Land", text(submit, R.id.txtRideLocation));
		locate(submit, 33.8062, -117.9228);
		String shownBefore = text(submit, R.id.txtWT);
		// Picks the entry that differs from what the field shows now: entry 35 gives "135" and
		// entry 36 gives "Closed", so the next assertion proves that the pick took effect.
		int pick = shownBefore.equals("CLOSED") ? 35 : 36;
		submit.findViewById(R.id.btnWT).performClick();
		ListView times = (ListView) submit.findViewById(R.id.listWT);
		// 37 entries in all, with "Closed" last.
		assertEquals(37, times.getAdapter().getCount());
		shadowOf(times).performItemClick(pick);
		String picked = pick == 36 ? "Closed" : "135";
		assertEquals(picked, text(submit, R.id.txtWT));
		submit.findViewById(R.id.btnSubmit).performClick();

		WebView web = (WebView) submit.findViewById(R.id.myWebView2);
		String url = shadowOf(web).getLastLoadedUrl();
		// The WebView only records the URL here. The test fetches it itself so the server stores
		// the value, and then it reports the page as finished, which sends the app back to the
		// list.
		assertTrue(url, url.contains("rides_id=106&user_wt_time=" + picked + "&HWADDR=a7a7a7a7a7a70007"));
		assertTrue(http(url).contains("saved"));
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		WaitTimeAC list = loaded(8);
		assertEquals(pick == 36 ? "CL" : "135", text(row(list, "Swing Tower"), R.id.txt4));
	}

	@Test
	public void bannedDeviceGetsTheBlockedDialog() throws Exception {
		setDevice("badd0000deadbeef");
		dashboard = startDashboard();
		// The app learns of the ban in the background and stores it as USER_ISBAN, so the test
		// waits for that before it logs in.
		waitFor(() -> "1".equals(PreferenceManager.getDefaultSharedPreferences(host).getString("USER_ISBAN", "0")));
		login();
		SubmitWaitTimeAc submit = openRide("Swing Tower");
		submit.findViewById(R.id.btnSubmit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your Device Has Been Blocked", shadowOf(dialog).getTitle().toString());
		// No URL was loaded, so nothing was submitted for the blocked device.
		assertNull(shadowOf((WebView) submit.findViewById(R.id.myWebView2)).getLastLoadedUrl());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shown(dashboard) instanceof WaitTimeAC);
	}

	@Test
	public void notLoggedInIsSentToLogin() throws Exception {
		SubmitWaitTimeAc submit = openRide("Swing Tower");
		submit.findViewById(R.id.btnSubmit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Information!", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shown(dashboard) instanceof LoginAC);
		// left for the login screen, it no longer listens for the location
		assertTrue(shadowOf((LocationManager) submit.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void typedTimeAndEmailReachTheServerAsTyped() throws Exception {
		login();
		// The nanoTime part keeps the address unique across runs. The "+" checks encoding: a "+"
		// left unencoded would decode to a space and fail the match.
		String email = "h7u" + System.nanoTime() + "+park@mail.example";
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("USER_EMAIL", email).commit();
		SubmitWaitTimeAc submit = openRide("Swing Tower");
		locate(submit, 33.8062, -117.9228);
		((EditText) submit.findViewById(R.id.txtWT)).setText("20 min");
		submit.findViewById(R.id.btnSubmit).performClick();
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : new URL(shadowOf((WebView) submit.findViewById(R.id.myWebView2)).getLastLoadedUrl()).getQuery().split("&"))
			query.put(pair.split("=")[0], URLDecoder.decode(pair.split("=", 2)[1], "UTF-8"));
		assertEquals("20 min", query.get("user_wt_time"));
		assertEquals(email, query.get("email"));
	}

	@Test
	public void userFarFromTheParkIsRefused() throws Exception {
		login();
		SubmitWaitTimeAc submit = openRide("Swing Tower");
		// A position away from the one the accepted submission used; the app refuses before it
		// loads any URL.
		locate(submit, 34.0522, -118.2437);
		submit.findViewById(R.id.btnSubmit).performClick();
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("Wait times can only be submitted at"));
		assertNull(shadowOf((WebView) submit.findViewById(R.id.myWebView2)).getLastLoadedUrl());
	}

	@Test
	public void fastPassTimeReachesTheRidesFeed() throws Exception {
		login();
		SubmitWaitTimeAc submit = openRide("Hang Glider");
		submit.findViewById(R.id.fpbt).performClick();
		idle();
		final Activity fp = shown(dashboard);
		assertEquals("Hang Glider", text(fp, R.id.fastpassRideName));
		long s = System.currentTimeMillis() / 1000;
		// The time text comes from the current second so that a value from an earlier run does not
		// match by chance. For example, s = 1000 gives hour 1000 % 8 + 1 = 1 and minute 40, so
		// "1:40 PM - 9:00 PM".
		String time = String.format("%d:%02d PM - 9:00 PM", s % 8 + 1, s % 60);
		((EditText) fp.findViewById(R.id.fastpassTime)).setText(time);
		fp.findViewById(R.id.fastpassSubmit).performClick();
		// The FastPass screen leaves on its own after a successful submit; the toast is checked
		// only after that.
		waitFor(() -> shown(dashboard) != fp);
		assertEquals("FastPass time submitted. Thank you!", ShadowToast.getTextOfLatestToast());
		shown(dashboard).findViewById(R.id.btnBack).performClick();
		WaitTimeAC list = loaded(8);
		assertEquals("Fastpass Return " + time, text(row(list, "Hang Glider"), R.id.txt2));
		// txt1 shows the time the FastPass was posted, in h:mm AM/PM form.
		assertTrue(text(row(list, "Hang Glider"), R.id.txt1).matches("\\d+:\\d\\d [AP]M"));
	}

	@Test
	public void mapShowsTheRideAtItsPosition() throws Exception {
		openRide("Loop Coaster").findViewById(R.id.mapButton).performClick();
		idle();
		Activity map = shown(dashboard);
		// getMarkers is provided by the map stub, which records the options of each marker added.
		List<MarkerOptions> markers = ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers();
		assertEquals(1, markers.size());
		assertEquals("Loop Coaster", markers.get(0).getTitle());
		assertEquals(33.8048, markers.get(0).getPosition().latitude, 1e-6);
		assertEquals(-117.9222, markers.get(0).getPosition().longitude, 1e-6);
	}

	@Test
	public void addToDoStoresTheRide() throws Exception {
		openRide("Ferris Wheel").findViewById(R.id.addTodoBtn).performClick();
		assertEquals("Item Added to Todo.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		List<Todo> todos = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "TODO", null)
				.getWritableDatabase()).newSession().getTodoDao().loadAll();
		assertEquals(1, todos.size());
		assertEquals("Ferris Wheel", todos.get(0).getName());
		assertEquals("105", todos.get(0).getObjId());
		assertEquals("Pier Land", todos.get(0).getLocation());
	}

	// ---------------------------------------------------------------- helpers

	/** The second park's list (code 702, the dashboard's button), then a tap on the ride. */
	private SubmitWaitTimeAc openRide(String name) throws Exception {
		// Tests that call login first have not started the dashboard yet.
		if (dashboard == null) dashboard = startDashboard();
		// With code 702 the next list holds 8 rides, which loaded waits for.
		WaitTimeAC.m_FoodDetailMessage.OnShowDetalFromList(702);
		WaitTimeAC list = loaded(8);
		ListView lv = list(list);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Builds each row with getView, so rows not laid out on screen can still be matched.
			// There is no break, so every row with that name is tapped; when none matches, the
			// cast below fails.
			if (text(lv.getAdapter().getView(i, null, lv), R.id.txt3).equals(name)) shadowOf(lv).performItemClick(i);
		}
		idle();
		return (SubmitWaitTimeAc) shown(dashboard);
	}

	/** The wait-time list shown, once it holds that many rows. */
	private WaitTimeAC loaded(final int rows) throws Exception {
		// Needs the exact row count, so a list that is still loading, or a sectioned list with
		// header rows, does not pass.
		waitFor(() -> shown(dashboard) instanceof WaitTimeAC && list(shown(dashboard)).getAdapter() != null
				&& list(shown(dashboard)).getAdapter().getCount() == rows);
		return (WaitTimeAC) shown(dashboard);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.messagelist_waittimeac);
	}

	private static View row(Activity a, String name) {
		ListView lv = list(a);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			// Matches on the ride name in txt3; the AssertionError names a ride that has no row.
			if (text(v, R.id.txt3).equals(name)) return v;
		}
		throw new AssertionError("no row " + name);
	}

	private static String text(Object in, int id) {
		// Accepts a screen or a row view; the cast fails for a view that is not a TextView, and
		// EditText fields pass because EditText is a TextView.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** A fresh account, logged in as the login screen stores it (not an admin). */
	private void login() throws Exception {
		// The server refuses a name or email it already holds, so the nanoTime suffix gives each
		// call a new account.
		String name = "h7u" + System.nanoTime();
		// The register path answers with the new user id as plain text, which becomes USER_ID
		// below.
		String id = http("http://www.parkapp.example/xml/user_register.php?user_name=" + name + "&user_email=" + name
				+ "@mail.example&user_password=pw").trim();
		// commit, not apply, so the values are written before the next screen reads them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("USER_ID", Integer.parseInt(id))
				.putString("USER_NAME", name).putString("USER_EMAIL", name + "@mail.example").putInt("USER_ISADMIN", 0)
				.putInt("USER_ISLOGIN", 1).commit();
	}

	private static void setDevice(String id) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/** Location by wireless networks is on, and reports this position to the screens listening. */
	private static void locate(Activity screen, double lat, double lon) {
		LocationManager lm = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
		// Both switches are needed for the network provider to report as enabled to the app.
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		// Delivers the fix to the listeners registered at that moment; idle then runs their
		// callbacks before the test goes on.
		shadowOf(lm).simulateLocation(l);
		idle();
	}

	private static String http(String url) throws Exception {
		// The \A delimiter makes the whole body one token; an empty body has no token and gives
		// "".
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}
}
