package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.MW.app.MainTabBarActivity;
import com.MW.db.DaoMaster;
import com.MW.db.DaoSession;
import com.MW.db.Todo;
import com.MW.db.TodoDao;
import com.MW.model.Ride;

import java.util.Date;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * Implements LocationListener itself, so reloadListener can register this instance and
 * onLocationChanged can store each fix in lat, lon and myLocation.
 */
public class SubmitWaitTimeAc extends Activity implements LocationListener
{
	EditText txtWT;	
	
	ImageButton btnWT;	
	/**
	 * WT, Lati and Longi arrive as strings from the intent; Lati and Longi are passed unparsed to
	 * the map screen.
	 */
	String WT,Lati,Longi;
	private ImageButton btnSubmit,addTodoBtn,btnMap;
	private ImageButton btnFastpass;
	private ImageButton btnBack,btnBackward,btnRefresh,btnForward;
	WebView webview;
	private TextView txtRide,txtRLocation;
	String isFp,rideId,ride,rideLocation;
	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;
	Spinner spinner;
	ScrollView  scrollView;
	String[] array_spinner;
	String deviceId;
	HttpParams httpParams;
	HttpClient client;
	/**
	 * Static navigation callback shared with the hosting screen; every back, detail and
	 * post-upload transition calls it, so it must be assigned before any button here is pressed.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	public ProgressBar prograssBar;
	String spVal,url;
	public static WaitTimeLi listObj;
	/**
	 * Static flag set to true just before the submit flow asks the callback to show detail 707.
	 */
	public static Boolean loginRequested=false;
	String isBan,uName,uEmail,forWhich;
	/**
	 * Reloaded from preferences on each submit press; isAdmin == 1 skips the distance check and
	 * also overrides the time window in checkSubmit.
	 */
	public int isAdmin,isLogin,uId;
	private  LocationManager myLocationManager;
	/**
	 * -1.0 marks that no fix has arrived yet; WaitForWaitTimeLocation refuses to upload while
	 * either value still holds it.
	 */
	double lon=-1.0;
	double lat=-1.0;
	Location myLocation;
	
	LocationListener gpsListener;
	
	/**
	 * Reference point for the 3500 m radius check in WaitForWaitTimeLocation.
	 */
	double ParkCenterLat=33.80940676437085;
    double ParkCenterLon=-117.91954278945923; 
	/**
	 * Static screen codes handed to OnClickbackButton; a nonzero preOpenType wins over openType on
	 * btnBack and after an upload.
	 */
	public static int openType=0;
	public static int preOpenType=0;
    
	ListView listWT;
	/**
	 * Mirrors listWT's visibility, so btnWT can toggle the list and an item pick can close it.
	 */
	boolean listWTShown=false;
	String oldWT;
	
