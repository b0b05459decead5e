/*
 * Tests the points store by opening MWStoreAC from a started dashboard. Each sub-screen is started
 * from the intent the store sent, and what it shows is checked against the store's web service.
 * Users are registered over HTTP under unique names. Setup such as purchases, gifts and trade
 * requests is often done directly through the service with http, so each test exercises one
 * screen. Results are checked on screen and in the XML the service returns, with find pulling
 * single values out by regex. BillingStore's credit purchase flag drives the recharge tests and is
 * reset after each test.
 */
package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.BillingStore;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The points store, opened by code 900 from the dashboard, against the backend stand-in. */
public class StoreTest extends AppTestBase {

	/**
	 * Base address for service paths given without a leading slash. Paths starting with / go to
	 * the host root instead.
	 */
	private static final String STORE = "http://www.storeservice.example/mwstorewebservices/";
	/**
	 * Set by openStore and read by the tests and helpers afterwards, so openStore must run first.
	 */
	private DashBoardMenuAC dashboard;
	private MWStoreAC store;

	@After
	public void notBought() {
		// Resets the purchase flag even when a recharge test fails before the flag is consumed, so
		// one test's purchase cannot credit another.
		BillingStore.setPurchased(BillingStore.SKU_CREDITS, false);
	}

	/**
	 * The store menu must list five entries. Each opens its own screen class with the stored user
	 * id in the uid extra, and that screen's back button finishes it. Recharge Credits uses
	 * rechargeBack, and the other four use btnBack.
	 */
	@Test
	public void menuOpensEachEntryWithTheUserAndBackReturns() throws Exception {
		int uid = register("m");
		openStore(uid);
		ListView menu = (ListView) store.findViewById(R.id.mwStoreList);
		assertEquals(5, menu.getAdapter().getCount());
		String[] labels = {"Recharge Credits", "MW Store", "My Collection", "My Trade Request", "My History"};
		Class<?>[] screens = {RechargeCreditsAC.class, MyStoreAC.class, MyCollectionAC.class, MyTradeRequestAC.class, MyHistoryAC.class};
		int[] backs = {R.id.rechargeBack, R.id.btnBack, R.id.btnBack, R.id.btnBack, R.id.btnBack};
		for (int i = 0; i < 5; i++) {
			assertEquals(labels[i], text(menu.getAdapter().getView(i, null, menu), R.id.txtMenuItem));
			Activity screen = open(labels[i], screens[i]);
			assertEquals(uid, screen.getIntent().getIntExtra("uid", 0));
			screen.findViewById(backs[i]).performClick();
			assertTrue(screen.isFinishing());
		}
		// Closing the sub-screens leaves the store shown, and the store's own back must then close
		// it as well.
		assertSame(store, shown(dashboard));
		store.findViewById(R.id.btnBack).performClick();
		idle();
		assertNull(shown(dashboard));
	}

	/**
	 * openStore(-1) stores no login. The entry then starts nothing and shows an Information
	 * dialog, whose positive button opens LoginAC.
	 */
	@Test
	public void withoutLoginTheEntriesAskToLogIn() throws Exception {
		openStore(-1);
		tap("My Collection");
		assertNull(shadowOf(store).getNextStartedActivity());
		dialogTitled("Information").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(shown(dashboard) instanceof LoginAC);
	}

