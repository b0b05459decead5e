package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.MW.db.DaoMaster;
import com.MW.db.Todo;
import com.MW.group.TabGroupActivity;
import com.MW.model.MagicSearchDataItem;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** whatNEXT, the near-you lists, the food tab and a restaurant's page, against the stand-in. */
public class NearbyTest extends AppTestBase {

	private DashBoardMenuAC dashboard;

	@Before
	public void networkLocation() {
		// Both location permissions are granted before the dashboard starts, ahead of any screen
		// that uses location.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// Shared state on a singleton, reset here so one test's value doesn't carry into the next.
		Shared.instance().isMax = false;
		dashboard = startDashboard();
	}

	/** Lets the screens' background tasks end here rather than in the next test. */
	@Test
	public void whatNextListsWhatIsNearAndFollowsTheUser() throws Exception {
		FoodAC.m_FoodDetailMessage.OnShowDetalFromList(107);
		ListView list = listOf(dashboard, WhatNextAC.class);
		List<String> rows = rows(list);
		// Rows are section headers starting with "#" and entries joined by " | ", ending with the
		// distance.
		assertEquals(Arrays.asList("# Attractions", "Carousel | 0.0 mi"), rows.subList(0, 2));
		// Row 18 is the "more" row that expands the attractions before the events header at 19;
		// after clicking it the "less" row is at 31, so 13 rows were added.
		assertEquals("more", rows.get(18));
		assertEquals("# Events", rows.get(19));
		int restaurants = rows.indexOf("# Restaurants");
		assertEquals("Castle Pizza Kitchen | Pizza - CLICK FOR MENU | 0.0 mi", rows.get(restaurants + 1));
		assertEquals("Restroom - Future Land | 0.1 mi", rows.get(rows.indexOf("# Restrooms") + 1));
		assertTrue(rows.contains("# iPhone Charging Stations"));

		move(33.8045, -117.9185);
		// The list follows the user: after the fix the nearest attraction changes, and the list is
		// looked up again each poll.
		waitFor(() -> rows(listOf(dashboard, WhatNextAC.class)).get(1).equals("Car Race | 0.0 mi"));
		// Refresh replaces the adapter, so waiting for a different adapter instance shows the
		// reload finished.
		ListAdapter before = list.getAdapter();
		shown(dashboard).findViewById(R.id.btnRefresh).performClick();
		waitFor(() -> list.getAdapter() != before);

		rows = rows(list);
		// The first row under the restaurants header opens that restaurant's menu page.
		click(list, rows.indexOf("# Restaurants") + 1);
		assertEquals("http://www.parkapp.example/restaurant_menu.php?rest_id=307", loadedUrl());
		host.onBackPressed();
		// After back the list is looked up anew rather than reusing the old reference.
		ListView again = listOf(dashboard, WhatNextAC.class);
		click(again, 18);
		rows = rows(again);
		assertEquals("less", rows.get(31));
		assertEquals("# Events", rows.get(32));
		click(again, 30);
		assertEquals(SubmitWaitTimeAc.class, shown(dashboard).getClass());
		// The RideName extra is the row text before its first " | ", here taken from row 30 of the
		// expanded list.
		assertEquals(rows.get(30).split(" \\| ")[0], shown(dashboard).getIntent().getStringExtra("RideName"));
	}

	@Test
	public void whatNextToDoModeStoresARowOnce() throws Exception {
		FoodAC.m_FoodDetailMessage.OnShowDetalFromList(107);
		ListView list = listOf(dashboard, WhatNextAC.class);
		// btnForward switches the rows to to-do mode, where each row shows its rowbutton.
		shown(dashboard).findViewById(R.id.btnForward).performClick();
		View button = list.getAdapter().getView(1, null, list).findViewById(R.id.rowbutton);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertEquals("Item Added to Todo.", dialogMessage());
		assertEquals("Carousel", todos().get(0).getName());
		// A second add of the same row is refused with a message, so the table still holds one
		// to-do.
		button.performClick();
		assertEquals("This item is already present.", dialogMessage());
		assertEquals(1, todos().size());
		// a restaurant stores none of the fields that the rides and events before it had in the feed
		int restaurant = rows(list).indexOf("# Restaurants") + 1;
		list.getAdapter().getView(restaurant, null, list).findViewById(R.id.rowbutton).performClick();
		Todo stored = todos().get(1);
		assertEquals(Arrays.asList("Castle Pizza Kitchen", "", ""), Arrays.asList(stored.getName(), stored.getLocation(), stored.getDescription()));
	}

