/*
 * Shows a fixed menu of five store entries and opens the matching screen when one is tapped. Four
 * entries go through a login check that reads USER_ID from the default preferences. The MW Store
 * entry opens directly with whatever id is stored. Without a user, the dialog's Login button and
 * the screen's back button both hand off to the static m_FoodDetailMessage callback, which outside
 * code assigns.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MWStoreAC extends Activity {

	/**
	 * Both statics are assigned outside this class. m_FoodDetailMessage must be set before the
	 * login prompt is used, or a NullPointerException follows.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	/**
	 * Stays 0 until outside code sets it; the back button reports it to the callback.
	 */
	public static int openType = 0;
	private ImageButton backBtn ;
	/**
	 * The labels double as dispatch keys: onItemClick matches these exact strings. Renaming one
	 * here without changing its branch leaves that row doing nothing.
	 */
	private ArrayList<String> itemList;
	private ListView listView;
	private SharedPreferences app_preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mw_store);
		// These are the same preferences the login check reads. -1 is the default returned when
		// USER_ID was never stored, and it stands for no user.
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		backBtn = (ImageButton) findViewById(R.id.btnBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				onClickBackButton();
			}
		});
		
		listView = (ListView) findViewById(R.id.mwStoreList);
		itemList = new ArrayList<String>();
		itemList.add("Recharge Credits");
		itemList.add("MW Store");
		itemList.add("My Collection");
		itemList.add("My Trade Request");
		itemList.add("My History");
		
		CustomAdapter customAdapter = new CustomAdapter(this, R.layout.food_item_raw, itemList);
		listView.setAdapter(customAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Looks up the tapped row's label by position. For example, position 2 gives "My
				// Collection" and runs the login check for MyCollectionAC.
				if (itemList.get(position).equals("Recharge Credits")) {
					
					checkLogin(RechargeCreditsAC.class);
				}
				else if(itemList.get(position).equals("MW Store")){
					// There is no login check on this row: with no stored user, MyStoreAC receives
					// uid -1.
					int u_id = app_preferences.getInt("USER_ID", -1);
					Intent i = new Intent(MWStoreAC.this, MyStoreAC.class);
					i.putExtra("uid", u_id);
					startActivity(i);
				}
				else if(itemList.get(position).equals("My Collection")){
					
					checkLogin(MyCollectionAC.class);
				}
				else if(itemList.get(position).equals("My Trade Request")){
					
					checkLogin(MyTradeRequestAC.class);
				}
				else if(itemList.get(position).equals("My History")){
					
					checkLogin(MyHistoryAC.class);
				}
			}
		});
	}
	
	/**
	 * Starts activityClass with the stored user id. With no user, it instead shows a prompt whose Login button
	 * hands off to the shared detail callback.
	 */
	private void checkLogin(Class<?> activityClass) {
		int u_id = app_preferences.getInt("USER_ID", -1);
		if (u_id == -1) {
			AlertDialog.Builder adb = new AlertDialog.Builder(MWStoreAC.this);
			adb.setTitle("Information");
			adb.setMessage("Create a FREE MouseWait account and unlock tons of great features including your own MyMW page, ability to save your favorite posts, earn MouseRank, MyFEED, mousetopia, and more! It takes one minute - just go to your Dashboard, click on the MouseRank tab, and then click on the New User button.");
			adb.setPositiveButton("Login", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					addYourMouseRank();
				}
			});
			// The dialog offers only the Login button; dismissing it leaves this screen as it was.
			adb.show();
		}
		else{
			startNewActivity(activityClass, u_id);
		}
	}
	private void startNewActivity(Class<?> activityClass, int u_id) {
		
		// Every screen opened from here gets the user id under the extra key uid.
		Intent i = new Intent(MWStoreAC.this, activityClass);
		i.putExtra("uid", u_id);
		startActivity(i);		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}


	private void addYourMouseRank() {
		m_FoodDetailMessage.OnShowDetalFromList(106);
	}

	private void onClickBackButton() {
		// Every value is passed straight to the callback, 0 and 2 included.
		if (m_FoodDetailMessage != null) {

			if (openType == 1) {
				m_FoodDetailMessage.OnClickbackButton(openType);
			

			} else if (openType == 2) {
				m_FoodDetailMessage.OnClickbackButton(2);

			} else if (openType == 3) {
				m_FoodDetailMessage.OnClickbackButton(openType);

			} else if (openType == 4) {
				m_FoodDetailMessage.OnClickbackButton(openType);

			} else {
				m_FoodDetailMessage.OnClickbackButton(openType);
				
			}
		}
	}
	
	/**
	 * Renders each label into the txtMenuItem view of food_item_raw.
	 */
	private class CustomAdapter extends ArrayAdapter<String>{

		ArrayList<String> items;
		Context context;
		public CustomAdapter(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			// The cast holds because the only caller passes an ArrayList; any other List type
			// would throw ClassCastException.
			items = (ArrayList<String>) objects;
			this.context = context;
			
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View v = convertView;
			// A new row is inflated only when the list supplies no recycled view to reuse.
			if(v == null)
			{
				LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.food_item_raw, null);
			}
			TextView textView = (TextView)v.findViewById(R.id.txtMenuItem);
			textView.setText(items.get(position).toString());
			
			return v;
		}
		
	}
}
