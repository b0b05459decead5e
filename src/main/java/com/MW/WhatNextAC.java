/*
 * Shows a sectioned list of nearby park items (attractions, events, restaurants, restrooms and
 * charging stations) fetched from two XML feeds, and opens detail screens from it. On resume the
 * activity registers for network location updates and starts a background thread that parses a
 * restaurant list and the item feed for the current coordinates. The thread then posts
 * mUpdateResults to the handler, so loadWaitTime runs on the UI thread and rebuilds the category
 * lists and the SectionAdapter. Each new location fix refetches the same way. Display flags
 * (isMax, isToDo) and the selected row live in the Shared singleton, and child screens are started
 * through the parent TabGroupActivity.
 */
package com.MW;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.MW.app.MainTabBarActivity;
import com.MW.group.TabGroupActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WhatNextAC extends Activity implements LocationListener {
	/**
	 * Holds the parent activity, not this one; adapters and intents use it, and row clicks cast it
	 * to TabGroupActivity, so this activity must run inside such a group.
	 */
	private Activity context;

	/**
	 * Read by all three back handlers: above 2 the back action goes to m_FoodDetailMessage,
	 * otherwise the activity finishes, so m_FoodDetailMessage must be set before openType exceeds
	 * 2.
	 */
	public static int openType = 0;
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;
	public ProgressBar prograssBar;

	/**
	 * Written by the fetch thread and read by loadWaitTime on the UI thread; stays null until the
	 * first fetch returns.
	 */
	private List<WhatNextObject> messages;
	private ArrayList<WhatNextLi> attractionList;
	private ArrayList<WhatNextLi> shortAttractionList;
	private ArrayList<WhatNextLi> eventList;
	private ArrayList<WhatNextLi> restaurantList;
	private ArrayList<WhatNextLi> restroomList;
	private ArrayList<WhatNextLi> chargingStationList;
	/**
	 * Starting coordinates, sent as the lat and long query parameters until reloadListener or
	 * onLocationChanged replaces them.
	 */
	double myLat = 33.813305736422680, myLon = -117.918292880058290;

	/**
	 * Given only to the Restaurants section adapter.
	 */
	private List<MWMessage> foodList;

	final Handler mHandler = new Handler();
	/**
	 * The short-list test is index <= maxRides with index starting at 0, so up to 17 attractions
	 * enter it; with 20 attractions the short list holds 17 plus the more/less row.
	 */
	int maxRides = 16;

	/**
	 * Posted from the fetch thread so the list rebuild runs on the UI thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			loadWaitTime();
		}
	};

	ImageButton btnBack;
	ImageButton btnBackward;
	ImageButton btnRefresh;
	ImageButton btnSort;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getParent();

		setContentView(R.layout.whatnext_list);

		prograssBar = (ProgressBar) findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.INVISIBLE);
		// Hides the parent's title-bar spinner until a fetch or rebuild shows it.
		getParent().setProgressBarIndeterminateVisibility(false);

		app_preferences = PreferenceManager
				.getDefaultSharedPreferences(WhatNextAC.this);
		editor = app_preferences.edit();

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (openType > 2) {
					m_FoodDetailMessage.OnClickbackButton(openType);
				} else {
					finish();
				}

			}
		});

		btnBackward = (ImageButton) findViewById(R.id.btnBackward);
		btnBackward.setVisibility(View.INVISIBLE);
		btnBackward.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

			}
		});

		btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The progress shown here is hidden again by loadWaitTime once the posted rebuild
				// runs.
				prograssBar.setVisibility(View.VISIBLE);
				getParent().setProgressBarIndeterminateVisibility(true);
				StartThread();
			}
		});

		// Every new instance starts in the non-to-do mode with the matching button image.
		Shared.instance().isToDo = false;
		btnSort = (ImageButton) findViewById(R.id.btnForward);

		getParent().setProgressBarIndeterminateVisibility(false);
		btnSort.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Flips the mode and its button image, then rebuilds from the cached messages
				// without fetching again.
				if (Shared.instance().isToDo == true) {
					btnSort.setImageResource(R.drawable.todobttnnew);
					Shared.instance().isToDo = false;
					loadWaitTime();
				} else {
					btnSort.setImageResource(R.drawable.done);
					Shared.instance().isToDo = true;
					loadWaitTime();
				}
			}
		});
		
	}

	/**
	 * Rebuilds all six lists from messages on each call, then replaces the ListView adapter. Items
	 * are sorted by title, ignoring case; a title matching none of the five is dropped. Any
	 * throwable, such as a null title, ends the rebuild in the catch, leaving the previous adapter
	 * in place.
	 */
	private void loadWaitTime() {
		prograssBar.setVisibility(View.VISIBLE);
		getParent().setProgressBarIndeterminateVisibility(true);
		try {
			// Counts attractions copied into the short list.
			int index = 0;
			attractionList = new ArrayList<WhatNextLi>();
			shortAttractionList = new ArrayList<WhatNextLi>();
			eventList = new ArrayList<WhatNextLi>();
			restaurantList = new ArrayList<WhatNextLi>();
			restroomList = new ArrayList<WhatNextLi>();
			chargingStationList = new ArrayList<WhatNextLi>();
			// Before the first fetch has finished, messages is null. The resulting exception is
			// caught below, which hides the progress bar shown above.
			for (WhatNextObject msg : messages) {
				String objTitle = msg.getObjectTitle();
				String objName = msg.getObjectName();
				String objId = msg.getObjectId();
				String waitTime = msg.getWaitTime();
				String objLocation = msg.getObjLocation();
				String lastUpdate = msg.getLastUpdate();
				String objDistance = msg.getDistance();
				String parkName = msg.getParkName();
				String eventDescription = msg.getEventDescription();
				String longitude = msg.getLongitude();
				String latitude = msg.getLatitude();
				String eventInstDate = msg.getEventInstDate();
				String objUrl = msg.getObjectURL();
				String fp = msg.getIsFastPass();
				String subCatId = msg.getSubCatID();

				WhatNextLi w = new WhatNextLi(objTitle, objName, objId,
						waitTime, objLocation, lastUpdate, objDistance,
						parkName, eventDescription, longitude, latitude,
						eventInstDate, objUrl, fp, subCatId, "", "");

				if (objTitle.equalsIgnoreCase("Attractions") == true) {
					attractionList.add(w);
					if (index <= maxRides) {
						shortAttractionList.add(w);
						index++;
					}
				} else if (objTitle.equalsIgnoreCase("Events") == true) {
					eventList.add(w);
				} else if (objTitle.equalsIgnoreCase("Restaurants") == true) {
					restaurantList.add(w);
				} else if (objTitle.equalsIgnoreCase("Restrooms") == true) {
					restroomList.add(w);
				} else if (objTitle
						.equalsIgnoreCase("iPhone Charging Stations") == true) {
					chargingStationList.add(w);
				}
			}
			// The more/less row ends both attraction lists; the adapter draws the last row as it.
			WhatNextLi more = new WhatNextLi();
			more.ObjTitle = "Attractions";
			attractionList.add(more);
			shortAttractionList.add(more);

			// Headers are TextViews inflated from the header layout and reused through
			// convertView.
			SectionAdapter adapter = new SectionAdapter() {
				public Object getItem(int position) {
					return null;
				}

				protected View getHeaderView(String caption, int index,
						View convertView, ViewGroup parent) {
					TextView result = (TextView) convertView;

					if (convertView == null) {
						result = (TextView) getLayoutInflater().inflate(
								R.layout.header, null);
					}

					result.setText(caption);

					return (result);
				}
			};

			// isMax picks the full or the short attraction list; the click handler picks the same
			// list, so positions line up.
			if (Shared.instance().isMax == true) {
				adapter.addSection("Attractions", new WhatNextAdapter(context,
						R.layout.row, attractionList, null));
			} else {
				adapter.addSection("Attractions", new WhatNextAdapter(context,
						R.layout.row, shortAttractionList, null));
			}
			// Sections are added in a fixed order; the click handler's position ranges depend on
			// this order.
			adapter.addSection("Events", new WhatNextAdapter(context,
					R.layout.row, eventList, null));
			adapter.addSection("Restaurants", new WhatNextAdapter(context,
					R.layout.row, restaurantList, foodList));
			adapter.addSection("Restrooms", new WhatNextAdapter(context,
					R.layout.row, restroomList, null));
			adapter.addSection("iPhone Charging Stations", new WhatNextAdapter(
					context, R.layout.row, chargingStationList, null));

			ListView lv = (ListView) findViewById(R.id.messagelist);

			lv.setAdapter(adapter);
			lv.setTextFilterEnabled(true);
			lv.setDivider(null);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Positions count every row the SectionAdapter shows, section headers included.
				// The ranges below count the attraction list that is shown; rows between ranges
				// fall through with no action.
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Shadows the field with whichever attraction list is shown, so every range
					// below uses the displayed size.
					ArrayList<WhatNextLi> attractionList = Shared.instance().isMax ? WhatNextAC.this.attractionList : shortAttractionList;

					Log.i("ok", "okok " + position);
					int size = 0;
					if (Shared.instance().isMax == true) {
						// Adds one for the section header at position 0. Example: a short list of
						// 3 items plus the more row has header 0 and rows 1 to 4, so size is 5;
						// position 4 is the more row and positions 1 to 3 map to indexes 0 to 2.
						size = (attractionList.size() + 1);
					} else {
						size = (shortAttractionList.size() + 1);
					}
					// Attractions
					if (position < size) {
						// The more/less row toggles between the full and short list and rebuilds,
						// which resets the view.
						if (position == (size - 1)) {
							if (Shared.instance().isMax == true) {
								Shared.instance().isMax = false;
								loadWaitTime();
							} else {
								Shared.instance().isMax = true;
								loadWaitTime();
							}
						} else {
							// Subtracts the header row to index the shown list.
							int pos = position - 1;
							WhatNextLi obj = attractionList.get(pos);
							String objName = obj.getObjectName();
							String objId = obj.getObjectId();
							String waitTime = obj.getWaitTime();
							String objLocation = obj.getObjLocation();
							String lastUpdate = obj.getLastUpdate();
							String objDistance = obj.getDistance();
							String parkName = obj.getParkName();
							String longitude = obj.getLongitude();
							String latitude = obj.getLatitude();
							String fp = obj.getIsFastPass();
							Log.v("Object Id: ", objId);

							// Progress is shown before the child screen starts.
							prograssBar.setVisibility(View.VISIBLE);
							getParent()
									.setProgressBarIndeterminateVisibility(true);

							Intent myIntent = new Intent(context,
									SubmitWaitTimeAc.class);
							// The park id is fixed at "1" and the other extras are copied from the
							// tapped row.
							myIntent.putExtra("Park", "1");
							myIntent.putExtra("RideName", objName);
							myIntent.putExtra("IsFP", fp);
							myIntent.putExtra("RideID", objId);
							myIntent.putExtra("WT", waitTime);
							myIntent.putExtra("Longitude", longitude);
							myIntent.putExtra("Latitude", latitude);
							myIntent.putExtra("RLocation", objLocation);
							myIntent.putExtra("lastUpdate", lastUpdate);
							myIntent.putExtra("objDistance", objDistance);
							myIntent.putExtra("parkName", parkName);
							// Leaves the tapped row in Shared for the next screen to read.
							Shared.instance().selectedItem = obj;
							((TabGroupActivity) context).startChildActivity(
									"SubmitWaitTimeAc", myIntent);
						}

					}

					// Events
					else if ((position > (attractionList.size() + 1))
							&& (position < (eventList.size()
									+ attractionList.size() + 2))) {
						// Event rows follow the attraction block and the events header; with 3
						// attractions (header 0, rows 1 to 3, events header 4) the first event is
						// at 5, and subtracting 3 + 2 gives index 0.
						int pos = position - (attractionList.size() + 2);

					}
					// Restaurants
					else if ((position > (eventList.size()
							+ attractionList.size() + 2))
							&& (position < (eventList.size()
									+ attractionList.size() + restaurantList
									.size() + 3))) {
						// Example with 3 attractions, 2 events and 4 restaurants: restaurant rows
						// are positions 8 to 11, and subtracting 3 + 2 + 3 = 8 gives indexes 0 to
						// 3 in restaurantList.
						int pos = position
								- (attractionList.size() + eventList.size() + 3);

						// Opens the restaurant's URL in WebViewAC inside the first tab.
						WhatNextLi listObj = restaurantList.get(pos);
						String url = listObj.getObjectURL();

						getParent().setProgressBarIndeterminateVisibility(true);
						Intent myIntent = new Intent(context, WebViewAC.class);
						myIntent.putExtra("URL", url);
						myIntent.putExtra("TabIndex", 0);
						((TabGroupActivity) context).startChildActivity(
								"WebViewAC", myIntent);
					}
					// Restroom
					else if ((position > (eventList.size()
							+ attractionList.size() + restaurantList.size() + 3))
							&& (position < (eventList.size()
									+ attractionList.size()
									+ restaurantList.size()
									+ restroomList.size() + 4))) {
						int pos = position
								- (attractionList.size() + eventList.size()
										+ restaurantList.size() + 4);

					}
					// iPhone Charger
					else if ((position > (eventList.size()
							+ attractionList.size() + restaurantList.size()
							+ restroomList.size() + 4))
							&& (position < (eventList.size()
									+ attractionList.size() + restaurantList.size()
									+ restroomList.size()
									+ chargingStationList.size() + 5))) {
						int pos = position
								- (attractionList.size() + eventList.size()
										+ restaurantList.size()
										+ restroomList.size() + 5);

					}
				}
			});

			// Ends the progress shown at the top of a rebuild that completed.
			prograssBar.setVisibility(View.INVISIBLE);
			getParent().setProgressBarIndeterminateVisibility(false);

		} catch (Throwable t) {
			// Any failure still hides both progress indicators, so a thrown rebuild does not leave
			// the spinner running.
			Log.e("AndroidNews", t.getMessage(), t);
			prograssBar.setVisibility(View.INVISIBLE);
			getParent().setProgressBarIndeterminateVisibility(false);
		}
	}

	/**
	 * Each resume re-registers location updates, starts a fetch, and installs a fresh static back
	 * action that replaces any earlier one.
	 */
	protected void onResume() {
		super.onResume();
		reloadListener();
		StartThread();

		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			public void onBackAction() {
				if (openType > 2) {
					m_FoodDetailMessage.OnClickbackButton(openType);
				} else {
					finish();
				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		// Applies the same openType rule as the on-screen back button.
		if (openType > 2) {
			m_FoodDetailMessage.OnClickbackButton(openType);
		} else {
			finish();
		}
	}

	/**
	 * Each call starts a new thread, so refresh, resume and location fixes can each start a fetch.
	 * If the restaurant fetch throws, the item feed is not fetched, and the posted rebuild shows
	 * the previously fetched items again.
	 */
	private void StartThread() {
		Thread t = new Thread() {
			public void run() {
				FeedParser parser;

				try {
					FeedParser foodParser = new FetchFoodList(
							"http://www.themepark.example/xml/getRestaurant_Category_xml.php");
					// Fetched first so that the Restaurants adapter gets a current foodList from
					// the same run.
					foodList = foodParser.parse();

					parser = FeedParserFactory.getParser(ParserType.DOM,
							"http://www.themepark.example/xml/whatnext_new.php?"
									+ "lat=" + myLat + "&long=" + myLon);
					// The coordinates are read at the time of the call, so a later location fix
					// only takes effect with the next fetch.
					messages = parser.parse2();

					// Posting runs loadWaitTime on the UI thread, which is needed because it
					// touches views. On an exception it is posted too: the last fetched list shows
					// again and the progress bar ends.
					mHandler.post(mUpdateResults);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.post(mUpdateResults);
				}
			}
		};
		t.start();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		// Location updates are removed only here, not in onPause, so fixes keep arriving and
		// starting fetches while the activity is paused.
		stopGPSListener();
	}

	/**
	 * Joins the stream's lines, adding a newline after each, so non-empty input ends with a
	 * newline. The stream is always closed, and on a read error the text read so far is returned.
	 */
	private static String convertStreamToString(InputStream is) {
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

	private LocationManager myLocationManager;

	/**
	 * Registers this activity for network-provider updates at most every 1000 ms or 5 m. It then
	 * adopts the last known fix; if there is none, loc is null and the exception is swallowed,
	 * keeping the current coordinates.
	 */
	public void reloadListener() {
		try {
			myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			myLocationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, (float) 5.0, this);

			Location loc = myLocationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			myLat = loc.getLatitude();
			myLon = loc.getLongitude();
		} catch (Exception ex) {
		}
	}

	public void stopGPSListener() {
		// The null check makes repeated calls harmless, and clearing the field lets reloadListener
		// register again.
		if (myLocationManager != null) {
			try {
				myLocationManager.removeUpdates(this);
				myLocationManager = null;
				getParent().setProgressBarIndeterminateVisibility(false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Each non-null fix stores the new coordinates and starts a fetch; the spinner shown here is
	 * hidden by the rebuild.
	 */
	public void onLocationChanged(Location location) {
		if (location != null) {
			getParent().setProgressBarIndeterminateVisibility(true);
			myLat = location.getLatitude();
			myLon = location.getLongitude();

			StartThread();
		}
	}

	/**
	 * Provider state changes are ignored; updates simply stop or resume with the provider.
	 */
	public void onProviderDisabled(String provider) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void adWhirlGeneric() {

	}

	protected class LoadFeedAsynchTask extends
			AsyncTask<Void, Integer, List<String>> {

		@Override
		protected List<String> doInBackground(Void... params) {

			return null;

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(List<String> messageList) {

		}

	}
}
