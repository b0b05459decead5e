package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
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
import com.MW.db.DaoMaster;
import com.MW.db.DaoSession;
import com.MW.db.Todo;
import com.MW.db.TodoDao;
import com.MW.group.TabGroupActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ToDoListAC extends Activity {
	/**
	 * Assigned by the worker thread in StartThread and read by loadWaitTime after the post; null
	 * until the first load finishes.
	 */
	private List<Todo> messages;
	private List<MWMessage> feedRides;
	private List<MWMessage> foodList;
	private ArrayList<WhatNextLi> attractionList;
	private ArrayList<WhatNextLi> firstAttractions;
	private ArrayList<WhatNextLi> eventList;
	private ArrayList<WhatNextLi> restaurantList;
	private ArrayList<WhatNextLi> restroomList;
	private ArrayList<WhatNextLi> chargingStationList;
	/**
	 * The parent activity, not this one. Ride clicks cast it to TabGroupActivity, and it also
	 * serves as the database helper's context.
	 */
	private Activity context;
	ImageButton btnBack;
	ImageButton btnBackward;
	ImageButton btnRefresh;
	ImageButton btnSort;
	public ProgressBar prograssBar;
	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;
	private LocationManager myLocationManager;
	double myLat = 33.81330573642268;
	double myLon = -117.91829288005829;
	/**
	 * Built on the UI thread with the activity, so runnables posted to it from the worker thread
	 * run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Caps firstAttractions; see the counting note in loadWaitTime.
	 */
	int maxRides = 16;
	/**
	 * Static and shared. Values above 2 send every back action to m_FoodDetailMessage; 0 to 2
	 * finish this screen.
	 */
	static public int openType = 0;
	static public FoodAC.FoodDetailMessage m_FoodDetailMessage;
		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = ToDoListAC.this.getParent();
		setContentView(R.layout.whatnext_list);
		
		prograssBar = (ProgressBar) findViewById(R.id.progressbar);
		// Progress starts hidden. onResume and refresh show it, and loadWaitTime hides it once the
		// list is built.
		prograssBar.setVisibility(View.INVISIBLE);
		this.getParent().setProgressBarIndeterminateVisibility(false);

		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		            
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same rule as onBackPressed and the tab bar back action registered in onResume.
				if (ToDoListAC.openType>2) {
					m_FoodDetailMessage.OnClickbackButton(openType);
				}else {
					finish();
				}				
			}
		});

		btnBackward = (ImageButton) findViewById(R.id.btnBackward);
		// The backward button is hidden and its click does nothing.
		btnBackward.setVisibility(View.INVISIBLE);
		btnBackward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Progress is shown before the reload. The worker thread then posts loadWaitTime,
				// which hides it again.
				prograssBar.setVisibility(View.VISIBLE);
				ToDoListAC.this.getParent().setProgressBarIndeterminateVisibility(true);
				StartThread();
			}
		});

		// isDelete lives in the Shared singleton. It is reset here so each new instance starts out
		// of delete mode, with the btnForward slot showing the delete icon.
		Shared.instance().isDelete = false;
		btnSort = (ImageButton) findViewById(R.id.btnForward);
		btnSort.setImageResource(R.drawable.del);
		this.getParent().setProgressBarIndeterminateVisibility(false);
		btnSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public
			void onClick(View arg0) {
				// Each press swaps the icon and flips the flag, then rebuilds the whole list so
				// every row is created again under the new flag value.
				if (Shared.instance().isDelete) {
					btnSort.setImageResource(R.drawable.del);
					Shared.instance().isDelete=false;					
					loadWaitTime();
				} else {
					btnSort.setImageResource(R.drawable.done);
					Shared.instance().isDelete=true;					
					loadWaitTime();
				}
			}
		});		
	}

	/**
	 * Rebuilds the section lists and adapter from messages. With an empty saved list, it clears
	 * the list view and shows an information dialog instead.
	 */
	public void loadWaitTime() {
		if (messages!=null && messages.isEmpty()) {
			((ListView) findViewById(R.id.messagelist)).setAdapter(null);
			AlertDialog.Builder adb = new AlertDialog.Builder(context);
			adb.setTitle("Information!");
			adb.setMessage("You can add Attractions, Restaurants, and Events to your Disneyland ToDo List! Just look for the blue + signs on the attraction screens or the ToDo buttons at the top right of the Food, whatNEXT?, and other GPS screens!");
			adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});
			adb.show();
		} else {
			prograssBar.setVisibility(View.VISIBLE);
			this.getParent().setProgressBarIndeterminateVisibility(true);
			try {
				WhatNextLi item = null;

				int index = 0;

				// The lists are recreated on each call, so repeated refreshes do not add duplicate
				// rows.
				attractionList = new ArrayList<WhatNextLi>();
				firstAttractions = new ArrayList<WhatNextLi>();
				eventList = new ArrayList<WhatNextLi>();
				restaurantList = new ArrayList<WhatNextLi>();
				restroomList = new ArrayList<WhatNextLi>();
				chargingStationList = new ArrayList<WhatNextLi>();

				System.err.println("Todo list:>>>>>>>>>>>> " + messages.size());
				for (Todo msg : messages) {					
					String objTitle=msg.getTitle();
					String objName= msg.getName();
					String objId=msg.getObjId();
					String waitTime=msg.getWhatTime();
					String objLocation=msg.getLocation();
					String lastUpdate=msg.getLastUpdate();
					String objDistance=	msg.getDistance();
					String parkName=msg.getParkName();
					String eventDescription=msg.getDescription();
					String longitude=msg.getLongitude();
					String latitude= msg.getLatitude();
					String  eventInstDate= msg.getEventInsDate();
					String objUrl=msg.getURL();
					String fp=msg.getIsFastPass();	
					String subCatId=msg.getSubCatId();
					
					item = new WhatNextLi(objTitle, objName, objId,
							 waitTime,
							objLocation, lastUpdate, objDistance, parkName,
							eventDescription, longitude, latitude,
							eventInstDate, objUrl, fp,subCatId,msg.getFastPass(),msg.getFp_postedon());
					// Carries the database id over to the list item alongside the feed-updated
					// fields.
					item.setId(msg.getId());
					// Titles are matched case-insensitively; an item whose title matches none of
					// the five is not shown.
					if (objTitle.equalsIgnoreCase("Attractions")) {
						attractionList.add(item);
						// index starts at 0 and the test is <=, so firstAttractions holds up to
						// maxRides + 1 entries, which is 17 with maxRides = 16.
						if (index <= maxRides) {
							firstAttractions.add(item);
							index++;
						}
					} else if (objTitle.equalsIgnoreCase("Events")) {
						eventList.add(item);
					} else if (objTitle.equalsIgnoreCase("Restaurants")) {
						restaurantList.add(item);
					} else if (objTitle.equalsIgnoreCase("Restrooms")) {
						restroomList.add(item);
					} else if (objTitle.equalsIgnoreCase("iPhone Charging Stations")) {
						chargingStationList.add(item);
					}
				}

				// Headers reuse convertView when it is supplied and are otherwise inflated from
				// R.layout.header; the caption is the section name passed to addSection.
				final SectionAdapter adapter = new SectionAdapter() {
					@Override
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
				if (!attractionList.isEmpty()){
					adapter.addSection("Attractions", new TodoAdapter(this,
							R.layout.row, attractionList, null));
				}else if (!firstAttractions.isEmpty()){
					adapter.addSection("Attractions", new TodoAdapter(this,
							R.layout.row, firstAttractions, null));
				}
				
				// Sections are added in a fixed order (attractions, events, restaurants,
				// restrooms, charging stations). The click handler's header counts and offsets
				// assume this order, so both must change together.
				if (!eventList.isEmpty())
					adapter.addSection("Events", new TodoAdapter(this,
							R.layout.row, eventList, null));
				if (!restaurantList.isEmpty())
					adapter.addSection("Restaurants", new TodoAdapter(this,
							R.layout.row, restaurantList, foodList));
				if (!restroomList.isEmpty())
					adapter.addSection("Restrooms", new TodoAdapter(this,
							R.layout.row, restroomList, null));

				if (!chargingStationList.isEmpty())
					adapter.addSection("iPhone Charging Stations",
							new TodoAdapter(this, R.layout.row, chargingStationList,
									null));

				ListView lv = (ListView) findViewById(R.id.messagelist);

				lv.setAdapter(adapter);
				lv.setTextFilterEnabled(true);
				// A null divider removes the separator lines between rows.
				lv.setDivider(null);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Log.i("ok", "okok " + position);
						// Only sections with items are shown, each under its header: h1..h5
						// count the headers up to each section.
						int h1 = attractionList.isEmpty() ? 0 : 1, h2 = h1 + (eventList.isEmpty() ? 0 : 1),
								h3 = h2 + (restaurantList.isEmpty() ? 0 : 1), h4 = h3 + (restroomList.isEmpty() ? 0 : 1),
								h5 = h4 + (chargingStationList.isEmpty() ? 0 : 1);
						// Row positions count the "Attractions" header as position 0, so items
						// start at 1 and map to attractionList at position - 1.
						int size = attractionList.size() + h1;
						if (position < size) {
							{
								// Rides
								int pos = position - 1;
								// Example: with 3 attractions, positions 1 to 3 map to indices 0
								// to 2, and position 4 fails the size test of 4.
								WhatNextLi listObj = attractionList.get(pos);

								String rideName = listObj.getObjectName();
								String isFp = listObj.getIsFastPass();
								String rideId = listObj.getObjectId();
								String wtime = listObj.getWaitTime();
								String longi = listObj.getLongitude();
								String lati = listObj.getLatitude();
								Log.v("FP2", isFp);

								prograssBar.setVisibility(View.VISIBLE);
								ToDoListAC.this.getParent()
										.setProgressBarIndeterminateVisibility(true);
								// The ride's details go to SubmitWaitTimeAc as extras, with "Park"
								// fixed to "1" and "ForWhich" set to "FromTodo". The screen opens
								// as a child of the tab group rather than through startActivity.
								Intent myIntent = new Intent(context,
										SubmitWaitTimeAc.class);
								myIntent.putExtra("Park", "1");
								myIntent.putExtra("RideName", rideName);
								myIntent.putExtra("IsFP", isFp);
								myIntent.putExtra("RideID", rideId);
								myIntent.putExtra("WT", wtime);
								myIntent.putExtra("Longitude", longi);
								myIntent.putExtra("Latitude", lati);

								myIntent.putExtra("RLocation",
										listObj.getObjLocation());
								myIntent.putExtra("ForWhich", "FromTodo");
								((TabGroupActivity) context).startChildActivity(
										"SubmitWaitTimeAc", myIntent);
							}
						// each shown section before the clicked row adds one header row to the position
						} else if ((position > attractionList.size() + h1)
								&& (position < eventList.size()
										+ attractionList.size() + h2)) {
							// The offsets count one header for each shown list. For example,
							// with 3 attractions and 2 events, the Events header sits at 4 and its
							// items at 5 and 6, which gives pos 0 and 1.
							int pos = position - (attractionList.size() + h2);

						} else if ((position > eventList.size()
								+ attractionList.size() + h2)
								&& (position < eventList.size()
										+ attractionList.size()
										+ restaurantList.size() + h3)) {
							// Restaurant rows are offset by the h3 headers. For example, with A = 3
							// and E = 2, the first restaurant is at position 8, and 8 - 8 = 0. The
							// row's URL opens through m_FoodDetailMessage.
							int pos = position - (attractionList.size()
									+ eventList.size() + h3);
							// The restaurant's URL opens through m_FoodDetailMessage, which must
							// already be set by the time a restaurant row is clicked.
							WhatNextLi listObj = restaurantList.get(pos);
							String url = listObj.getObjectURL();
							ToDoListAC.this.getParent()
									.setProgressBarIndeterminateVisibility(true);
							m_FoodDetailMessage.OnShowDetalWebView(url);

						} else if ((position > eventList.size()
								+ attractionList.size() + restaurantList.size() + h3)
								&& (position < (eventList.size()
										+ attractionList.size()
										+ restaurantList.size() + restroomList
											.size()) + h4)) {
							int pos = position - (attractionList.size()
									+ eventList.size()
									+ restaurantList.size() + h4);

						} else if ((position > eventList.size()
								+ attractionList.size() + restaurantList.size()
								+ restroomList.size() + h4)
								&& (position < ((eventList.size()
										+ attractionList.size()
										+ restaurantList.size()
										+ restroomList.size() + chargingStationList
										.size()) + h5))) {
							int pos = position - (attractionList.size()
									+ eventList.size()
									+ restaurantList.size()
									+ restroomList.size() + h5);
						}

					}
				});

				// Reached only when the whole build succeeds; any Throwable skips it and is only
				// logged.
				prograssBar.setVisibility(View.INVISIBLE);
				this.getParent().setProgressBarIndeterminateVisibility(false);

			} catch (Throwable t) {
				Log.e("AndroidNews", t.getMessage(), t);
			}
		}
	}

	@Override
	protected void onResume() {
		// The data is reloaded on every resume, so the list reflects changes made on other
		// screens. The back action is stored in a static on MainTabBarActivity, so the most
		// recently resumed screen owns it.
		super.onResume();

		prograssBar.setVisibility(View.VISIBLE);
		this.getParent().setProgressBarIndeterminateVisibility(true);
		StartThread();

		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			@Override
			public void onBackAction() {
				if (ToDoListAC.openType>2) {
					m_FoodDetailMessage.OnClickbackButton(openType);
				}else {
					finish();
				}		
			}
		};

	}
	
	@Override
	
	public void onBackPressed() {
		if (ToDoListAC.openType>2) {
			m_FoodDetailMessage.OnClickbackButton(openType);
		}else {
			finish();
		}
	 }

	/**
	 * Posted from the worker thread through mHandler, so loadWaitTime touches views only on the UI
	 * thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			loadWaitTime();
		}
	};

	/**
	 * Loads the data on a new thread each call; overlapping calls can each assign messages and
	 * post a rebuild.
	 */
	public void StartThread() {
		Thread t = new Thread() {

			public void run() {
				try {

					FeedParser parser = FeedParserFactory
							.getParser(
									ParserType.DOM,
									"http://www.parkfeed.example/xml/rides_xml.php");

					// Without the feed (e.g. offline) the stored items show with their stored times.
					try {
						feedRides = parser.parse();
					} catch (Exception e) {
						e.printStackTrace();
						feedRides = new ArrayList<MWMessage>();
					}

					DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
							context, "TODO", null);
					SQLiteDatabase db = helper.getWritableDatabase();
					DaoMaster daoMaster = new DaoMaster(db);
					DaoSession daoSession = daoMaster.newSession();
					TodoDao dao = daoSession.getTodoDao();
					messages = dao.loadAll();
					// For each saved item, only the first feed entry whose ride id equals its
					// object id is applied; break stops the inner scan. The new values change only
					// the loaded objects and are not written back to the database here.
					for (Todo todo : messages) {
						Log.v("TodoList", "Time: "+todo.getLastUpdate());
						for (MWMessage msg : feedRides) {
							if (todo.getObjId().equals(msg.getrideID()))	{							
								todo.setFastPass(msg.getfastpass());
								todo.setFp_postedon(msg.getfp_postedon());
								todo.setWhatTime(msg.getwaitTime());
								todo.setLastUpdate(msg.getlastUpdate());
								break;
							}							
						}
						Log.v("TodoList", "Updated Time: "+todo.getLastUpdate());
					}
					
					// loadAll has already read the rows into the list, so closing the database
					// after posting does not affect the rebuild.
					mHandler.post(mUpdateResults);
					db.close();

				} catch (Exception e) {

					// On a failure of the database the list is not reloaded.
					e.printStackTrace();

				}
			}
		};
		t.start();
	}

	/**
	 * Reads the stream line by line and appends "\n" after every line, including the last. On an
	 * IOException it returns what was read so far, and the stream is closed in every case.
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

	public void adWhirlGeneric() {
	}

}