	/** Offline: a near-you list ends its progress, and a restaurant's page says so and goes back once. */
	@Test
	public void offlineListsEndTheirProgressAndARestaurantGoesBackOnce() throws Exception {
		// The finally block turns the network back on even when an assertion fails, so later tests
		// run online.
		offline(true);
		try {
			FoodAC.m_FoodDetailMessage.OnShowDetalFromList(109);
			shown(dashboard).findViewById(R.id.btnRefresh).performClick();
			// Refreshing while offline must leave the progress bar hidden rather than spinning.
			assertNotEquals(View.VISIBLE, shown(dashboard).findViewById(R.id.progressbar).getVisibility());
			FoodAC.m_FoodDetailMessage.OnShowDetalFromList(131);
			MagicSearchDataItem sweets = new MagicSearchDataItem();
			sweets.setType("R");
			sweets.setRest_id("303");
			// A type "R" search item with rest_id 303 opens a restaurant page, which fails while
			// offline.
			FoodAC.m_FoodDetailMessage.OnMagicSerachOpen(sweets);
			// The loading dialog is captured right away so it can be checked for dismissal at the
			// end.
			Dialog loading = ShadowDialog.getLatestDialog();
			ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			// Waits until a toast exists and the AsyncTask pool has no active or queued task, then
			// idle runs what the tasks posted to the main thread.
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null && pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
			idle();
			assertEquals("Problem While Fetching Data. Please check internet connectivity.", ShadowToast.getTextOfLatestToast());
			// The restaurant page goes back one step only, so the magic-search screen is shown
			// again.
			assertEquals(com.MW.app.MainDashboardActivity.class, shown(dashboard).getClass());
			assertFalse(loading.isShowing());
		} finally {
			offline(false);
		}
	}

	@Test
	public void nearYouListsOnlyItsKindAndFollowsTheUser() throws Exception {
		// Each row holds the code, the screen class, the header, the first entry, the expected row
		// count, and the prefix of the first entry after the move; for example 110 opens
		// EventGPSAC with 7 rows.
		Object[][] screens = { { 110, EventGPSAC.class, "# Events", "Fireworks Show | Fireworks over the castle. | 0.1 mi", 7, "Water Light Show" },
				{ 109, RestroomGPSAC.class, "# Restrooms", "Restroom - Future Land | 0.1 mi", 5, "Restroom - Pier Land" },
				{ 108, RestaurantGPSAC.class, "# Restaurants", "Castle Pizza Kitchen | Pizza - CLICK FOR MENU | 0.0 mi", 9,
						"Canyon Taco Stand | Mexican - CLICK FOR MENU" } };
		ListView list = null;
		for (Object[] screen : screens) {
			FoodAC.m_FoodDetailMessage.OnShowDetalFromList((Integer) screen[0]);
			@SuppressWarnings("unchecked")
			ListView shownList = list = listOf(dashboard, (Class<? extends Activity>) screen[1]);
			List<String> rows = rows(list);
			assertEquals(Arrays.asList(screen[2], screen[3]), rows.subList(0, 2));
			assertEquals(screen[4], rows.size());
			move(33.8045, -117.9200);
			// startsWith is used because the distance suffix after the move isn't asserted.
			waitFor(() -> rows(shownList).get(1).startsWith((String) screen[5]));
		}
		shown(dashboard).findViewById(R.id.btnForward).performClick();
		list.getAdapter().getView(1, null, list).findViewById(R.id.rowbutton).performClick();
		// After the move the first restaurant is Canyon Taco Stand, so that is the to-do stored.
		assertEquals("Canyon Taco Stand", todos().get(0).getName());
		click(list, 1);
		assertEquals("http://www.parkapp.example/restaurant_menu.php?rest_id=307", loadedUrl());
	}

	@Test
	public void foodTabListsCategoriesAndTheirRestaurants() throws Exception {
		// The user id is stored before the food tab starts.
		PreferenceManager.getDefaultSharedPreferences(host).edit().putInt("USER_ID", 2).commit();
		host.getTabHost().setCurrentTabByTag("food");
		// The food tab hosts a TabGroupActivity whose local activity manager holds the category
		// screen.
		final Activity food = ((TabGroupActivity) startTab("food")).getLocalActivityManager().getCurrentActivity();
		final ListView categories = (ListView) food.findViewById(R.id.messagelist);
		// Categories load in the background, so the adapter is null until they arrive.
		waitFor(() -> categories.getAdapter() != null);
		List<String> rows = rows(categories);
		// Five category rows sit between the "# Find Food Fast" header and an empty "# " header,
		// followed by a row ending with a phone number.
		assertEquals(Arrays.asList("# Find Food Fast", "Burgers", "Mexican", "Snacks & Sweets", "Table Service", "Pizza", "# "),
				rows.subList(0, 7));
		assertTrue(rows.get(7).endsWith("714-781-3463"));
		final ListView sidebar = (ListView) food.findViewById(R.id.foodtestListView);
		waitFor(() -> text(sidebar.getAdapter().getView(0, null, sidebar), R.id.ptxt).startsWith("#"));

		// A category row switches to the dashboard tab, which then shows that category's
		// restaurants: a header and two entries for Burgers.
		click(categories, 1);
		assertEquals("dashboard", host.getTabHost().getCurrentTabTag());
		startTab("dashboard");
		ListView burgers = listOf(dashboard, RestaurantGPSAC.class);
		assertEquals(Arrays.asList("# Burgers", "Rocket Burger Station | Burgers - CLICK FOR MENU | 0.1 mi",
				"Pier Burger Shack | Burgers - CLICK FOR MENU | 0.6 mi"), rows(burgers));

		// Each sidebar row whose item equals the label is clicked.
		for (int i = 0; i < sidebar.getAdapter().getCount(); i++) {
			if ("Find Food Near You".equals(sidebar.getAdapter().getItem(i))) click(sidebar, i);
		}
		assertEquals(Arrays.asList("# Restaurants", "Castle Pizza Kitchen | Pizza - CLICK FOR MENU | 0.0 mi"),
				rows(listOf(dashboard, RestaurantGPSAC.class)).subList(0, 2));
		for (int i = 0; i < sidebar.getAdapter().getCount(); i++) {
			if ("Events Near You".equals(sidebar.getAdapter().getItem(i))) click(sidebar, i);
		}
		listOf(dashboard, EventGPSAC.class);
	}

