/*
 * Drives the account screens through the dashboard and checks the results on the server over HTTP,
 * in the shared preferences, and in toasts and dialogs. A test reaches a screen with open, which
 * sends its code through the login screen's static receiver and asserts the class that the
 * dashboard then shows. newUser registers an account straight on the backend, and logIn also
 * writes it into the preferences as a login does, so a test can begin logged in without the
 * dialog. The dashboard field is built by the first open of each test and reused after that.
 * pickPicture answers a gallery pick with a generated JPEG served by Gallery, and it waits on the
 * image flag that the @Before clears.
 */
package com.MW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 9: the lounge, posting to it, login and logout, the profile picture, new users, forgotten passwords. */
public class AccountTest extends AppTestBase {

	/**
	 * Prefix of every lounge page and feed URL that these tests compare against.
	 */
	static final String LOUNGE = "http://www.themepark-lounge.example/";

	@Before
	public void noPictureYet() {
		// pickPicture waits for this flag to turn true, so it must start false if that wait is to
		// prove that the new pick was handled.
		DashboardTabGroup.isImageSet = false;
	}

	// ---------------------------------------------------------------- lounge

	@Test
	public void loungeLoadsTheChatPageWithTheAccountWhenLoggedIn() throws Exception {
		// Code 103 shows the lounge; logged out, it loads the chat page with no account
		// parameters.
		LoungeAC lounge = open(103, LoungeAC.class);
		assertEquals(LOUNGE + "parkchat.php", url(lounge));

		// The app is started after logIn so that the lounge tab builds a lounge that reads the
		// stored account; its URL carries the name, the encoded email and the id.
		String[] u = logIn();
		startApp();
		TabGroupActivity group = (TabGroupActivity) startTab("lounge");
		lounge = (LoungeAC) group.getLocalActivityManager().getCurrentActivity();
		assertEquals(LOUNGE + "parkchat.php?username=" + u[1] + "&email=" + Uri.encode(u[2]) + "&user_id=" + u[0], url(lounge));

		// the sidebar's rank row shows the rank the lounge fetched for the account
		lounge.findViewById(R.id.btnMenu).performClick();
		// The list's adapter may be set by background work, so the test waits for it before
		// building row 0.
		ListView menu = (ListView) lounge.findViewById(R.id.foodtestListView);
		waitFor(() -> menu.getAdapter() != null);
		View rankRow = menu.getAdapter().getView(0, null, menu);
		// Row 0 must echo the rank and position values in the server's XML for this user;
		// substring(1) drops the one-character prefix that the position text carries.
		String rank = get(LOUNGE + "xml/userrank_new.php?user_id=" + u[0]);
		assertTrue(rank, rank.contains("<rank value=\"" + text(rankRow, R.id.ranktxt) + "\"/>"));
		assertTrue(rank, rank.contains("<position value=\"" + text(rankRow, R.id.ptxt).substring(1) + "\"/>"));
	}

	@Test
	public void loungeGoesBackAndForwardAndAsksForALoginBeforeLoginLinks() {
		LoungeAC lounge = open(103, LoungeAC.class);
		WebView web = (WebView) lounge.findViewById(R.id.WebView01);
		shadowOf(web).pushEntryToHistory(url(lounge)); // the WebView's part: pages it loaded
		// The link is fed to the client by hand, as a tap would be; a second history entry then
		// gives back and forward a page to move between.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, LOUNGE + "post.php?id=1");
		shadowOf(web).pushEntryToHistory(url(lounge));
		assertEquals(LOUNGE + "post.php?id=1", url(lounge));
		lounge.findViewById(R.id.btnBackward).performClick();
		assertEquals(LOUNGE + "parkchat.php", web.getUrl());
		lounge.findViewById(R.id.btnForward).performClick();
		assertEquals(LOUNGE + "post.php?id=1", web.getUrl());

		// Each of these links must be caught by an Information dialog whose positive button sends
		// the dashboard to login. The lounge is reopened after each round because the dashboard
		// then shows login, and the dialog shadow is reset so that the next round reads its own
		// dialog.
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

		// The Post button of the reopened lounge leads to the post form.
		lounge.findViewById(R.id.btnPost).performClick();
		idle();
		assertTrue(shown(dashboard) instanceof PostToLoungeAC);
	}

