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
	private List<Todo> messages;
	private List<MWMessage> messages2;
	private List<MWMessage> foodList;
	private ArrayList<WhatNextLi> whatnextList;
	private ArrayList<WhatNextLi> whatnextList2;
	private ArrayList<WhatNextLi> whatnextListE;
	private ArrayList<WhatNextLi> whatnextListR;
	private ArrayList<WhatNextLi> whatnextListRR;
	private ArrayList<WhatNextLi> whatnextListI;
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
	final Handler mHandler = new Handler();
	int maxRides = 16;
	static public int openType = 0;
	static public FoodAC.FoodDetailMessage m_FoodDetailMessage;
		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is the parent activity. It is used for dialogs, for the database helper, and as
		// the TabGroupActivity that starts child screens, so this screen must be hosted inside
		// one.
		context = ToDoListAC.this.getParent();
		setContentView(R.layout.whatnext_list);
		
		prograssBar = (ProgressBar) findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.INVISIBLE);
		this.getParent().setProgressBarIndeterminateVisibility(false);

		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		            
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (ToDoListAC.openType>2) {
					m_FoodDetailMessage.OnClickbackButton(openType);
				}else {
					finish();
				}				
			}
		});

		btnBackward = (ImageButton) findViewById(R.id.btnBackward);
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
				prograssBar.setVisibility(View.VISIBLE);
				ToDoListAC.this.getParent().setProgressBarIndeterminateVisibility(true);
				StartThread();
			}
		});

		// Delete mode is reset on every create. The button flips isDelete and its icon, then
		// rebuilds the list so the rows are made again under the new flag.
		Shared.instance().isDelete = false;
		btnSort = (ImageButton) findViewById(R.id.btnForward);
		btnSort.setImageResource(R.drawable.del);
		this.getParent().setProgressBarIndeterminateVisibility(false);
		btnSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public
			void onClick(View arg0) {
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
				WhatNextLi w = null;

				int index = 0;

				whatnextList = new ArrayList<WhatNextLi>();
				whatnextList2 = new ArrayList<WhatNextLi>();
				whatnextListE = new ArrayList<WhatNextLi>();
				whatnextListR = new ArrayList<WhatNextLi>();
				whatnextListRR = new ArrayList<WhatNextLi>();
				whatnextListI = new ArrayList<WhatNextLi>();

				System.err.println("Todo list:>>>>>>>>>>>> " + messages.size());
				for (Todo msg : messages) {					
					String objTitle=msg.getTitle();
					String objName= msg.getName();
					String objId=msg.getObjId();
					String watiTime=msg.getWhatTime();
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
					String sb=msg.getSubCatId();
					
					w = new WhatNextLi(objTitle, objName, objId,
							 watiTime,
							objLocation, lastUpdate, objDistance, parkName,
							eventDescription, longitude, latitude,
							eventInstDate, objUrl, fp,sb,msg.getFastPass(),msg.getFp_postedon());
					w.setId(msg.getId());
					// The title alone picks the section, compared without regard to case. An item
					// whose title matches none of the five is dropped from the list.
					if (objTitle.equalsIgnoreCase("Attractions")) {
						whatnextList.add(w);
						// index starts at 0 and the test is <=, so whatnextList2 holds up to
						// maxRides + 1 entries, which is 17 with maxRides = 16.
						if (index <= maxRides) {
							whatnextList2.add(w);
							index++;
						}
					} else if (objTitle.equalsIgnoreCase("Events")) {
						whatnextListE.add(w);
					} else if (objTitle.equalsIgnoreCase("Restaurants")) {
						whatnextListR.add(w);
					} else if (objTitle.equalsIgnoreCase("Restrooms")) {
						whatnextListRR.add(w);
					} else if (objTitle.equalsIgnoreCase("iPhone Charging Stations")) {
						whatnextListI.add(w);
					}
				}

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
				if (!whatnextList.isEmpty()){
					adapter.addSection("Attractions", new TodoAdapter(this,
							R.layout.row, whatnextList, null));
				}else if (!whatnextList2.isEmpty()){
					adapter.addSection("Attractions", new TodoAdapter(this,
							R.layout.row, whatnextList2, null));
				}
				
				if (!whatnextListE.isEmpty())
					adapter.addSection("Events", new TodoAdapter(this,
							R.layout.row, whatnextListE, null));
				if (!whatnextListR.isEmpty())
					adapter.addSection("Restaurants", new TodoAdapter(this,
							R.layout.row, whatnextListR, foodList));
				if (!whatnextListRR.isEmpty())
					adapter.addSection("Restrooms", new TodoAdapter(this,
							R.layout.row, whatnextListRR, null));

				if (!whatnextListI.isEmpty())
					adapter.addSection("iPhone Charging Stations",
							new TodoAdapter(this, R.layout.row, whatnextListI,
									null));

				ListView lv = (ListView) findViewById(R.id.messagelist);

				lv.setAdapter(adapter);
				lv.setTextFilterEnabled(true);
				lv.setDivider(null);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Log.i("ok", "okok " + position);
						// Only sections with items are shown, each under its header: h1..h5
						// count the headers up to each section.
						int h1 = whatnextList.isEmpty() ? 0 : 1, h2 = h1 + (whatnextListE.isEmpty() ? 0 : 1),
								h3 = h2 + (whatnextListR.isEmpty() ? 0 : 1), h4 = h3 + (whatnextListRR.isEmpty() ? 0 : 1),
								h5 = h4 + (whatnextListI.isEmpty() ? 0 : 1);
						// Row positions count the "Attractions" header as position 0, so items
						// start at 1 and map to whatnextList at position - 1.
						int size = whatnextList.size() + h1;
						if (position < size) {
							{
								// Rides
								int pos = position - 1;
								WhatNextLi listObj = new WhatNextLi();
								listObj = whatnextList.get(pos);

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
						} else if ((position > whatnextList.size() + h1)
								&& (position < whatnextListE.size()
										+ whatnextList.size() + h2)) {
							// The offsets count one header for each shown list. For example,
							// with 3 attractions and 2 events, the Events header sits at 4 and its
							// items at 5 and 6, which gives pos 0 and 1.
							int pos = position - (whatnextList.size() + h2);

						} else if ((position > whatnextListE.size()
								+ whatnextList.size() + h2)
								&& (position < whatnextListE.size()
										+ whatnextList.size()
										+ whatnextListR.size() + h3)) {
							// Restaurant rows are offset by the h3 headers. For example, with A = 3
							// and E = 2, the first restaurant is at position 8, and 8 - 8 = 0. The
							// row's URL opens through m_FoodDetailMessage.
							int pos = position - (whatnextList.size()
									+ whatnextListE.size() + h3);
							WhatNextLi listObj = new WhatNextLi();
							listObj = whatnextListR.get(pos);
							String url = listObj.getObjectURL();
							ToDoListAC.this.getParent()
									.setProgressBarIndeterminateVisibility(true);
							m_FoodDetailMessage.OnShowDetalWebView(url);

						} else if ((position > whatnextListE.size()
								+ whatnextList.size() + whatnextListR.size() + h3)
								&& (position < (whatnextListE.size()
										+ whatnextList.size()
										+ whatnextListR.size() + whatnextListRR
											.size()) + h4)) {
							int pos = position - (whatnextList.size()
									+ whatnextListE.size()
									+ whatnextListR.size() + h4);

						} else if ((position > whatnextListE.size()
								+ whatnextList.size() + whatnextListR.size()
								+ whatnextListRR.size() + h4)
								&& (position < ((whatnextListE.size()
										+ whatnextList.size()
										+ whatnextListR.size()
										+ whatnextListRR.size() + whatnextListI
										.size()) + h5))) {
							int pos = position - (whatnextList.size()
									+ whatnextListE.size()
									+ whatnextListR.size()
									+ whatnextListRR.size() + h5);
						}

					}
				});

				prograssBar.setVisibility(View.INVISIBLE);
				this.getParent().setProgressBarIndeterminateVisibility(false);

			} catch (Throwable t) {
				Log.e("AndroidNews", t.getMessage(), t);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every resume refetches the feed and reloads the stored list.
		prograssBar.setVisibility(View.VISIBLE);
		this.getParent().setProgressBarIndeterminateVisibility(true);
		StartThread();

		// The tab bar's back action is replaced on each resume so it targets this screen. It
		// follows the same rule as btnBack and onBackPressed: openType above 2 is handed to
		// m_FoodDetailMessage, otherwise the screen finishes.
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

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			loadWaitTime();
		}
	};

	public void StartThread() {
		Thread t = new Thread() {

			public void run() {
				try {

					FeedParser parser2 = FeedParserFactory
							.getParser(
									ParserType.DOM,
									"http://www.parkfeed.example/xml/rides_xml.php");

					// Without the feed (e.g. offline) the stored items show with their stored times.
					try {
						messages2 = parser2.parse();
					} catch (Exception e) {
						e.printStackTrace();
						messages2 = new ArrayList<MWMessage>();
					}

					DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(
							context, "TODO", null);
					SQLiteDatabase db = helper.getWritableDatabase();
					DaoMaster daoMaster = new DaoMaster(db);
					DaoSession daoSession = daoMaster.newSession();
					TodoDao dao = daoSession.getTodoDao();
					messages = dao.loadAll();
					for (Todo todo : messages) {
						Log.v("TodoList", "Time: "+todo.getLastUpdate());
						for (MWMessage msg : messages2) {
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
					
					// mHandler was created with the activity on the main thread, so loadWaitTime
					// runs there. messages is already loaded, so closing the database afterwards
					// does not affect the list.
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
	 * Each line read gets "\n" appended, so "\r\n" endings become "\n" and non-empty output ends
	 * in "\n". On an IOException, what was read so far is returned. The stream is always closed.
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