	@Test
	public void restaurantFromMagicSearchShowsItsMenu() throws Exception {
		search("Sweets");
		final TextView name = (TextView) shown(dashboard).findViewById(R.id.resturanteName);
		waitFor(() -> name.getText().length() > 0);
		assertEquals("Main Street Sweets", name.getText().toString());
		assertEquals("Candy, fudge and ice cream.", text(shown(dashboard).getWindow().getDecorView(), R.id.resturanteDesc));
		assertEquals("8:00 AM  12:00 AM", text(shown(dashboard).getWindow().getDecorView(), R.id.resturanteTime));
		// The rating is compared with a tolerance of 0.01.
		assertEquals(4.5f, ((RatingBar) shown(dashboard).findViewById(R.id.ratingBar1)).getRating(), 0.01f);
		ListView menu = (ListView) shown(dashboard).findViewById(R.id.foodItemList);
		// Menu rows read as the item name, three spaces, the price with two decimals, then "$".
		assertEquals("Chocolate Fudge   6.00$", text(menu.getAdapter().getView(0, null, menu), R.id.txtMenuItem));
		assertEquals("Churro   4.50$", text(menu.getAdapter().getView(1, null, menu), R.id.txtMenuItem));

		// Clearing the name makes the wait below prove that refresh loaded it again.
		name.setText("");
		shown(dashboard).findViewById(R.id.btnRefresh).performClick();
		waitFor(() -> name.getText().toString().equals("Main Street Sweets"));
	}

	@Test
	public void restaurantWithoutMenuSaysSoAndGoesBack() throws Exception {
		search("Kiosk");
		// The toast text is compared exactly as the app spells it.
		waitFor(() -> "No Data Avilable".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(com.MW.app.MainDashboardActivity.class, shown(dashboard).getClass());
	}

	/** Types the text into the dashboard's magic search and taps the restaurant it finds. */
	private void search(String text) throws Exception {
		// Code 131 opens the magic-search screen; the search action on the field starts the
		// lookup.
		FoodAC.m_FoodDetailMessage.OnShowDetalFromList(131);
		idle();
		Activity main = shown(dashboard);
		EditText field = (EditText) main.findViewById(R.id.editMagicSearch);
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		final ListView results = (ListView) main.findViewById(R.id.magicSearchList);
		waitFor(() -> results.getAdapter() != null);
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			if ("R".equals(((MagicSearchDataItem) results.getAdapter().getItem(i)).getType())) {
				// The first result of type "R" is clicked with a real row view; the wait below
				// ends once another screen replaces the search screen.
				results.performItemClick(results.getAdapter().getView(i, null, results), i, i);
				break;
			}
		}
		waitFor(() -> shown(dashboard) != main);
	}

	private static String text(View parent, int id) {
		TextView t = (TextView) parent.findViewById(id);
		// A hidden TextView counts as empty text.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	private static void click(ListView list, int position) {
		list.performItemClick(null, position, position);
		// idle runs the work the click posted before the caller inspects the screen.
		idle();
	}

	private static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String loadedUrl() {
		return shadowOf((WebView) shown(dashboard).findViewById(R.id.WebView01)).getLastLoadedUrl();
	}

	private List<Todo> todos() {
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(host, "TODO", null).getWritableDatabase();
		try {
			return new DaoMaster(db).newSession().getTodoDao().loadAll();
		} finally {
			db.close();
		}
	}

	/** A network fix where the shown screen listens. */
	private void move(double lat, double lon) {
		// The location manager comes from the shown screen, where that screen listens for updates.
		ShadowLocationManager location = shadowOf((LocationManager) shown(dashboard).getSystemService(Context.LOCATION_SERVICE));
		// The network provider is enabled before the fix is sent so the fix comes from an enabled
		// provider.
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		location.simulateLocation(fix);
	}
}