	// ---------------------------------------------------------------- posting

	@Test
	public void postWithAPictureIsStoredAndTheLoungeShowsTheChatPage() throws Exception {
		// A logged-in user posts from the lounge with a picked 40 x 20 picture.
		String[] u = logIn();
		open(103, LoungeAC.class).findViewById(R.id.btnPost).performClick();
		idle();
		PostToLoungeAC post = (PostToLoungeAC) shown(dashboard);
		post.findViewById(R.id.postLoungePickPicture).performClick();
		pickPicture(40, 20);
		String msg = "hello from " + u[1];
		((EditText) post.findViewById(R.id.postLoungeMessage)).setText(msg);
		post.findViewById(R.id.postLoungeSend).performClick();
		// Posting runs in the background; the "Posted" toast marks its end, after which the
		// dashboard shows the lounge again with the account in its URL.
		waitFor(() -> "Posted".equals(ShadowToast.getTextOfLatestToast()));
		LoungeAC lounge = (LoungeAC) shown(dashboard);
		assertTrue(url(lounge), url(lounge).startsWith(LOUNGE + "parkchat.php?username=" + u[1]));

		// The news feed's section from the TopOfRTPost element onward must hold the message and a
		// picture path under the chat images.
		String news = get("http://www.parkapp.example/iphone/getmwnews.php");
		String top = news.substring(news.indexOf("<TopOfRTPost"));
		assertTrue(top, top.contains(msg));
		assertTrue(top, top.contains("/images/chat/"));
	}

