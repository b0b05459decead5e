/*
 * Shows a park's ride wait times, either as one flat list or grouped under sorted location
 * headers, and passes a tapped ride on to a detail screen. Background threads download the rides
 * feed (LoadData), group rides by location (SortRidesLocation), and fetch park hours and crowd
 * index into shared preferences. Each thread posts a Runnable to a Handler created on the UI
 * thread, which redraws through ShowData or LoadParkData. The global
 * Shared.instance().isSortedRides flag picks the list mode. The static openType and
 * m_FoodDetailMessage route back navigation and ride selection, so m_FoodDetailMessage must be set
 * before a ride is tapped.
 */
package com.MW;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.MW.app.MainTabBarActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class WaitTimeAC extends Activity {

	String				parkId;
	/**
	 * Holds the header values that the fetch threads write and the UI methods read; before the
	 * first fetch, the literal defaults in the getString calls are shown.
	 */
	SharedPreferences	app_preferences;
	SharedPreferences.Editor	editor;				
	private List<MWMessage>		messages;

	HttpClient					client;
	HttpParams					params;
	TextView					lblParkName,
								lblParkTime,
								lblCrowdIndex,
								lblMagicTime,
								lblMagic;
	private ListView			lv;
	ImageButton					btnBackward,
								btnBack,
								btnRefresh,
								btnSort;
	/**
	 * Replaced whole by LoadData, then read by the flat adapter and by SortRidesLocation.
	 */
	private ArrayList<WaitTimeLi>		waitTimeList;
	boolean						isDataLoaded		= false;
	String						feedUrl				= "";
	ListView					rssListView			= null;
	ArrayList<RssItem>			rssItems			= new ArrayList<RssItem>();
	ArrayAdapter<RssItem>		arrayAdapter		= null;
	public static RssItem		selectedRssItem		= null;
	boolean						isCrowdIdx			= false;
	boolean						isParkTime			= false;
	
	/**
	 * All three handlers are created while the activity is constructed on the main thread, so the
	 * runnables posted to them run on the UI thread.
	 */
	final Handler				mHandler			= new Handler();
	final Handler				sortHandler			= new Handler();
	final Handler				fHandler			= new Handler();
	/**
	 * Shared by both list modes to restore the scroll position after a redraw; in sorted mode it
	 * also counts header rows.
	 */
	private int currentPosition = 0;
	/**
	 * Parallel to ridesList: locations.get(i) is the header caption for the rides in
	 * ridesList.get(i).
	 */
	ArrayList<String>			locations;
	ArrayList<ArrayList<WaitTimeLi>> ridesList;									

	/**
	 * Static, so the value outlives this instance; 0 makes back simply finish the screen.
	 */
	public static int			openType			= 0;	
	public static FoodAC.FoodDetailMessage		m_FoodDetailMessage;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view_);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// parkId is expected to be "1" or "2". LoadData parses it as an int, while the label
			// code compares it as a string.
			parkId = extras.getString("Park");
		}
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		params = new BasicHttpParams();
		client = new DefaultHttpClient(params);

		lv = (ListView) this.findViewById(R.id.messagelist_waittimeac);

		lblParkName = (TextView) this.findViewById(R.id.lblPark);
		lblParkTime = (TextView) this.findViewById(R.id.lblParkTime);
		lblMagicTime = (TextView) this.findViewById(R.id.lblMegicTime);
		lblMagic = (TextView) this.findViewById(R.id.lblMagic);
		lblCrowdIndex = (TextView) this.findViewById(R.id.lblCrowdIndex);
		
		btnBack = (ImageButton)this.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick (View arg0) {
				onClickBackButton();
			}
		});
		btnBackward = (ImageButton)this.findViewById(R.id.btnBackward);
		btnBackward.setVisibility(View.VISIBLE);
		btnBackward.setOnClickListener(new View.OnClickListener() {
			public void onClick (View arg0) {
				onClickBackButton();
			}
		});
		
		btnRefresh = (ImageButton) this.findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Starts a reload but redraws at once with the data already held; the reload
				// thread redraws again when it completes.
				isDataLoaded = false;
				loadDataThread();
				if(Shared.instance().isSortedRides) {
					ShowSortedRides();
				} else {
					loadWaitTime();
				}
			}
		});
		btnSort = (ImageButton) this.findViewById(R.id.btnForward);
		btnSort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The flag is global, so the chosen mode also applies to later instances and to
				// the redraw in onResume.
				if (Shared.instance().isSortedRides == false) {
					Shared.instance().isSortedRides = true;
					ShowSortedRides();
				} else {
					Shared.instance().isSortedRides = false;
					loadWaitTime();
				}				
			}
		});
	}
	
	protected void ShowSortedRides() {
		try {
			// getItem returns null, so the click listener below maps positions to rides itself
			// rather than asking the adapter.
			SectionAdapter adapter = new SectionAdapter() {

				@Override
				public Object getItem(int position) {
					return null;
				}

				@Override
				protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
					TextView result = (TextView) convertView;

					// Reuses a recycled header view when the list supplies one and inflates only
					// otherwise.
					if (convertView == null) {
						result = (TextView) getLayoutInflater().inflate(R.layout.header, null);
					}

					result.setText(caption);

					return (result);
				}
			};

			Log.v("Size", "Array Size : " + ridesList.size());
			// One section per location, in the same index order as locations, so list positions
			// follow that order.
			for (int i = 0; i < ridesList.size(); i++) {
				adapter.addSection(locations.get(i), new WaitTimeAdapter(this, R.layout.row, ridesList.get(i)));

			}
			lv.setAdapter(adapter);
			lv.setTextFilterEnabled(true);
			lv.setDivider(null);
			lv.setSelection(currentPosition);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					currentPosition = position;

					// Map the list position (which includes one header row per section) to a section and an index within it
					int upperCount = 0;
					// Worked example with two sections of 3 and 2 rides: the rows are header 0,
					// rides 1–3, header 4, rides 5–6. Position 2 falls in the first window (0, 3],
					// so pos = 2 - 1 = 1 and count stays 1. Position 5 misses that window. The
					// loop then moves upperCount to 4, lowerCount to 2 + 4 + 1 = 7 and posCount to
					// 5, and matches with pos = 0 and count = 2, the first ride of the second
					// section.
					int lowerCount = ridesList.get(0).size();
					int count = 1;
					int posCount = 1;
					int i = 0;
					int pos = 0;

					for (i = 0; i < ridesList.size(); i++) {
						if (position > upperCount && position <= lowerCount) {
							pos = position - posCount;
							break;
						}
						// upperCount becomes the position of the next header and posCount the
						// first ride row after it.
						upperCount = ridesList.get(i).size() + upperCount + 1;
						lowerCount = ridesList.get(i + 1).size() + upperCount + 1;
						posCount = upperCount + 1;
						count = count + 1;
					}
					
					ArrayList<WaitTimeLi> sectionRides = ridesList.get(count - 1);
					WaitTimeLi ride = sectionRides.get(pos);
					String rideName = ride.getRideName();
					String isFp = ride.getIsFastPass();
					String rideId = ride.getRideId();
					String wtime = ride.getWaitTime();
					String longi = ride.getLongitude();
					String lati = ride.getLatitude();
					String loc = ride.getRideLocation();
					// Unlike the flat-list click, this passes "" for the fastpass value and uses
					// the shorter WhatNextLi constructor without the fastpass fields.
					Shared.instance().selectedItem = new WhatNextLi("Attractions", rideName, rideId, wtime, loc, ride.getLastUpdated(), "", lblParkName
							.getText().toString(), "", longi, lati, "", "", isFp, "");
					
					showSubmitWaitTimeAc(ride);

				
				}
			});

		} catch (Throwable t) {
			// Any error while building the adapter is only logged, and the list keeps whatever
			// adapter it had.
			Log.e("AndroidNews", t.getMessage(), t);
		}
	}
	
	
	private void loadWaitTime() {
		try {
			// Only "1" shows the extra magic-time row; "2" hides it with INVISIBLE, which keeps
			// its layout space. Any other id leaves the labels unchanged.
			if (parkId.equals("1")) {
				lblMagicTime.setVisibility(View.VISIBLE);
				lblMagic.setVisibility(View.VISIBLE);
				lblParkName.setText("Disneyland¨ Park:");
				lblParkTime.setText(app_preferences.getString("DLTime", "9am to 8pm"));
				lblCrowdIndex.setText(app_preferences.getString("DLCrowd", "84") + "/100");
				lblMagicTime.setVisibility(View.VISIBLE);
				lblMagic.setVisibility(View.VISIBLE);
				lblMagicTime.setText(app_preferences.getString("MagicTime", "Not Available"));
			}
			if (parkId.equals("2")) {
				lblParkName.setText("Disney's¨ California Adventure:");
				lblParkTime.setText(app_preferences.getString("DCATime", "10am to 8pm"));
				lblCrowdIndex.setText(app_preferences.getString("DCACrowd", "75") + "/100");
				lblMagicTime.setVisibility(View.INVISIBLE);
				lblMagic.setVisibility(View.INVISIBLE);
			}

			// The adapter wraps waitTimeList itself, so after LoadData swaps in a new list,
			// ShowData has to build a new adapter to show it.
			WaitTimeAdapter waitTimeAdapter = new WaitTimeAdapter(this, R.layout.row, waitTimeList);
			lv.setAdapter(waitTimeAdapter);
			lv.setTextFilterEnabled(true);
			lv.setDivider(null);
			lv.setSelection(currentPosition);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					currentPosition = position;
					// position indexes waitTimeList directly because the flat list has no header rows.
					WaitTimeLi ride = waitTimeList.get(position);
					String rideName = ride.getRideName();
					String isFp = ride.getIsFastPass();					
					String rideId = ride.getRideId();
					String wtime = ride.getWaitTime();
					String longi = ride.getLongitude();
					String lati = ride.getLatitude();
					String loc = ride.getRideLocation();
					Log.v("LOC", "Location:::::::: "+loc);
					Shared.instance().selectedItem = new WhatNextLi("Attractions", rideName, rideId, wtime, loc, ride.getLastUpdated(), ride.getFastPass(),
							lblParkName.getText().toString(), "", longi, lati, "", "", isFp, "", ride.getFastPass(), ride.getFastPassSubmit_t());
					showSubmitWaitTimeAc(ride);
				}
			});

		} catch (Throwable t) {
			Log.e("AndroidNews", t.getMessage(), t);
		}
	}

	private void loadFeed(ParserType parserType) {
		
	}

	
	public void LoadData() {
		try {
			// A null or non-numeric parkId throws here, and the empty catch leaves every list
			// unchanged.
			int parkNumber = Integer.parseInt(parkId);
			
			if (parkNumber == 1) {
				// DL
				FeedParser parser = FeedParserFactory.getParser(ParserType.DOM, "http://www.queuetimes.example/xml/rides_xml.php?park_id=1");
				// parse() runs on the caller's thread; every caller in this class runs LoadData on
				// a background thread.
				messages = parser.parse();
			} 
			if (parkNumber == 2){
				// DCA
				FeedParser parser = FeedParserFactory.getParser(ParserType.DOM, "http://www.queuetimes.example/xml/rides_xml.php?park_id=2");
				messages = parser.parse();
			}
			
			
			long start = System.currentTimeMillis();
			long duration = System.currentTimeMillis() - start;
			Log.i("AndroidNews", "Parser duration=" + duration);
			// Filled here and then swapped in whole, so the screen never reads a list being filled.
			ArrayList<WaitTimeLi> waitTimeList = new ArrayList<WaitTimeLi>();

			// If neither branch ran, messages keeps its previous value, which is null on the first
			// load, so the loop throws into the empty catch.
			for (MWMessage msg : messages) {
				String rideName = msg.getrideName();
				String FastPass = msg.getfastpass();
				String FastPassSubmit_t = msg.getfp_postedon();
				String WaitTime = msg.getwaitTime();
				String WaitTimeSubmit_t = msg.getlastUpdate();
				String UserPosition = msg.getposition();
				String isFP = msg.getis_fastpass();
				String RideId = msg.getrideID();
				String loc = msg.getrideLocation();
				String lon = msg.getlongi();
				String lat = msg.getlat();
				WaitTimeLi ride = new WaitTimeLi(rideName, FastPass, FastPassSubmit_t, WaitTime, WaitTimeSubmit_t, UserPosition, isFP, RideId,
						loc, lon, lat, msg.getlastUpdate());
				waitTimeList.add(ride);
				// Set only when at least one ride arrives, so an empty feed keeps the flag false
				// and the next onResume loads again.
				isDataLoaded = true;
			}
			this.waitTimeList = waitTimeList;
			// Grouping runs on its own thread and posts mShowRides when it is done; loadDataThread
			// also posts mShowRides after LoadData returns, so ShowData can run twice per load.
			SortThread();
		} catch (Exception e) {
			
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Park hours and crowd index are refetched on every resume.
		FetchData();
		// On the first visit the rides are loaded; on a return the held data is shown at once
		// while a reload runs behind it.
		if (!isDataLoaded) {
			loadDataThread();
		} else {
			LoadDataOnReturn();
			ShowData();
		}
		
		// The tab bar holds a single static back callback, so the most recently resumed screen
		// that sets it receives back actions.
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			@Override
			public void onBackAction() {
				onClickBackButton();
			}
		}; 
		
	}
	
	
	@Override
	public void onBackPressed() {
		Log.v("WaitTimeAC", "onbackpressed.....");
		onClickBackButton();
	}

	
	// LOAD DATA IN THREAD

	private void loadDataThread() {
		// LoadData runs off the UI thread; posting to fHandler brings the redraw back onto it.
		Thread t = new Thread() {

			public void run() {
				LoadData();
				fHandler.post(mShowRides);
			}
		};

		t.start();
	}

	private void LoadDataOnReturn() {
		Thread t = new Thread() {

			public void run() {
				try {
					LoadData();
					fHandler.post(mShowRidesOnReturn);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		t.start();
	}


	private void SortThread() {
		Thread t = new Thread() {

			public void run() {
				try {
					SortRidesLocation();
					sortHandler.post(mShowRides);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		t.start();
	}


	// Create runnable for posting
	final Runnable	mShowRides	= new Runnable() {

										public void run() {
											ShowData();
										}
									};
	

	// Create runnable for posting
	final Runnable	mShowRidesOnReturn	= new Runnable() {

										public void run() {
											ShowData();
										}
									};



	protected void ShowData() {
		// Single dispatch point for both list modes, driven by the global sort flag.
		if (Shared.instance().isSortedRides) {
			ShowSortedRides();
		} else {
			loadWaitTime();
		}

	}

	
	private void FetchData() {
		Thread t = new Thread() {

			public void run() {
				try {
					// Each fetch catches its own errors, so mUpdateResults is posted even if both
					// fail, showing stored or default values.
					GetParkEventTimes();
					GetCrowdIndex();
					mHandler.post(mUpdateResults);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		t.start();
	}

	// Create runnable for posting
	final Runnable	mUpdateResults	= new Runnable() {

										public void run() {
											LoadParkData();
										}
									};

	protected void LoadParkData() {
		// Same header logic as at the top of loadWaitTime, run after the fetch threads update
		// preferences.
		if (parkId.equals("1")) {
			lblMagicTime.setVisibility(View.VISIBLE);
			lblMagic.setVisibility(View.VISIBLE);
			lblParkName.setText("Disneyland¨ Park:");
			lblParkTime.setText(app_preferences.getString("DLTime", "9am to 8pm"));
			lblCrowdIndex.setText(app_preferences.getString("DLCrowd", "84") + "/100");
			lblMagicTime.setVisibility(View.VISIBLE);
			lblMagic.setVisibility(View.VISIBLE);
			lblMagicTime.setText(app_preferences.getString("MagicTime", "Not Available"));
		}
		if (parkId.equals("2")) {
			lblParkName.setText("Disney's¨ California Adventure:");
			lblParkTime.setText(app_preferences.getString("DCATime", "10am to 8pm"));
			lblCrowdIndex.setText(app_preferences.getString("DCACrowd", "75") + "/100");
			lblMagicTime.setVisibility(View.INVISIBLE);
			lblMagic.setVisibility(View.INVISIBLE);
		}
	}

	private void GetCrowdIndex() {
		try {
			String myUrl = "http://www.queuetimes.example/xml/crowd_index.php";
			HttpResponse response = client.execute(new HttpGet(myUrl));
			InputStream is = response.getEntity().getContent();
			String result = convertStreamToString(is);
			is.close();
			// The body carries two ~-separated values. For a body "84~75", convertStreamToString
			// returns "84~75\n", and the split yields "84" and "75\n". Splitting the second on
			// newline stores "75". A missing field throws before commit, and the error is printed.
			String[] crowdIndex = result.split("~");
			editor.putString("DLCrowd", crowdIndex[0]);
			
			String[] arr = crowdIndex[1].split("\n");
			
			editor.putString("DCACrowd", arr[0]);
			
			// commit writes synchronously on this background thread; isCrowdIdx is set only when
			// every step succeeded.
			editor.commit();
			isCrowdIdx = true;

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private void GetParkEventTimes() {
		try {
			String parkTimeUrl = "http://www.queuetimes.example/xml/park_time.php";
			HttpResponse response = client.execute(new HttpGet(parkTimeUrl));
			InputStream is = response.getEntity().getContent();
			String result = convertStreamToString(is);
			is.close();
			// Expects three ~-separated fields: hours stored under DLTime, hours stored under
			// DCATime, and the value stored under MagicTime. The newline that
			// convertStreamToString adds after the last line is split off the third field. A
			// missing field throws and is printed, and nothing is committed.
			String[] parkTimes = result.split("~");
			
			editor.putString("DLTime", parkTimes[0]);
			
			editor.putString("DCATime", parkTimes[1]);
			String[] arr = parkTimes[2].split("\n");
			if (arr.length > 0) {
				editor.putString("MagicTime", arr[0]);
			}
			
			editor.commit();
			isParkTime = true;

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	protected void SortRidesLocation() {
		// Built here and then swapped in, so the screen never reads lists being filled.
		ArrayList<String> locations = new ArrayList<String>();
		ArrayList<ArrayList<WaitTimeLi>> ridesList = new ArrayList<ArrayList<WaitTimeLi>>();
		ArrayList<WaitTimeLi> waitTimeList = this.waitTimeList;
		WaitTimeLi objLi = new WaitTimeLi();

		// Collects each distinct location in first-seen order. Feed locations "B", "A", "B" give
		// ["B", "A"], which the sort below turns into ["A", "B"].
		for (int i = 0; i < waitTimeList.size(); i++) {
			boolean found = false;

			objLi = waitTimeList.get(i);

			for (int j = 0; j < locations.size(); j++) {
				found = false;
				if (locations.get(j).equals(objLi.getRideLocation())) {
					found = true;
					break;
				}
			}
			// found ends true only when a match was found before the break, so each location is
			// added once.
			if (found != true) {
				locations.add(objLi.getRideLocation());
			}
		}

		// Natural String order, which is case-sensitive.
		Collections.sort(locations);

		for (int k = 0; k < locations.size(); k++) {
			ArrayList<WaitTimeLi> locationRides = new ArrayList<WaitTimeLi>();

			// Rides keep their feed order within a section, and each ride lands in the one section
			// whose location equals its own.
			for (WaitTimeLi msg : waitTimeList) {
				if (locations.get(k).equals(msg.getRideLocation())) {
					locationRides.add(msg);
				}
			}

			Log.v("add", "item # " + k + "ride_list_size : " + locationRides.size());
			ridesList.add(locationRides);
		}
		// Both lists are assigned together so they stay index-aligned for ShowSortedRides and its
		// click mapping.
		this.locations = locations;
		this.ridesList = ridesList;

	}

	// Useful functions
	private static String convertStreamToString(InputStream is) {

		// Decodes with the platform default charset. Every line, including the last, gains a
		// trailing "\n". On an IOException the text read so far is returned. The stream is closed
		// here even though callers close it again.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();

	}

	public void adWhirlGeneric() {
		
	}
	
	/**
	 * m_FoodDetailMessage must be non-null whenever openType is not 0.
	 */
	private void onClickBackButton() {
		// With openType 0 the screen finishes, returning to its opener; every other value is
		// forwarded to m_FoodDetailMessage.
		if (openType != 0) {
			if (openType == 1) {
				m_FoodDetailMessage.OnClickbackButton(openType);
			} else if (openType == 2) {
				m_FoodDetailMessage.OnClickbackButton(2);
			} else if (openType == 3) {
				m_FoodDetailMessage.OnClickbackButton(openType);
			} else {
				m_FoodDetailMessage.OnClickbackButton(openType);
			}
		} else {
			finish();
		}
	}
	private void showSubmitWaitTimeAc(WaitTimeLi ride) {
		// The ride reaches the detail screen through static fields. A parkId other than "1" or "2"
		// leaves preOpenType at its previous value.
		SubmitWaitTimeAc.listObj = ride;
		if (parkId != null && parkId.equals("1")) {
			SubmitWaitTimeAc.preOpenType = 701;
		} else if (parkId != null && parkId.equals("2")) {
			SubmitWaitTimeAc.preOpenType = 702;
		}
		// Requests detail screen 709 through m_FoodDetailMessage, whatever the value of openType.
		m_FoodDetailMessage.OnShowDetalFromList(709);
	}
}
