/*
 * Shows the background images a feed offers and lets the user apply one if their stored rank is
 * high enough. onCreate reads the rank and wires the buttons. The fetch runs on a worker thread
 * that stores the list in backgrounds and posts mUpdateResults through mHandler, which builds the
 * list adapter on the UI thread. Tapping an unlocked row saves its URL and applies it to the tab
 * host's image view. It then returns through the static callback m_FoodDetailMessage, which must
 * be set before Back or an unlocked row is tapped.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.MW.app.MainTabBarActivity;
import com.androidquery.AQuery;

import java.util.List;

public class BackgroundAC extends Activity implements AdapterView.OnItemClickListener {

	int mAdWidth = 320, mAdHeight = 75;
	LayoutInflater vi;
	AQuery listAq;

	List<BackgroundObj> backgrounds;
	int rank;

	/**
	 * Static and shared by every instance; set by whoever opens this screen and passed back to the
	 * callback unchanged.
	 */
	public static int openType = 0;

	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.background_img_list);

			listAq = new AQuery(this);

			// The rank is stored as text and truncated, so "12.7" becomes 12; a missing preference
			// gives 0, and so does the "Login" that logging out stores.
			String userRank = PreferenceManager.getDefaultSharedPreferences(BackgroundAC.this).getString("USER_RANK", "0");
			rank = userRank.matches("[0-9.]+") ? (int) Float.parseFloat(userRank) : 0;
			vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					m_FoodDetailMessage.OnClickbackButton(openType);

				}
			});
			findViewById(R.id.btnPost).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Records that the user asked for the list, so later visits fetch it on open
					// without pressing the button again.
					PreferenceManager.getDefaultSharedPreferences(BackgroundAC.this).edit().putBoolean("Already_Downlaod", true).commit();
					StartThread();

				}
			});
			// The key must be spelled exactly as it is written in the Post handler above.
			boolean Already_Downlaod = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Already_Downlaod", false);
			if (Already_Downlaod) {

				StartThread();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created during construction on the main thread, so runnables posted from the worker run on
	 * the UI thread, where views may be touched.
	 */
	final Handler mHandler = new Handler();

	// Create runnable for posting

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// Runs on the UI thread after a fetch and builds a fresh adapter over the list that
			// the fetch assigned.
			ListView lv = (ListView) findViewById(R.id.bglistview);
			ArrayAdapter<BackgroundObj> adapter = new ArrayAdapter<BackgroundObj>(BackgroundAC.this, 0, backgrounds) {

				public View getView(int position, View convertView, ViewGroup parent) {
					View v;
					v = vi.inflate(R.layout.background_row, null);

					TextView nameTv = (TextView) v.findViewById(R.id.titleTv);
					TextView lockTv = (TextView) v.findViewById(R.id.lockTv);
					TextView rankTv = (TextView) v.findViewById(R.id.rankTv);
					AQuery rowAq = listAq.recycle(v);

					nameTv.setText(getItem(position).getImageName());
					// unlockPoints must be an integer string, or Integer.parseInt throws here. For
					// example, rank 12 with "15" shows Locked and "Rank 15 needed to unlock",
					// while "12" shows Unlocked because the test is >=.
					if (rank >= Integer.parseInt(getItem(position).getUnlockPoints())) {
						lockTv.setText("Unlocked");
						rankTv.setVisibility(View.INVISIBLE);

					} else {
						lockTv.setText("Locked");
						rankTv.setVisibility(View.VISIBLE);
						rankTv.setText("Rank " + getItem(position).getUnlockPoints() + " needed to unlock");

					}

					// Image View.....
					rowAq.id(R.id.picbg).progress(R.id.progressBar1).image(getItem(position).getImageUrl(), true, true, 100, 0, null, AQuery.FADE_IN_NETWORK);
					return v;
				}

			};

			lv.setAdapter(adapter);
			lv.setOnItemClickListener(BackgroundAC.this);

		}
	};

	private void StartThread() {

		Thread t = new Thread() {

			public void run() {
				try {
					FeedParser parser = new BackgroundImageParser("http://www.parkfeeds.example/xml/GetBackGroundImagesXmls.php");
					backgrounds = parser.parse3();
					// backgrounds is written on this thread and read only by the posted runnable.
					mHandler.post(mUpdateResults);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}

	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView lockTv = (TextView) view.findViewById(R.id.lockTv);

		// The label that getView put on the row serves as the lock state, so this follows the same
		// rank comparison.
		if (lockTv.getText().toString().trim().equals("Unlocked")) {

			String url = ((BackgroundObj) parent.getItemAtPosition(position)).getImageUrl();
			app_preferences = PreferenceManager.getDefaultSharedPreferences(BackgroundAC.this);
			editor = app_preferences.edit();
			editor.putString("Background_URL", url);
			editor.commit();

			// Reads back the URL that was just committed.
			final String uri = app_preferences.getString("Background_URL", null);
			// The tab host shows the background; the sidebar screens take it from its bitmap.
			MainTabBarActivity activity = MainTabBarActivity.current;
			// The bitmap for the sidebar screens loads on its own thread while AQuery updates the
			// image view below.
			new Thread() { public void run() { MainTabBarActivity.loadBitmap(uri); } }.start();

			AQuery aquery = new AQuery(activity);
			aquery.id(R.id.imageView1).image(uri, true, true, 480, R.drawable.backg, null, AQuery.FADE_IN_NETWORK, Float.MAX_VALUE);

			m_FoodDetailMessage.OnClickbackButton(openType);
		} else {
			AlertDialog.Builder adb = new AlertDialog.Builder(BackgroundAC.this);
			adb.setTitle("Error!");
			adb.setMessage("This Background is Locked and will be unlocked when you will be at Rank " + ((BackgroundObj) parent.getItemAtPosition(position)).getUnlockPoints());
			adb.setPositiveButton("Ok", null);
			adb.show();
		}
	}

}