	@Test
	public void postRefusesAnEmptyMessageAndSendsALoggedOutUserToLogin() {
		// Code 105 opens the post form while logged out: an empty message is refused by a toast
		// before the login is checked, and a written one sends the user to login.
		PostToLoungeAC post = open(105, PostToLoungeAC.class);
		post.findViewById(R.id.postLoungeSend).performClick();
		assertEquals("Please write a message first.", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.postLoungeMessage)).setText("anyone here?");
		post.findViewById(R.id.postLoungeSend).performClick();
		idle();
		assertTrue(shown(dashboard) instanceof LoginAC);
	}

	// ---------------------------------------------------------------- login, logout, picture

	@Test
	public void loginStoresTheAccountAndLogoutClearsIt() throws Exception {
		// Logs in through the dialog with the real password that newUser registers.
		String[] u = newUser();
		LoginAC login = open(106, LoginAC.class);
		logInWith(login, u[1], "pass1234");
		AlertDialog ok = waitForDialog("Login Success");
		// The stored account mirrors the registration: the id as an int, not an admin, the login
		// flag 1, and no password kept.
		SharedPreferences p = prefs();
		assertEquals(Integer.parseInt(u[0]), p.getInt("USER_ID", -1));
		assertEquals(u[1], p.getString("USER_NAME", ""));
		assertEquals(u[2], p.getString("USER_EMAIL", ""));
		assertEquals(0, p.getInt("USER_ISADMIN", -1));
		assertEquals(1, p.getInt("USER_ISLOGIN", -1));
		assertNull(p.getString("USER_PASSWORD", null));
		ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming leaves no screen in the dashboard's container, so its own menu is in view.
		assertNull(shown(dashboard));
		// The regex keeps only the rank attribute of the XML, which row 0 of the dashboard menu
		// must show once it is filled.
		String rank = get("http://www.parkapp.example/xml/userrank_new.php?user_id=" + u[0]).replaceAll("(?s).*<rank value=\"([^\"]*)\".*", "$1");
		ListView menu = (ListView) dashboard.findViewById(R.id.messagelist);
		waitFor(() -> rank.equals(text(menu.getAdapter().getView(0, null, menu), R.id.ranktxt)));

		// Code 707 opens the logout form; logout is finished in its WebView, so the page-finished
		// callback is driven, and all account keys must then be reset to -1 or empty.
		login = open(707, LoginAC.class);
		login.findViewById(R.id.btlogout).performClick();
		WebView web = (WebView) login.findViewById(R.id.webView);
		shadowOf(web).getWebViewClient().onPageFinished(web, url(login)); // the WebView's part
		assertEquals("Logout Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(-1, p.getInt("USER_ID", 0));
		assertEquals(-1, p.getInt("USER_ISLOGIN", 0));
		assertEquals("", p.getString("USER_NAME", null));
	}

	@Test
	public void loginFailsWithAWrongPasswordOrNoNetwork() throws Exception {
		String[] u = newUser();
		LoginAC login = open(703, LoginAC.class);
		// A wrong password fails and stores no account.
		logInWith(login, u[1], "wrong");
		waitForDialog("Login Failed");
		assertEquals(-1, prefs().getInt("USER_ID", -1));

		ShadowAlertDialog.reset();
		// The second attempt routes the screen's client through a proxy on the local machine that
		// is expected to refuse, so even the right password fails as it would without a network.
		DefaultHttpClient noNetwork = new DefaultHttpClient();
		noNetwork.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost("127.0.0.1", 9));
		login.client = noNetwork;
		logInWith(login, u[1], "pass1234");
		waitForDialog("Login Failed");
		assertEquals(-1, prefs().getInt("USER_ID", -1));
	}

	@Test
	public void profilePictureIsPickedRotatedAndUploaded() throws Exception {
		// The picked 40 x 20 picture becomes the tab group's selected image; one rotation turns it
		// a quarter turn, so its width becomes 20.
		String[] u = logIn();
		LoginAC login = open(106, LoginAC.class);
		login.findViewById(R.id.myImageButton).performClick();
		pickPicture(40, 20);
		assertEquals(40, DashboardTabGroup.yourSelectedImage.getWidth());
		login.findViewById(R.id.btnRotate).performClick();
		assertEquals(20, DashboardTabGroup.yourSelectedImage.getWidth());
		login.findViewById(R.id.btnUploadPic).performClick();
		waitFor(() -> "Image uploaded successfully.".equals(ShadowToast.getTextOfLatestToast()));

		// The uploaded file is fetched back as a JPEG and must be 20 x 40, which shows that the
		// rotated image reached the server.
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.parkapp.example/images/user/" + u[0] + ".jpg").openConnection();
		assertEquals("image/jpeg", c.getContentType());
		BufferedImage img = ImageIO.read(c.getInputStream());
		assertEquals(20, img.getWidth());
		assertEquals(40, img.getHeight());
	}

	@Test
	public void profilePictureNeedsALoginAndAPicture() throws Exception {
		// Logged out, upload shows the Profile Required dialog; once logged in but with no picture
		// picked, it asks for one.
		LoginAC login = open(106, LoginAC.class);
		login.findViewById(R.id.btnUploadPic).performClick();
		assertEquals("Profile Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		logIn();
		login.findViewById(R.id.btnUploadPic).performClick();
		assertEquals("Please select image first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	// ---------------------------------------------------------------- new user, forgotten password

	@Test
	public void newUserIsCheckedCreatedAndLoggedIn() throws Exception {
		open(106, LoginAC.class).findViewById(R.id.btnNewUser).performClick();
		idle();
		NewUserAC form = (NewUserAC) shown(dashboard);
		boolean[] onUiThread = { false };
		((DefaultHttpClient) form.client).addRequestInterceptor((r, c) -> onUiThread[0] |= Looper.getMainLooper().isCurrentThread());
		String name = "new-" + System.nanoTime();
		// The name and email turn green when their checks pass; each is awaited only after the
		// focus has moved past that field.
		EditText txtName = type(form, R.id.usernametxt, name);
		type(form, R.id.passwordtxt, "secret1");
		EditText txtEmail = type(form, R.id.emailtxt, name + "@example.org");
		waitFor(() -> txtName.getCurrentTextColor() == Color.GREEN);
		type(form, R.id.confirmpasswordtxt, "secret1");
		waitFor(() -> txtEmail.getCurrentTextColor() == Color.GREEN);
		// Creating is refused by a toast until the agreement box is ticked.
		form.findViewById(R.id.createuserbtn).performClick();
		assertEquals("Please read and accept user agreement!", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.agreementCheckBox).performClick();
		form.findViewById(R.id.createuserbtn).performClick();
		waitForDialog("User Created!").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(shown(dashboard));

		// The first "~"-separated part of the login answer is the account id, which must equal the
		// id that the app stored.
		String login = get("http://www.waitapp.example/iphone_login.php?user_name=" + name + "&user_password=secret1");
		assertEquals(login.split("~")[0], String.valueOf(prefs().getInt("USER_ID", -1)));
		assertEquals(name, prefs().getString("USER_NAME", ""));
		assertEquals(1, prefs().getInt("USER_ISLOGIN", -1));
		assertNull(prefs().getString("USER_PASSWORD", null));
		assertFalse("the server was called on the UI thread", onUiThread[0]);
	}

	@Test
	public void newUserWithThePasswordChangedAfterItsConfirmationIsNotCreated() throws Exception {
		// Code 704 opens the new-user form directly. The password changes after its confirmation
		// matched, so creation must fail with the fill-all message, and the name check must still
		// answer "0" for the name.
		NewUserAC form = open(704, NewUserAC.class);
		String name = "new-" + System.nanoTime();
		EditText txtName = type(form, R.id.usernametxt, name);
		type(form, R.id.passwordtxt, "secret1");
		EditText txtEmail = type(form, R.id.emailtxt, name + "@example.org");
		type(form, R.id.confirmpasswordtxt, "secret1");
		waitFor(() -> txtName.getCurrentTextColor() == Color.GREEN && txtEmail.getCurrentTextColor() == Color.GREEN);
		type(form, R.id.passwordtxt, "secret2");
		form.findViewById(R.id.agreementCheckBox).performClick();
		form.findViewById(R.id.createuserbtn).performClick();
		assertEquals("You must fill all fields.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals("0", get("http://www.service-host.example/xml/verify_username.php?user_name=" + name).trim());
	}

	@Test
	public void newUserRefusesATakenNameOrEmail() throws Exception {
		// A registered name and email are reused: the name turns red with the exists message; the
		// email message comes only after the focus leaves the email field, so it is awaited.
		String[] u = newUser();
		NewUserAC form = open(704, NewUserAC.class);
		EditText txtName = type(form, R.id.usernametxt, u[1]);
		type(form, R.id.emailtxt, u[2]);
		waitFor(() -> txtName.getCurrentTextColor() == Color.RED);
		assertEquals("User already exist.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		type(form, R.id.passwordtxt, "x");
		waitFor(() -> "Email address already exist.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void forgotPasswordTellsWhetherTheAccountExists() throws Exception {
		String[] u = newUser();
		// The forgot button starts a separate activity through the tab host, so that activity is
		// built from the recorded intent.
		open(106, LoginAC.class).findViewById(R.id.btnForgotPassword).performClick();
		Intent next = ((ShadowActivity) Shadow.extract(host)).getNextStartedActivity();
		ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, next).setup().get();
		forgot.findViewById(R.id.forgotSend).performClick();
		assertEquals("Please enter your email address.", ShadowToast.getTextOfLatestToast());
		((EditText) forgot.findViewById(R.id.forgotEmail)).setText(u[2]);
		forgot.findViewById(R.id.forgotSend).performClick();
		// A known email brings the reset dialog and a status naming it; an unknown one brings the
		// no-account status, which is awaited because the check runs in the background.
		waitForDialog("Password Reset");
		assertEquals("A password reset mail has been sent to " + u[2] + ".", text(forgot.getWindow().getDecorView(), R.id.forgotStatus));
		((EditText) forgot.findViewById(R.id.forgotEmail)).setText("nobody-" + u[2]);
		forgot.findViewById(R.id.forgotSend).performClick();
		waitFor(() -> text(forgot.getWindow().getDecorView(), R.id.forgotStatus).equals("No account with this email"));
	}

	// ---------------------------------------------------------------- helpers

	private DashBoardMenuAC dashboard;

	/** Sends a screen code through the receiver and returns the screen the dashboard then shows. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T open(int code, Class<T> screen) {
		// The dashboard is built once per test. The code then goes through the login screen's
		// static receiver, and the assertion message names the actual screen when its class is
		// wrong.
		if (dashboard == null) dashboard = startDashboard();
		LoginAC.m_FoodDetailMessage.OnShowDetalFromList(code);
		idle();
		Activity a = shown(dashboard);
		assertTrue(String.valueOf(a), screen.isInstance(a));
		return (T) a;
	}

	/** Moves the focus to a field of the form (the previous field loses it) and types into it. */
	static EditText type(Activity form, int id, String text) {
		// Focus moves before the text is set, so the previous field has already lost focus when
		// this one is filled.
		EditText field = (EditText) form.findViewById(id);
		field.requestFocus();
		field.setText(text);
		return field;
	}

	/** Fills the login dialog that the Login button opens and presses its Login button. */
	static void logInWith(LoginAC login, String name, String password) {
		// bt1 opens the login dialog; its fields are found in the dialog, not in the activity.
		login.findViewById(R.id.bt1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.usName)).setText(name);
		((EditText) dialog.findViewById(R.id.usPass)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static AlertDialog waitForDialog(String title) throws Exception {
		// No dialog may be shown yet, so null is checked before the title is read.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The gallery's part: answers the pick that the tab group started with a w x h JPEG from the media store. */
	void pickPicture(int w, int h) throws Exception {
		// The image goes to a temporary file whose path Gallery reports; the provider is
		// registered under the authority "media", which matches the URI handed back.
		File file = File.createTempFile("pick", ".jpg");
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file);
		Gallery.file = file;
		Robolectric.setupContentProvider(Gallery.class, "media");
		// The pick was started through the host, so the host's shadow holds it; its request code
		// is returned unchanged so that the asking group can match the result.
		IntentForResult pick = ((ShadowActivity) Shadow.extract(host)).getNextStartedActivityForResult();
		// the phone hands the result to the tab host, naming the tab (group) that asked for it
		ReflectionHelpers.callInstanceMethod(host, "dispatchActivityResult", from(String.class, host.getTabHost().getCurrentTabTag()),
				from(int.class, pick.requestCode), from(int.class, Activity.RESULT_OK),
				from(Intent.class, new Intent().setData(Uri.parse("content://media/external/images/media/7"))),
				from(ComponentCaller.class, null), from(String.class, "result"));
		// Returns only after the tab group has taken the picture in.
		waitFor(() -> DashboardTabGroup.isImageSet);
	}

	/** The media store as the gallery's picks are looked up in it: one image, id 7, with no thumbnail. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by pickPicture before the provider is registered; every query reads it.
		 */
		static File file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same single row whatever its URI or selection, and id 7 matches
			// the URI that pickPicture hands back.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data" });
			c.addRow(new Object[] { 7, file.getPath() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null; // it has no thumbnails to open
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing here.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static String url(Activity a) {
		// Lounge screens load their pages in WebView01 and the login screen in webView; the shadow
		// keeps the last URL that the app asked either one to load.
		return shadowOf((WebView) a.findViewById(a instanceof LoungeAC ? R.id.WebView01 : R.id.webView)).getLastLoadedUrl();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static SharedPreferences prefs() {
		// The default preferences, the store that these tests read for the account keys.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** A fresh account registered on the stand-in: id, name, email (password "pass1234"). */
	static String[] newUser() throws Exception {
		// nanoTime keeps names apart across tests; the email is URL-encoded for the query, and the
		// trimmed answer is the new account's id.
		String name = "acct" + System.nanoTime(), email = name + "@example.org";
		String id = get("http://www.service-host.example/xml/user_register.php?user_name=" + name + "&user_email="
				+ URLEncoder.encode(email, "UTF-8") + "&user_password=pass1234").trim();
		return new String[] { id, name, email };
	}

	/** Logs a fresh account in as LoginAC stores a login. */
	static String[] logIn() throws Exception {
		String[] u = newUser();
		// commit writes the values before it returns, so the screens opened next see the account.
		prefs().edit().putInt("USER_ID", Integer.parseInt(u[0])).putString("USER_NAME", u[1]).putString("USER_EMAIL", u[2])
				.putInt("USER_ISLOGIN", 1).commit();
		return u;
	}

	static String get(String url) throws Exception {
		// The whole body is read as UTF-8; an error status makes getInputStream throw and fails
		// the calling test.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
