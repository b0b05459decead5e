package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.MW.group.DashboardTabGroup;
import com.MW.group.TabGroupActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the lounge, posting to it, login and logout, the profile picture, new users, forgotten passwords. */
public class AccountTest extends AppTestBase {

	static final String LOUNGE = "http://www.themepark-lounge.example/";

	@Before
	public void noPictureYet() {
		DashboardTabGroup.isImageSet = false;
	}

	// ---------------------------------------------------------------- lounge

	@Test
	public void loungeLoadsTheChatPageWithTheAccountWhenLoggedIn() throws Exception {
		LoungeAC lounge = open(103, LoungeAC.class);
		assertEquals(LOUNGE + "parkchat.php", url(lounge));

		String[] u = logIn();
		startApp();
		TabGroupActivity group = (TabGroupActivity) startTab("lounge");
		lounge = (LoungeAC) group.getLocalActivityManager().getCurrentActivity();
		assertEquals(LOUNGE + "parkchat.php?username=" + u[1] + "&email=" + Uri.encode(u[2]) + "&user_id=" + u[0], url(lounge));

		// the sidebar's rank row shows the rank the lounge fetched for the account
		lounge.findViewById(R.id.btnMenu).performClick();
		ListView menu = (ListView) lounge.findViewById(R.id.foodtestListView);
		waitFor(() -> menu.getAdapter() != null);
		View rankRow = menu.getAdapter().getView(0, null, menu);
		String rank = get(LOUNGE + "xml/userrank_new.php?user_id=" + u[0]);
		assertTrue(rank, rank.contains("<rank value=\"" + text(rankRow, R.id.ranktxt) + "\"/>"));
		assertTrue(rank, rank.contains("<position value=\"" + text(rankRow, R.id.ptxt).substring(1) + "\"/>"));
	}

	@Test
	public void loungeGoesBackAndForwardAndAsksForALoginBeforeLoginLinks() {
		DashBoardMenuAC dashboard = startDashboard();
		LoungeAC lounge = open(103, LoungeAC.class);
		WebView web = (WebView) lounge.findViewById(R.id.WebView01);
		shadowOf(web).pushEntryToHistory(url(lounge)); // the WebView's part: pages it loaded
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LOUNGE + "post.php?id=1");
		shadowOf(web).pushEntryToHistory(url(lounge));
		assertEquals(LOUNGE + "post.php?id=1", url(lounge));
		lounge.findViewById(R.id.btnBackward).performClick();
		assertEquals(LOUNGE + "parkchat.php", web.getUrl());
		lounge.findViewById(R.id.btnForward).performClick();
		assertEquals(LOUNGE + "post.php?id=1", web.getUrl());

		for (String link : new String[] { "user_login.php", "insert_chat.php" }) {
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LOUNGE + link);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Information!", shadowOf(dialog).getTitle());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertTrue(shown(dashboard) instanceof LoginAC);
			ShadowAlertDialog.reset();
			lounge = open(103, LoungeAC.class);
			web = (WebView) lounge.findViewById(R.id.WebView01);
		}

		lounge.findViewById(R.id.btnPost).performClick();
		idle();
		assertTrue(shown(dashboard) instanceof PostToLoungeAC);
	}

	// ---------------------------------------------------------------- helpers

	private DashBoardMenuAC dashboard;

	/** Sends a screen code through the receiver and returns the screen the dashboard then shows. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T open(int code, Class<T> screen) {
		if (dashboard == null) dashboard = startDashboard();
		LoginAC.m_FoodDetailMessage.OnShowDetalFromList(code);
		idle();
		Activity a = shown(dashboard);
		assertTrue(String.valueOf(a), screen.isInstance(a));
		return (T) a;
	}

	static String url(Activity a) {
		return shadowOf((WebView) a.findViewById(a instanceof LoungeAC ? R.id.WebView01 : R.id.webView)).getLastLoadedUrl();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** A fresh account registered on the stand-in: id, name, email (password "pass1234"). */
	static String[] newUser() throws Exception {
		String name = "acct" + System.nanoTime(), email = name + "@example.org";
		String id = get("http://www.service-host.example/xml/user_register.php?user_name=" + name + "&user_email="
				+ URLEncoder.encode(email, "UTF-8") + "&user_password=pass1234").trim();
		return new String[] { id, name, email };
	}

	/** Logs a fresh account in as LoginAC stores a login. */
	static String[] logIn() throws Exception {
		String[] u = newUser();
		prefs().edit().putInt("USER_ID", Integer.parseInt(u[0])).putString("USER_NAME", u[1]).putString("USER_EMAIL", u[2])
				.putInt("USER_ISLOGIN", 1).commit();
		return u;
	}

	static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
