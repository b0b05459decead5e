package com.MW;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.MW.db.DaoMaster;
import com.MW.db.DaoSession;
import com.MW.db.Todo;
import com.MW.db.TodoDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own reference to the backing list so the click listener can look items up by position;
 * it is the same list object passed to super, so both see the same contents.
 */
public class WhatNextAdapter extends ArrayAdapter<WhatNextLi> {

	private Context context;
	private ArrayList<WhatNextLi> items;
	/**
	 * Food categories matched against each restaurant row's subCatID; when null, restaurant rows
	 * show only the menu prompt.
	 */
	private List<MWMessage> foodList;
	public WhatNextAdapter(Context context, int textViewResourceId,
			ArrayList<WhatNextLi> items, List<MWMessage> foodList) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		this.foodList=foodList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so any view property the branches below do not set keeps whatever
		// value the row had when it was last shown.
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null root means no parent layout parameters are applied to the row
			// at inflate time.
			v = vi.inflate(R.layout.row, null);

		}

		WhatNextLi o = items.get(position);
		int count=items.size();
		// All three branches set the same cellbttn background, so first, last and middle rows
		// currently look alike.
		if (position == count - 1) {
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rowCell1);
			rl.setBackgroundResource(R.drawable.cellbttn);
		} else if (position == 0) {
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rowCell1);
			rl.setBackgroundResource(R.drawable.cellbttn);
		} else {
			RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.rowCell1);
			rl.setBackgroundResource(R.drawable.cellbttn);
		}

		if (o != null) {

			TextView txtObjName = (TextView) v.findViewById(R.id.txt3);
			TextView txtTime = (TextView) v.findViewById(R.id.txt2);
			TextView txtLocation = (TextView) v.findViewById(R.id.txt1);
			TextView txtWaitTime = (TextView) v.findViewById(R.id.txt4);
			TextView txtWaitTimesubmitedAt = (TextView) v.findViewById(R.id.txt5);
            TextView  view = (TextView) v.findViewById(R.id.txt6);
			
			ImageView img = (ImageView) v.findViewById(R.id.imgwt);
			ImageButton btnrow = (ImageButton) v.findViewById(R.id.rowbutton);
			
			// The tag is reset on every bind because a recycled button may still carry the
			// position of the row it showed before; the listener casts it back to Integer.
			btnrow.setTag(position);
			btnrow.setOnClickListener(listener);
			
			String title=o.getObjectTitle();
			
			// The title picks the row layout; a title matching none of the five names skips every
			// branch and leaves the row's texts as the recycled view had them.
			if (title.equalsIgnoreCase("Attractions")) {

				// For attractions the final row is a toggle rather than an item: with 5 items,
				// positions 0 to 3 show data and position 4 shows more or less.
				if (position != count-1) {
					
					txtObjName.setText(o.getObjectName());
					txtTime.setVisibility(View.INVISIBLE);
					txtLocation.setVisibility(View.VISIBLE);
					txtLocation.setText(o.getDistance());
					txtWaitTime.setText(o.getWaitTime());
					txtWaitTimesubmitedAt.setText(o.getLastUpdate());
					
					if (Shared.instance().isToDo) {
						btnrow.setVisibility(View.VISIBLE);
						img.setVisibility(View.INVISIBLE);
						txtWaitTime.setVisibility(View.INVISIBLE);
						txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
					}else{
						btnrow.setVisibility(View.INVISIBLE);
						img.setVisibility(View.VISIBLE);
						txtWaitTime.setVisibility(View.VISIBLE);
						txtWaitTimesubmitedAt.setVisibility(View.VISIBLE);
					} 
					
				} else {
					// last row toggles between the short and the full list
					btnrow.setVisibility(View.INVISIBLE);
					// isMax true means the full list is showing, so the toggle offers less; false
					// offers more.
					if (Shared.instance().isMax) {
						txtObjName.setText("less");
						txtTime.setVisibility(View.INVISIBLE);
						txtLocation.setVisibility(View.INVISIBLE);
						txtWaitTime.setVisibility(View.INVISIBLE);
						txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
						img.setVisibility(View.INVISIBLE);
					} else {
						txtObjName.setText("more");
						txtTime.setVisibility(View.INVISIBLE);
						txtLocation.setVisibility(View.INVISIBLE);
						txtWaitTime.setVisibility(View.INVISIBLE);
						txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
						img.setVisibility(View.INVISIBLE);
					}
				}
				
			} else if (title.equalsIgnoreCase("Events")) {
				
				txtObjName.setText(o.getObjectName());
				txtTime.setVisibility(View.VISIBLE);
				txtTime.setText(o.getEventDescription());
				txtLocation.setText(o.getDistance());
				
				if (Shared.instance().isToDo) {
					btnrow.setVisibility(View.VISIBLE);
				} else {btnrow.setVisibility(View.INVISIBLE);} 
					
				txtWaitTime.setVisibility(View.INVISIBLE);
				txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);
				
			} else if (title.equalsIgnoreCase("Restaurants")) {
				
				txtObjName.setText(o.getObjectName());
				txtTime.setVisibility(View.VISIBLE);
				// Each matching category name is prepended with no separator: matches for Burgers
				// then Pizza give "PizzaBurgers - CLICK FOR MENU", and no match leaves just the
				// suffix.
				String str = " - CLICK FOR MENU";
				if (foodList != null) {
					for (int i = 0; i < foodList.size(); i++) {
						if (foodList.get(i) != null) {
						    // equals is called on the row's subCatID, so entries whose category id
						    // is null just fail to match.
						    if (o.subCatID.equals(foodList.get(i).getFoodCategoryID()) ==true) {
							    str=foodList.get(i).getFoodCategoryName()+str;
							}
						}
					}
				}
				
				
				
				if (Shared.instance().isToDo) {btnrow.setVisibility(View.VISIBLE);}
				else{btnrow.setVisibility(View.INVISIBLE);} 
				
				txtTime.setText(str);
				txtLocation.setText(o.getDistance());
				txtWaitTime.setVisibility(View.INVISIBLE);
				txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);
				
			} else if (title.equalsIgnoreCase("Restrooms")) {
				
				txtObjName.setText(o.getObjectName());
				txtTime.setVisibility(View.INVISIBLE);
				txtLocation.setText(o.getDistance());
				txtWaitTime.setVisibility(View.INVISIBLE);
				txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);
				
			}   else if (title.equalsIgnoreCase("iPhone Charging Stations")) {
				
				txtObjName.setText(o.getObjectName());
				txtTime.setVisibility(View.VISIBLE);
				txtTime.setText("CLICK FOR MENU");
				txtLocation.setText(o.getDistance());
				txtWaitTime.setVisibility(View.INVISIBLE);
				txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);
				
			} 

		}
		return v;
	}
	
	/**
	 * One listener instance serves every row; it learns which item was tapped only from the
	 * button's Integer tag set in getView.
	 */
	View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position=(Integer)v.getTag();
			WhatNextLi obj=items.get(position);
			
			 DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "TODO", null);
		     SQLiteDatabase db = helper.getWritableDatabase();
		     DaoMaster daoMaster = new DaoMaster(db);
		     DaoSession daoSession = daoMaster.newSession();
		     TodoDao todoDao=daoSession.getTodoDao();
		     List<Todo> todos=todoDao.loadAll();
		     
		     // skip items that are already in the todo list
		     for (Todo todo : todos) {
				if(todo.getObjId().equals(obj.getObjectId())){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("This item is already present.")
                        .setTitle("Information!").setCancelable(true)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
					// Closing before the early return keeps the handle from staying open when the
					// item already exists.
					db.close();
					return;
				}
			}
		     
		 	    String objName=obj.getObjectName();
				String objId=obj.getObjectId();
				String waitTime=obj.getWaitTime();
				String objLocation=obj.getObjLocation();
				String lastUpdate=obj.getLastUpdate();
				String objDistance=obj.getDistance();
				String parkName=obj.getParkName();
				String eventDescription=obj.getEventDescription();
				String longitude=obj.getLongitude();
				String latitude=obj.getLatitude();
				String eventInstDate=obj.getEventInstDate();
				String objUrl=obj.getObjectURL();
				String isFP=obj.getIsFastPass();
				String subCatId=obj.getSubCatID();
		     // Copies the item field by field; the wait time goes into setWhatTime, and distance
		     // is stored as an empty string rather than the item's current distance.
		     Todo todo = new Todo();
		     todo.setTitle(obj.getObjectTitle());
		     todo.setName(objName);
		     todo.setObjId(objId);
		     todo.setWhatTime(waitTime);
		     todo.setLocation(objLocation);
		     todo.setLastUpdate(lastUpdate);
		     todo.setDistance("");
		     todo.setParkName(parkName);
		     todo.setDescription(eventDescription);
		     todo.setLongitude(longitude);
		     todo.setLatitude(latitude);
		     todo.setEventInsDate(eventInstDate);
		     todo.setURL(objUrl);
		     todo.setIsFastPass(isFP);
		     todo.setSubCatId(subCatId);
		     // insert returns the new row id; zero or less is treated as failure and reported with
		     // a short toast instead of a dialog.
		     long rowId=todoDao. insert(todo);
		     if(rowId>0){	
		    	 
		    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage("Item Added to Todo.")
                    .setTitle("Item Added").setCancelable(true)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
				
		     }else {
		    	 Toast.makeText(context, "Failed to add todo.", Toast.LENGTH_SHORT).show();
		     }
		     db.close();
			
		}
	};
	

	
}