	/**
	 * Row 3 of the store list is the sticker pack. Its quantity is compared with the value the
	 * service reports at that moment.
	 */
	@Test
	public void storeListsProductsAndBuyDebitsTheCredits() throws Exception {
		int uid = register("b");
		openStore(uid);
		final ListView list = (ListView) open("MW Store", MyStoreAC.class).findViewById(R.id.myStoreList);
		waitFor(() -> list.getAdapter() != null);
		// The regex captures the product_quantity that comes directly before the product_image
		// ending in /4.png.
		String stock = find(http("getAllProducts.php?version=7"), "<product_quantity>(\\d+)</product_quantity>\\s*<product_image>[^<]*/4.png");
		final View row = list.getAdapter().getView(3, null, list);
		assertEquals("Sticker Pack", text(row, R.id.productText));
		assertEquals("5", text(row, R.id.productPriceText));
		assertEquals("Ten park stickers.", text(row, R.id.prodcutDescriptionText));
		assertEquals(stock, text(row, R.id.productQuanitityText));
		waitFor(() -> ((ImageView) row.findViewById(R.id.productImage)).getDrawable() != null);

		row.findViewById(R.id.productBuybtn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast's 95 is the new user's starting balance less the price: 100 − 5.
		assertEquals("You bought Sticker Pack. Your balance is now 95 credits.", ShadowToast.getTextOfLatestToast());
		assertTrue(http("getUserCollections.php?version=7&puser_id=" + uid).contains("<product_name>Sticker Pack</product_name>"));
	}

	@Test
	public void buyWithTooFewCreditsShowsTheRefusal() throws Exception {
		// User id 5 is passed as the buyer, an existing account that the service reports with 0
		// credits. The refusal therefore names the price of 5 and a balance of 0.
		assertEquals("Not enough credits: Sticker Pack costs 5 credits, you have 0.", buyStickers(5));
	}

	@Test
	public void buyWithoutLoginShowsTheRefusal() throws Exception {
		assertEquals("Please log in to buy products.", buyStickers(-1));
	}

	/**
	 * The buy button of an owned item opens SearchUserToGiftAc, and tapping the found user gifts
	 * the item. The item then appears as Gifted in the friend's collection, and the giver has no
	 * collection entries left.
	 */
	@Test
	public void giftMovesTheItemToTheUserTapped() throws Exception {
		int uid = register("g");
		// The friend's name is longer than one letter, so register keeps it as given and the
		// search can look for that exact text.
		String friend = "h10f" + System.nanoTime();
		int friendId = register(friend);
		View row = collectionRow(uid);
		assertEquals("Sticker Pack", text(row, R.id.productText));
		assertEquals("Owned", text(row, R.id.productStatusText));
		assertEquals("Ten park stickers.", text(row, R.id.prodcutDescriptionText));

		row.findViewById(R.id.productBuybtn).performClick();
		ListView users = typeUser(started(SearchUserToGiftAc.class), friend, 1);
		View user = users.getAdapter().getView(0, null, users);
		assertEquals(friend, text(user, R.id.userNameText));
		users.performItemClick(user, 0, 0);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("You gifted Sticker Pack to " + friend + ".", ShadowToast.getTextOfLatestToast());
		assertTrue(http("getUserCollections.php?version=7&puser_id=" + friendId).contains("<product_status>Gifted</product_status>"));
		assertFalse(http("getUserCollections.php?version=7&puser_id=" + uid).contains("<collection>"));
	}

	/**
	 * The exact name finds one row, and the same name with -nobody appended finds none. typeUser
	 * waits for each count.
	 */
	@Test
	public void userSearchWithNoMatchShowsAnEmptyList() throws Exception {
		String friend = "h10s" + System.nanoTime();
		register(friend);
		collectionRow(register("s")).findViewById(R.id.productBuybtn).performClick();
		Activity search = started(SearchUserToGiftAc.class);
		typeUser(search, friend, 1);
		typeUser(search, friend + "-nobody", 0);
	}

	/**
	 * The buy and the gift are done through the service. The history then has three rows: row 1 is
	 * the purchase with credit 0, debit 5 and balance 95, and row 2 is the gift to the friend.
	 */
	@Test
	public void historyShowsBuysAndGifts() throws Exception {
		int uid = register("h");
		String friend = "h10t" + System.nanoTime();
		register(friend);
		http("buyproduct.php?version=7&product_id=4&user_id=" + uid);
		// col_id identifies the bought pack's collection entry. The gift call needs it together
		// with the friend's id from the name search.
		String col = find(http("getUserCollections.php?version=7&puser_id=" + uid), "<col_id>(\\d+)</col_id>");
		http("GiftThisProduct.php?version=7&user_id_new=" + userId(friend) + "&user_name=" + friend + "&hdd_coll_id=" + col);
		openStore(uid);
		final ListView list = (ListView) open("My History", MyHistoryAC.class).findViewById(R.id.myHistoryList);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View bought = list.getAdapter().getView(1, null, list);
		assertEquals("Sticker Pack", text(bought, R.id.productText));
		assertFalse(text(bought, R.id.dateTimeText).isEmpty());
		assertEquals("0", text(bought, R.id.creditText));
		assertEquals("5", text(bought, R.id.debitText));
		assertEquals("95", text(bought, R.id.balanceText));
		assertEquals("Sticker Pack gifted to " + friend, text(list.getAdapter().getView(2, null, list), R.id.productText));
	}

	/**
	 * A trade request made through the service shows in My Trade Request with the friend's name.
	 * Cancelling it empties the list, shows a toast and removes the request on the service.
	 */
	@Test
	public void cancelRemovesTheTradeRequest() throws Exception {
		int uid = register("t");
		String friend = "h10r" + System.nanoTime();
		int friendId = register(friend);
		http("buyproduct.php?version=7&product_id=4&user_id=" + uid);
		String col = find(http("getUserCollections.php?version=7&puser_id=" + uid), "<col_id>(\\d+)</col_id>");
		http("requestTrade.php?version=7&user_id=" + friendId + "&col_id=" + col);
		openStore(uid);
		final ListView list = (ListView) open("My Trade Request", MyTradeRequestAC.class).findViewById(R.id.myTreadRequestList);
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Sticker Pack", text(row, R.id.productText));
		assertEquals(friend, text(row, R.id.requestedUserName));

		row.findViewById(R.id.treadRCancle).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("Trade request cancelled.", ShadowToast.getTextOfLatestToast());
		assertFalse(http("getMyTradeRequests.php?version=7&user_id=" + uid).contains("<Requests>"));
	}

	/**
	 * With BillingStore's flag false, Buy ends as an incomplete purchase, and the service history
	 * gets no recharge entry.
	 */
	@Test
	public void rechargeNotBoughtAddsNoCredits() throws Exception {
		int uid = register("n");
		openStore(uid);
		Activity recharge = open("Recharge Credits", RechargeCreditsAC.class);
		recharge.findViewById(R.id.rechargeBuy).performClick();
		idle();
		assertEquals("Purchase not completed: no credits added", text(recharge.getWindow().getDecorView(), R.id.rechargeStatus));
		assertFalse(http("getUserHistory.php?version=7&puser_id=" + uid).contains("Credit recharge"));
	}

	/**
	 * The flag is set after the screen opens and before Buy. The wait ends once the flag is back
	 * to false. The status and the history then show 100 credits added to a balance of 100.
	 */
	@Test
	public void rechargeBoughtAddsTheCredits() throws Exception {
		int uid = register("p");
		openStore(uid);
		final Activity recharge = open("Recharge Credits", RechargeCreditsAC.class);
		BillingStore.setPurchased(BillingStore.SKU_CREDITS, true);
		recharge.findViewById(R.id.rechargeBuy).performClick();
		waitFor(() -> !BillingStore.isPurchased(BillingStore.SKU_CREDITS));
		assertEquals("100 credits added. Your balance is now 200 credits.", text(recharge.getWindow().getDecorView(), R.id.rechargeStatus));
		assertTrue(http("getUserHistory.php?version=7&puser_id=" + uid).contains("<current_balance>200</current_balance>"));
	}

	/** Buys the sticker pack as the given user from the store screen and returns the toast. */
	private String buyStickers(int uid) throws Exception {
		openStore(uid);
		final ListView list = (ListView) open("MW Store", MyStoreAC.class).findViewById(R.id.myStoreList);
		waitFor(() -> list.getAdapter() != null);
		// Row 3 is the sticker pack, as in the store list test.
		list.getAdapter().getView(3, null, list).findViewById(R.id.productBuybtn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Buys the sticker pack for the user on the backend, opens My Collection and returns its first row. */
	private View collectionRow(int uid) throws Exception {
		// The purchase is made on the service first, so My Collection has a row to show.
		http("buyproduct.php?version=7&product_id=4&user_id=" + uid);
		openStore(uid);
		final ListView list = (ListView) open("My Collection", MyCollectionAC.class).findViewById(R.id.myCollectionList);
		waitFor(() -> list.getAdapter() != null);
		return list.getAdapter().getView(0, null, list);
	}

	/** Stores the login (-1: none), starts the app and sends code 900 as the sidebars do. */
	private void openStore(int uid) {
		// -1 stores no login. Any other value is the user the store screens run as.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("USER_ID", uid).commit();
		dashboard = startDashboard();
		// Code 900 goes through MWStoreAC's static m_FoodDetailMessage handler. idle lets the
		// store screen open before it is read from shown.
		MWStoreAC.m_FoodDetailMessage.OnShowDetalFromList(900);
		idle();
		store = (MWStoreAC) shown(dashboard);
	}

	private void tap(String label) {
		ListView menu = (ListView) store.findViewById(R.id.mwStoreList);
		while (shadowOf(store).getNextStartedActivity() != null) continue;
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (label.equals(menu.getAdapter().getItem(i))) menu.performItemClick(null, i, i);
		idle();
	}

	/** Taps the menu entry and starts the screen it opened. */
	private Activity open(String label, Class<?> screen) {
		tap(label);
		return started(screen);
	}

	/** Builds the activity that the program started last, checking it is the screen expected. */
	private Activity started(Class<?> screen) {
		// The intent comes from the application's record of started activities. Robolectric does
		// not launch it, so the screen is built here from that intent and its extras.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen.asSubclass(Activity.class), next).setup().get();
	}

	private ListView typeUser(Activity search, String name, final int rows) throws Exception {
		((EditText) search.findViewById(R.id.editUserSearch)).setText(name);
		final ListView users = (ListView) search.findViewById(R.id.usersearchList);
		// The wait ends when the list has exactly the expected number of rows, so a count of 0
		// means waiting for an adapter with no rows.
		waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == rows);
		return users;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int register(String name) throws Exception {
		// A one-letter name becomes a unique one: "g" turns into "h10g" followed by
		// System.nanoTime(). Longer names are kept as given, so callers know the exact name.
		if (name.length() == 1) name = "h10" + name + System.nanoTime();
		// The service replies with the new id as the body, and trim removes the surrounding
		// whitespace before parsing.
		return Integer.parseInt(http("/xml/user_register.php?user_name=" + name + "&user_email=" + name
				+ "%40example.org&user_password=pw").trim());
	}

	private static String userId(String name) throws Exception {
		// Takes the first user_id in the name search reply, and find fails the test if there is
		// none.
		return find(http("/iPhone/SearchUsersByName.php?username=" + name), "<user_id>(\\d+)</user_id>");
	}

	private static String http(String path) throws Exception {
		URL url = new URL(path.startsWith("/") ? "http://www.storeservice.example" + path : STORE + path);
		// The \A delimiter matches only at the start of input, so the whole body is one token. An
		// empty body returns "".
		try (Scanner s = new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}

	private static String find(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// Fails with the regex as the message when nothing matches. Otherwise returns group 1 of
		// the first match.
		assertTrue(regex, m.find());
		return m.group(1);
	}
}