	@Override
    public void onCreate(Bundle icicle) 
	{
		
        super.onCreate(icicle);
        Bundle extras = getIntent().getExtras();
    	if (extras != null)
    	{
    		ride = extras.getString("RideName");
    		isFp = extras.getString("IsFP");
    		rideId = extras.getString("RideID");
    		WT = extras.getString("WT");
   		 	Longi = extras.getString("Longitude");
   		 	Lati = extras.getString("Latitude");
   		 	rideLocation=extras.getString("RLocation");
   		 	forWhich = extras.getString("ForWhich");
    	}
    	
    	// IsFP must be an integer string, or parseInt throws; 0 selects the plain layout and later
    	// hides the fastpass button, and any other value selects the fastpass layout.
    	int fpIndex = Integer.parseInt(isFp);
		
		if(fpIndex == 0)
		{
			setContentView(R.layout.submit_waittime_2);
		}
		else
			setContentView(R.layout.submitwait_time_new);
        btnFastpass = (ImageButton) findViewById(R.id.fpbt);		
		btnSubmit = (ImageButton) findViewById(R.id.btnSubmit);
		btnMap = (ImageButton) findViewById(R.id.mapButton);
		addTodoBtn = (ImageButton) findViewById(R.id.addTodoBtn);
		txtRide=(TextView)findViewById(R.id.widget38);	
		txtRLocation=(TextView)findViewById(R.id.txtRideLocation);	
		txtWT = (EditText)findViewById(R.id.txtWT);		
		btnWT=(ImageButton)findViewById(R.id.btnWT);
		listWT=(ListView) findViewById(R.id.listWT);
		
		btnBack=(ImageButton)findViewById(R.id.btnBack);
		btnBackward=(ImageButton)findViewById(R.id.btnBackward);
		btnRefresh=(ImageButton)findViewById(R.id.btnRefresh);
		btnForward=(ImageButton)findViewById(R.id.btnForward);
		
		webview = (WebView) findViewById(R.id.myWebView2);	
		//if the forwhich contains FromTodo string then do not show the add todo button.
		if(forWhich!=null && forWhich.equals("FromTodo")) {
			addTodoBtn.setVisibility(View.GONE);
		}
				myLocation=new Location("CurrentLocation");
				prograssBar=(ProgressBar)findViewById(R.id.progressbar);
				prograssBar.setVisibility(View.INVISIBLE);
				// IF WT=CL then we will show WT with the text CLOSED or else 
				// WT
				if(WT.equals("CL"))
				{
					txtWT.setText("CLOSED");
				}
				else
				{
					txtWT.setText(WT);
				}
				try {
					txtRide.setText(ride);
					txtRLocation.setText(rideLocation);
					
				} catch (Exception e) {
				}
				
				// Sent later as the HWADDR parameter of the upload URL.
				deviceId=Shared.instance().deviceUDID;
				app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
				editor=app_preferences.edit();

				// wait time choices: 0-10, then 15-135 in steps of 5, then Closed
				array_spinner=new String[37]; 
				 for (int i = 0; i <=10; i++)
				 { 
					 array_spinner[i]=""+i;
				 } 
				// k starts at 10, so index 11 gets 15 and index 35 gets 10 + 25*5 = 135.
				int k=10;		
				for (int i =11; i <=35; i++)
				{ 
					k+=5;
				
					array_spinner[i]=""+k;
				} 
				 		array_spinner[36]="Closed";
				
				
				// The list shows array_spinner, and onItemClick indexes the same array by
				// position, so the two must stay in step.
				ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_list, array_spinner);
				listWT.setAdapter(adapter);
				httpParams = new BasicHttpParams();
				client = new DefaultHttpClient(httpParams);
				if (fpIndex == 0)
				{
					btnFastpass.setVisibility(View.INVISIBLE);
				}
				//========call todetails ac when fastpass buttn pressed============
				btnFastpass.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
							
