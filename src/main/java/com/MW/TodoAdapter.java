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

import com.MW.db.DaoMaster;
import com.MW.db.DaoSession;
import com.MW.db.Todo;
import com.MW.db.TodoDao;

import java.util.ArrayList;
import java.util.List;

public class TodoAdapter extends ArrayAdapter<WhatNextLi> {

	/**
	 * Typed as the activity rather than a plain Context because the delete confirmation calls its
	 * StartThread after the database change.
	 */
	private ToDoListAC context;
	/**
	 * The same list is handed to ArrayAdapter, so items.get(position) and getItem(position) read
	 * the same entry.
	 */
	private ArrayList<WhatNextLi> items;

	/**
	 * May be null; restaurant rows then show the menu text without a category name.
	 */
	private List<MWMessage> foodCategories;
	View.OnClickListener listener = new View.OnClickListener() {

		public void onClick(View v) {

			int id = (Integer) v.getTag();
			final WhatNextLi removed = items.get(id);
			
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
					"TODO", null); 
			
			SQLiteDatabase db = helper.getWritableDatabase();
			DaoMaster daoMaster = new DaoMaster(db);
			DaoSession daoSession = daoMaster.newSession();
			TodoDao dao = daoSession.getTodoDao(); 

			Todo entity = new Todo(); 

			entity.setId(removed.getId());

			dao.delete(entity);

			// redraw the list of your ListView
			TodoAdapter.this.remove(TodoAdapter.this.getItem(id));
			db.close();

		}
	};

	/**
	 * textViewResourceId goes only to ArrayAdapter. getView always inflates rows from
	 * R.layout.row.
	 */
	public TodoAdapter(ToDoListAC context, int textViewResourceId,
			ArrayList<WhatNextLi> items, List<MWMessage> food) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		this.foodCategories = food;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row keeps the texts and visibilities of the item it last showed, which is why
		// each title branch below sets every view it uses.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.row, null);
		}
		final WhatNextLi item = items.get(position);
		RelativeLayout rl;
		int count = items.size();
		if (count == 1) {
			rl = (RelativeLayout) v.findViewById(R.id.rowCell1);
			rl.setBackgroundResource(R.drawable.cellbttn);

		} else if (position == count - 1) {
			rl = (RelativeLayout) v.findViewById(R.id.rowCell1);
			rl.setBackgroundResource(R.drawable.cellbttn);

		} else if (position == 0) {
			rl = (RelativeLayout) v.findViewById(R.id.rowCell1);
			rl.setBackgroundResource(R.drawable.cellbttn);
		} else {
			rl = (RelativeLayout) v.findViewById(R.id.rowCell1);
			rl.setBackgroundResource(R.drawable.cellbttn);
		}
		if (item != null) {
			TextView txtObjName = (TextView) v.findViewById(R.id.txt3);
			TextView txtTime = (TextView) v.findViewById(R.id.txt2);
			TextView txtLocation = (TextView) v.findViewById(R.id.txt1);
			TextView txtWaitTime = (TextView) v.findViewById(R.id.txt4);
			TextView txtWaitTimesubmitedAt = (TextView) v.findViewById(R.id.txt5);
			TextView view = (TextView) v.findViewById(R.id.txt6);
			ImageView img = (ImageView) v.findViewById(R.id.imgwt);
			
			final ImageButton btnrow = (ImageButton) v.findViewById(R.id.rowbutton);
			btnrow.setImageResource(R.drawable.rowdelete);
			
			// A new listener is set on each bind, so a click acts on this call's position and not
			// on the item the recycled row showed before.
			btnrow.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					AlertDialog.Builder delDialog = new AlertDialog.Builder(context);
					delDialog.setMessage("Are you sure to remove?");

					delDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							final WhatNextLi removed = getItem(position);
							// A new helper and database connection are opened for each delete and
							// closed before StartThread runs.
							DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
									"TODO", null); 

							SQLiteDatabase db = helper.getWritableDatabase();
							DaoMaster daoMaster = new DaoMaster(db);
							DaoSession daoSession = daoMaster.newSession();
							TodoDao dao = daoSession.getTodoDao(); 

							Todo entity = new Todo(); 

							entity.setId(removed.getId());

							dao.delete(entity);
							db.close();
							// The adapter's list is not changed here; StartThread on the activity
							// runs after the database is closed.
							context.StartThread();
						}
					});

					delDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					delDialog.show();
				}

			});
			

			// Titles are compared case-insensitively. A title that matches no branch leaves the
			// row as it was, including any content from a recycled view.
			String title = item.getObjectTitle();

			if (title.equalsIgnoreCase("Attractions")) {
				// Attraction rows are the only ones that pass the name through setRideName and
				// show fast-pass and wait-time data.
				setRideName(item.getObjectName(), txtObjName);
				txtLocation.setText(item.getDistance());
				txtTime.setVisibility(View.VISIBLE);
				if (item.getFastpass() != null)
					txtTime.setText(item.getFastpass());
				else
					txtTime.setText("");

				// This overwrites the distance set above, so the location field ends up showing
				// the fast-pass time.
				txtLocation.setText(item.getFastPassTime());
				
				txtWaitTime.setText(item.getWaitTime());
				
				txtWaitTimesubmitedAt.setText(item.getLastUpdate());
				
				// isDelete is a shared app-wide flag. In delete mode the row swaps the wait-time
				// icon and texts for the delete button.
				if(Shared.instance().isDelete){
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

				
				

			} else if (title.equalsIgnoreCase("Events")) {
				
				txtObjName.setText(item.getObjectName());
				txtTime.setVisibility(View.VISIBLE);
				txtTime.setText(item.getEventDescription());
				txtLocation.setText(item.getDistance());
				if(Shared.instance().isDelete)
					btnrow.setVisibility(View.VISIBLE);
				else
					btnrow.setVisibility(View.INVISIBLE);
				
				// Views this title does not use are hidden with INVISIBLE, which keeps the space
				// they take in the layout.
				txtWaitTime.setVisibility(View.INVISIBLE);
				txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);

			} else if (title.equalsIgnoreCase("Restaurants")) {
				txtObjName.setText(item.getObjectName());
				txtTime.setVisibility(View.VISIBLE);
				// Every food category whose id equals subCatID puts its name in front. Two
				// matches "A" then "B" give "BA CLICK FOR MENU-REVIEWS". Null entries are skipped,
				// and a null foodCategories list keeps the plain text.
				String menuText = " CLICK FOR MENU-REVIEWS";
				if (this.foodCategories != null) {

					for (int i = 0; i < foodCategories.size(); i++) {
						if (foodCategories.get(i) != null) {
							if (item.subCatID.equals(foodCategories.get(i)
									.getFoodCategoryID())) {
								menuText = foodCategories.get(i).getFoodCategoryName() + menuText;
							}
						}

					}
				}
				if(Shared.instance().isDelete)
					btnrow.setVisibility(View.VISIBLE);
				else
					btnrow.setVisibility(View.INVISIBLE);
				
				txtTime.setText(menuText);
				txtLocation.setText(item.getDistance());
				txtWaitTime.setVisibility(View.INVISIBLE);
				txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);
			} else if (title.equalsIgnoreCase("Restrooms")) {
				txtObjName.setText(item.getObjectName());
				// Restroom rows hide the second text line.
				txtTime.setVisibility(View.INVISIBLE);
				txtLocation.setText(item.getDistance());
				if(Shared.instance().isDelete)
					btnrow.setVisibility(View.VISIBLE);
				else
					btnrow.setVisibility(View.INVISIBLE);
				txtWaitTime.setVisibility(View.INVISIBLE);
				txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);
			} else if (title.equalsIgnoreCase("iPhone Charging Stations")) {
				txtObjName.setText(item.getObjectName());
				txtTime.setVisibility(View.VISIBLE);
				txtTime.setText("CLICK FOR MENU");
				txtLocation.setText(item.getDistance());
				if(Shared.instance().isDelete)
					btnrow.setVisibility(View.VISIBLE);
				else
					btnrow.setVisibility(View.INVISIBLE);
				txtWaitTime.setVisibility(View.INVISIBLE);
				txtWaitTimesubmitedAt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);

			}
		}
		return v;
	}

	/**
	 * Appends a fixed suffix to exact, case-sensitive matches of certain ride names and sets the
	 * result on tv. Once a name matches it carries the suffix, so no later check matches it. For
	 * example "Autopia" becomes Autopia 32" and is set as is. Names not listed are shown
	 * unchanged.
	 */
	private void setRideName(String rideName, TextView tv) {
		if (rideName.equals("Autopia"))
			rideName = rideName + " 32\"";

		if (rideName.equals("Gadget's Go Coaster")
				|| rideName.equals("Matterhorn Bobsleds"))
			rideName = rideName + " 35\"";

		if (rideName.equals("Big Thunder Mountain Railroad")
				|| rideName.equals("Space Mountain")
				|| rideName.equals("Splash Mountain")
				|| rideName.equals("Star Tours"))
			rideName = rideName + " 40\"";

		if (rideName.equals("Indiana Jones Adventure"))
			rideName = rideName + " 46\"";

		if (rideName.equals("Tuck and Roll's Drive 'Em Buggies"))
			rideName = rideName + " 36\"";

		if (rideName.equals("Jumpin' Jellyfish")
				|| rideName.equals("Silly Symphony Swings")
				|| rideName.equals("Soarin' Over California")
				|| rideName.equals("The Twilight Zone Tower of Terror"))
			rideName = rideName + " 40\"";

		if (rideName.equals("Grizzly River Run")
				|| rideName.equals("Mulholland Madness"))
			rideName = rideName + " 42\"";

		if (rideName.equals("California Screamin"))
			rideName = rideName + " 48\"";

		tv.setText(rideName);

	}
}
