package com.MW;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TabHost;

import com.MW.app.MainTabBarActivity;
import com.MW.group.TabGroupActivity;
import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared set-up: the backend stand-in is started (as the README starts it) when nothing answers on
 * 127.0.0.1:80, and the host parts that Robolectric fakes (the SDK-sandbox flag of
 * LocalActivityManager, the TabHost starting its current tab) are done here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.TabHostShadow.class, HostShadows.TabActivityShadow.class,
		HostShadows.ActivityShadow.class, HostShadows.ActivityGroupShadow.class})
public abstract class AppTestBase {

	private static Process server;
	private Object savedFlags;
	protected MainTabBarActivity host;

	@BeforeClass
	public static void startServer() throws Exception {
		if (serverUp()) return;
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/server/StandInServer.java").redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
		long end = System.currentTimeMillis() + 60000;
		while (!serverUp()) {
			assertTrue("backend stand-in did not start", System.currentTimeMillis() < end && server.isAlive());
			Thread.sleep(200);
		}
	}

	private static boolean serverUp() {
		try (Socket s = new Socket()) {
			s.connect(new InetSocketAddress("127.0.0.1", 80), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Before
	public void sandboxFlagOff() {
		savedFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** Background work of one test ends before the next starts, and the flag is restored. */
	@After
	public void sandboxFlagBack() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0; quiet < 3; quiet++) {
			waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
			Thread.sleep(100);
		}
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", savedFlags);
	}

	/** Launches the app from its launcher and returns the tab host it opens. */
	protected MainTabBarActivity startApp() {
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		host = Robolectric.buildActivity(MainTabBarActivity.class, next).setup().get();
		idle();
		return host;
	}

	/** Does the TabHost's part: starts the tab's recorded Intent in the host and returns its activity. */
	protected Activity startTab(String tag) {
		TabHost tabHost = host.getTabHost();
		TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tag);
		Intent intent = shadowOf(spec).getContentAsIntent();
		host.getLocalActivityManager().startActivity(tag, intent);
		idle();
		return host.getLocalActivityManager().getActivity(tag);
	}

	/** The dashboard tab's menu screen, started as the program starts it. */
	protected DashBoardMenuAC startDashboard() {
		if (host == null) startApp();
		TabGroupActivity group = (TabGroupActivity) startTab("dashboard");
		return (DashBoardMenuAC) group.getLocalActivityManager().getCurrentActivity();
	}

	/** The screen that the dashboard shows in its container. */
	protected static Activity shown(DashBoardMenuAC dashboard) {
		return dashboard.getLocalActivityManager().getActivity("unique_per_activity_string");
	}

	/** Waits until the dashboard shows a screen of that class with its list, and returns the list. */
	protected static ListView listOf(final DashBoardMenuAC dashboard, final Class<? extends Activity> screen) throws Exception {
		waitFor(() -> screen.isInstance(shown(dashboard))
				&& ((ListView) shown(dashboard).findViewById(R.id.messagelist)).getAdapter() != null);
		return (ListView) shown(dashboard).findViewById(R.id.messagelist);
	}

	/** Each row as the user reads it: "# caption" for a header, else its shown texts joined. */
	protected static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, list);
			if (v instanceof TextView) {
				rows.add("# " + ((TextView) v).getText());
				continue;
			}
			List<String> texts = new ArrayList<String>();
			for (int id : new int[] { R.id.txt3, R.id.txt2, R.id.txt1 }) {
				TextView t = (TextView) v.findViewById(id);
				if (t.getVisibility() == View.VISIBLE && t.length() > 0) texts.add(t.getText().toString());
			}
			rows.add(String.join(" | ", texts));
		}
		return rows;
	}

	/** The latest dialog shown with this title. */
	protected static AlertDialog dialogTitled(String title) {
		AlertDialog found = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found = (AlertDialog) d;
		}
		return found;
	}

	/** Off the network (true) or back on: the connections that the app opens through java.net.URL then fail. */
	protected static void offline(boolean off) throws Exception {
		if (off) {
			try (ServerSocket nothing = new ServerSocket(0)) {
				System.setProperty("http.proxyPort", String.valueOf(nothing.getLocalPort()));
			}
			System.setProperty("http.proxyHost", "localhost");
		} else {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background work posts its results there). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			idle();
			if (condition.call()) return;
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