						// The ride reaches the fastpass screen through the static
						// SubmitPasstPassAC.ride field, so the field is set before the callback is
						// asked for detail 705.
						Ride fastpassRide =new Ride();
						fastpassRide.setRideID(rideId);
						fastpassRide.setParkName(ride);
						fastpassRide.setRideLocation(rideLocation);
						SubmitPasstPassAC.ride=fastpassRide;
						m_FoodDetailMessage.OnShowDetalFromList(705);
						
					}	
				});
				btnWT.setOnClickListener(new View.OnClickListener() 
				{

					public void onClick(View arg0) 
					{
						
						if(listWTShown==false)
						{
							listWT.setVisibility(View.VISIBLE);
							listWTShown=true;
						}
						else
						{
							listWT.setVisibility(View.GONE);
							listWTShown=false;
						}
					}
				});
		
				
				listWT.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					 
		            public void onItemClick(AdapterView<?> parent, View view,
		                    int position, long id) 
		            {
		            	// Picking the last entry puts the text Closed into txtWT, and UploadTimes
		            	// sends that text as typed.
		            	String selected=array_spinner[position];
		            	txtWT.setText(selected);
		            	
		            	listWT.setVisibility(View.GONE);
		            	listWTShown=false;
		            }
		        });
				
				
				btnBack.setOnClickListener(new View.OnClickListener() 
				{

					public void onClick(View arg0)
					{
						// Location updates are stopped before leaving, so the manager no longer
						// delivers fixes to this activity.
						stopGPSListener();
						
						if(preOpenType!=0)
						m_FoodDetailMessage.OnClickbackButton(preOpenType);
						else
						m_FoodDetailMessage.OnClickbackButton(openType);
						
					}
				});
				// The backward, refresh and forward buttons are hidden, and their listeners do
				// nothing.
				btnBackward.setVisibility(View.INVISIBLE);
				btnBackward.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View arg0) 
					{
						
					}
				});
				btnRefresh.setVisibility(View.INVISIBLE);
				btnRefresh.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View arg0)
					{
						
					}
				});
				btnForward.setVisibility(View.INVISIBLE);
				btnForward.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View arg0) 
					{
						
					}
				});
				btnMap.setOnClickListener(new View.OnClickListener()
				{
						public void onClick(View arg0)
						{
							// Only latitude, longitude and name are copied; the map screen gets
							// the ride through the static MapViewAc.ride field before detail 706
							// is requested.
							Ride mapRide =new Ride();
							mapRide.setLat(Lati);
							mapRide.setLong1(Longi);
							mapRide.setParkName(ride);
							MapViewAc.ride=mapRide;
							m_FoodDetailMessage.OnShowDetalFromList(706);
						}
				});
				
			addTodoBtn.setOnClickListener(new View.OnClickListener() 
				{
					public void onClick(View v) {
						// add the todo
						saveTodo();
						
					}
				});
				
				btnSubmit.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v) 
					{
						prograssBar.setVisibility(View.VISIBLE);

							// Preferences are re-read on every press, so a login made elsewhere
							// takes effect without recreating this activity. Order: a ban value
							// other than "0" blocks first, then the login flag must equal 1, then
							// admins skip the location check.
							isBan=app_preferences.getString("USER_ISBAN", "0");
							uName=app_preferences.getString("USER_NAME", "");
							uEmail=app_preferences.getString("USER_EMAIL", "");
							uId=app_preferences.getInt("USER_ID", -1);
							isAdmin=app_preferences.getInt("USER_ISADMIN", -1);
							isLogin=app_preferences.getInt("USER_ISLOGIN", -1);
							if(isBan.equals("0")){
						if(isLogin==1)
						{
							if(isAdmin==1){
								UploadTimes();
							}
							else {
								// myLocationManager is set by reloadListener in onResume; only the
								// network provider is checked because that is the only provider
								// reloadListener registers for.
								if(myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
									{		
										WaitForWaitTimeLocation();
									}
								else
								{
									AlertDialog.Builder adb=new AlertDialog.Builder(SubmitWaitTimeAc.this);
									adb.setTitle("ERROR!");
									adb.setMessage("Google Location Services are necessary to submit wait times, go to Settings - Location and security - and click on Use Wireless Networks. This will allow you to submit wait times. You do NOT need to have Use GPS Satellites checked, so you can leave that turned off.");
				                    adb.setPositiveButton("Ok", null);
				                    adb.show();
				                    // No upload starts on this path, so the progress bar is hidden
				                    // again.
				                    prograssBar.setVisibility(View.INVISIBLE);
								}
							}
						}
						else
						{
							AlertDialog.Builder adb=new AlertDialog.Builder(SubmitWaitTimeAc.this);
						
							adb.setTitle("Information!");
							adb.setMessage("Please provide your profile in MouseRank page, before submitting wait time.");
			                adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {   
								public void onClick(DialogInterface dialog, int whichButton) {   
									// The flag is set before the callback navigates away.
									loginRequested=true;
									m_FoodDetailMessage.OnShowDetalFromList(707);
								}   
				             }); 
						
							adb.show();
						}
							}
						else{
							prograssBar.setVisibility(View.INVISIBLE);
							AlertDialog.Builder adb=new AlertDialog.Builder(SubmitWaitTimeAc.this);
							adb.setTitle("Your Device Has Been Blocked");
							adb.setMessage("We have blocked your device due to inaccurate submissions. If you think this is an error, please go to Resources - Support & send us a message. Or you can email us at info@app-host.example");
			                adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {   
								public void onClick(DialogInterface dialog, int whichButton) {   
									// Dismissing the ban notice leaves through openType and does
									// not consult preOpenType.
									m_FoodDetailMessage.OnClickbackButton(openType);
								}
				             }); 
						adb.show();
						
						}
				}
				});
		
	}
		// uploads only when the last known location is within 3500 m of the park center
		protected  void WaitForWaitTimeLocation()
		{

			prograssBar.setVisibility(View.VISIBLE);
			
			// Example: before the first onLocationChanged call, lat and lon are still -1.0, so
			// this error shows and nothing is uploaded.
			if(lat==-1||lon==-1)
			{
				prograssBar.setVisibility(View.INVISIBLE);
				AlertDialog.Builder adb=new AlertDialog.Builder(SubmitWaitTimeAc.this);
				adb.setTitle("ERROR!");
				adb.setMessage("Google Location Services unable to find your location, make sure your wireless network enabled, go to Settings - Location and security - and click on Use Wireless Networks.Try sending again");
                adb.setPositiveButton("Ok", null);
                adb.show();
			}
			else
			{
					
					Location parkCenter=new Location("ParkCenter");
					parkCenter.setLatitude(ParkCenterLat);
					parkCenter.setLongitude(ParkCenterLon);
					
					// The latest lat and lon are copied into myLocation again, so the distance
					// uses the current values.
					myLocation.setLongitude(lon);
		        	myLocation.setLatitude(lat);
		        	
				// distanceTo returns meters; a fix 3 km from the center uploads, while one 4 km
				// away shows the error.
				double dis=parkCenter.distanceTo(myLocation);
				Log.v("Dis","Distance b/w center and user"+dis);
				
				if(dis<3500.0)
				{
					UploadTimes();
				}
			
				else
				{
					prograssBar.setVisibility(View.INVISIBLE);
					AlertDialog.Builder adb=new AlertDialog.Builder(SubmitWaitTimeAc.this);
		            adb.setTitle("ERROR!");
		            adb.setMessage("Wait times can only be submitted at the Disneyland Resort. If you think this is an error please email support@app-host.example - thanks!");
	                adb.setPositiveButton("Ok", null);
	                adb.show();
				}
		}
		}
		// allows one submission per ride roughly every 10 minutes (admins always), and stores the time when allowed
		public boolean checkSubmit(String rid)
		{
			
			// Each ride id gets its own saved weekday from getDay (0–6), month, hour and minute
			// under keys such as "DAY" + rid.
			Date curDate=new Date();
			int day=curDate.getDay();
			int month=curDate.getMonth();
			
			int hour=curDate.getHours();
			int min=curDate.getMinutes();
			
			 boolean  allowed=false;
			 int sDay,sMonth,sHour,sMin;
			 sDay=app_preferences.getInt("DAY"+rid, -1);
			 sMonth=app_preferences.getInt("MONTH"+rid, -1);
			 sHour=app_preferences.getInt("HOUR"+rid, -1);
			 sMin=app_preferences.getInt("MIN"+rid, -1);
			
			// All four keys absent (-1) means this device never submitted for the ride, so the
			// attempt is allowed.
			if(sDay==-1&&sMonth==-1&&sHour==-1&&sMin==-1)
			{
				allowed=true;
			}
			else
			{
				if((day==sDay)&&(month==sMonth))
				{
					// Same hour: 14:05 then 14:16 gives mDif 11 and is allowed, while 14:15 gives
					// 10 and is refused. Different hour: 14:55 then 15:03 gives -52, wrapped to 8,
					// refused; 14:50 then 15:00 gives -50, wrapped to 10, allowed; any nonnegative
					// mDif across hours is allowed.
					int mDif=min-sMin;
				
					if(hour==sHour)
					{
						if(mDif>10)
						{
							allowed=true;
						}
					}
					else
					{
						int wrappedDif=0;
						if(mDif<0)
						{
							wrappedDif=60+mDif;
						}
						else
						{
							allowed=true;
						}
						if(wrappedDif>=10)
							allowed=true;
					}
				}
				else
				{
					allowed=true;
				}
				
				// The admin override applies only once a record exists; a first submission is
				// already allowed above.
				if(isAdmin==1)
				{
					allowed=true;
				}
			}
			
			// The timestamp is written only when allowed, so a refused attempt does not move the
			// window forward.
			if(allowed)
			{
				editor.putInt("DAY"+rid, day);
				editor.putInt("MONTH"+rid, month);
				editor.putInt("HOUR"+rid, hour);
				editor.putInt("MIN"+rid, min);
				editor.commit();
			}
			return allowed;
		}
		
	    protected  void UploadTimes()
	    {
	    	prograssBar.setVisibility(View.VISIBLE);
	    	
			// An empty field is sent as "0".
			if (txtWT.getText().toString().length() > 0)      
			{
				spVal=txtWT.getText().toString();
			}
			else	
			{
				spVal="0";
			}
				url = "http://www.app-host.example/iPhone/user_input_wait_time_new.php";
	    		// Ride id, device id and user id are appended as they are, while the wait time,
	    		// name and email pass through Uri.encode; for example, a space in a name becomes
	    		// %20.
	    		url=url+"?rides_id="+rideId+"&user_wt_time="+Uri.encode(spVal)+"&HWADDR="+deviceId+"&user_name="+Uri.encode(uName)+"&email="+Uri.encode(uEmail)+"&user_id="+uId;
	    		Log.v("url with SubmitWaitTimeAC",url);
	    		// The request is made by loading the URL in the WebView, and the upload counts as
	    		// finished when onPageFinished fires; no reply is parsed.
	    		webview.getSettings().setJavaScriptEnabled(true);
			     webview.setWebViewClient(new WebViewClient()
		    	 {
		    			
		    			public void onPageFinished(WebView view, String url) 
						{
		    				 	// When the page finishes, location updates stop, the progress bar
		    				 	// is hidden and the screen is left, preferring preOpenType when it
		    				 	// is nonzero, as btnBack does.
		    				 	stopGPSListener();
		    				     	prograssBar.setVisibility(View.INVISIBLE);
		    					 
		    					if(preOpenType!=0)
		    					m_FoodDetailMessage.OnClickbackButton(preOpenType);
		    					else
		    					m_FoodDetailMessage.OnClickbackButton(openType);
						}
		    	 });
			// loadUrl runs asynchronously, so this catch sees only errors raised while starting
			// the load.
			try {
				webview.loadUrl(url);
			} catch (Exception e) {
				AlertDialog.Builder adb=new AlertDialog.Builder(SubmitWaitTimeAc.this);
				adb.setTitle("No Network Connectivity");
				adb.setMessage("MouseWait is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@app-host.example");
	            adb.setPositiveButton("Ok", null);
	            adb.show();
			}
			
	    }
	    
	    @Override
		public void onLocationChanged(Location location) {
			// A null location is ignored, and the previous lat and lon are kept.
			if (location != null) {
				
				lat = location.getLatitude();
				lon = location.getLongitude();
				
				myLocation.setLongitude(lon);

				myLocation.setLatitude(lat);
				
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
		/**
		 * Called from onResume; it asks for network-provider fixes at most every 1000 ms and 5 m,
		 * delivered to onLocationChanged, and stores the manager that the submit flow and
		 * stopGPSListener use.
		 */
		public void reloadListener() {
			myLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			
			myLocationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 5, this);
			}
		/**
		 * Removes this listener and nulls the manager; a repeated call after that throws inside
		 * the try and is ignored, so the back handlers and onPause can both call it.
		 */
		public void stopGPSListener()
		{
			try {
				myLocationManager.removeUpdates(this);
				myLocationManager=null;
			} catch (Exception e) {
			}
			
		}
		@Override
		protected void onResume() {
			super.onResume();
			// The tab bar's static back hook is replaced each time this activity resumes, so a
			// back action routed through the tab bar stops updates and returns to openType for
			// this screen.
			MainTabBarActivity.backActionInterface=new MainTabBarActivity.BackActionInterface() {
				
				@Override
				public void onBackAction() {
					stopGPSListener();
		    		m_FoodDetailMessage.OnClickbackButton(openType);
				}
			};

			reloadListener();
			prograssBar.setVisibility(View.INVISIBLE);
		}
		@Override
		protected void onPause() {
			super.onPause();
			// Updates stop while paused, and onResume registers them again.
			stopGPSListener();
		}
		@Override
		public void onBackPressed() {
			stopGPSListener();
			m_FoodDetailMessage.OnClickbackButton(openType);
		}
	public void adWhirlGeneric() {
		
		
	}
	private void saveTodo()
	{
		try {
			// Uses the shared selected item, not this screen's ride extras; when nothing is
			// selected it returns without a message.
			if(Shared.instance().selectedItem == null)
				return;
				WhatNextLi item =Shared.instance().selectedItem;
				DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,"TODO", null);
				SQLiteDatabase db = helper.getWritableDatabase();
				DaoMaster daoMaster = new DaoMaster(db);
				DaoSession daoSession = daoMaster.newSession();
				TodoDao todoDao = daoSession.getTodoDao();
				List<Todo> list = todoDao.loadAll();
				// Duplicates are found by comparing object ids across all stored rows; a match
				// shows a notice and returns without inserting.
				for(Todo todo : list)
				{
					if(todo.getObjId().equals(item.getObjectId()))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage("This item is already present.")
						.setTitle("Information!")
						.setCancelable(true)
						.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
							});
						builder.create().show();
						db.close();
						return;
					}
				}
				
				String name = item.getObjectName();
				String objId = item.getObjectId();
				String whatTime = item.getWaitTime();
				String location = item.getObjLocation();
				String lastUpdate = item.getLastUpdate();
				item.getDistance();
				String parkName = item.getParkName();
				String description = item.getEventDescription();
				String longitude = item.getLongitude();
				String latitude = item.getLatitude();
				String insDate = item.getEventInstDate();
				String url = item.getObjectURL();
				String fpp = item.getIsFastPass();
				String subCatID = item.getSubCatID();
				String fastpass = item.getFastpass();
				String fastpassDate = item.getFastPassTime();
				
				Todo todo = new Todo();
				todo.setTitle(item.getObjectTitle());
				todo.setName(name);
				todo.setObjId(objId);
				todo.setWhatTime(whatTime);
				todo.setLocation(location);
				todo.setLastUpdate(lastUpdate);
				// Distance is stored as an empty string rather than the item's value.
				todo.setDistance("");
				todo.setParkName(parkName);
				todo.setDescription(description);
				todo.setLongitude(longitude);
				todo.setLatitude(latitude);
				todo.setEventInsDate(insDate);
				todo.setURL(url);
				todo.setIsFastPass(fpp);
				todo.setSubCatId(subCatID);
				todo.setFastPass(fastpass);
				todo.setFp_postedon(fastpassDate);
				// insert returns the new row id; a value above 0 counts as success, and anything
				// else shows a toast.
				long rowId = todoDao.insert(todo);
				if(rowId > 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Item Added to Todo.")
					.setTitle("Item Added")
					.setCancelable(true)
					.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
						});
					builder.create().show();
				}
				else
				{
					Toast.makeText(this, "Failed to add todo.", Toast.LENGTH_SHORT).show();
				}
				db.close();
				
		} 
		catch (Exception e) {
			// Any failure is only printed, and the user sees no message.
			e.printStackTrace();
		}
	}
}
