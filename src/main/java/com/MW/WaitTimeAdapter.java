/*
 * Binds WaitTimeLi rides to row views for the ride lists. Each row shows the name with an optional
 * height suffix, a fastpass line, post times, the wait time and a #-prefixed user position.
 * getView reuses recycled rows. SetRideName writes into the txtRideName field that getView has
 * just pointed at the current row, so it has to be called after that lookup.
 */
package com.MW;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class WaitTimeAdapter extends ArrayAdapter<WaitTimeLi> {

	/**
	 * The same list passed to super; getView reads rows from it by position.
	 */
	private ArrayList<WaitTimeLi>	 items;
	TextView				 txtRideName;
	
	public WaitTimeAdapter(Context context, int textViewResourceId, ArrayList<WaitTimeLi> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		try {
			v = convertView;

			// Inflates only when the list offers no recycled view to reuse.
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.row, null);
			}

			WaitTimeLi ride = items.get(position);
			
						
			int count = items.size();
			// All three branches set the same drawable, so every row gets cellbttn whatever its
			// position.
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

			// For a null ride the recycled view keeps the texts of whatever row it last showed.
			if (ride != null) {
				txtRideName = (TextView) v.findViewById(R.id.txt3);
				TextView txtFastPass = (TextView) v.findViewById(R.id.txt2);
				TextView txtFP_PostTime = (TextView) v.findViewById(R.id.txt1);
				TextView txtWaitTime = (TextView) v.findViewById(R.id.txt4);
				TextView txtWaitTimesubmitedAt = (TextView) v.findViewById(R.id.txt5);
				TextView txtUserRank = (TextView) v.findViewById(R.id.txt6);
				
				txtFastPass.setVisibility(View.VISIBLE);
				SetRideName(ride.getRideName());
				
				// The literal notice is shown unchanged. Values longer than three characters are
				// shown as a return time. Shorter or missing ones, such as "", hide the line but
				// keep its space.
				if ("NO FASTPASS AVAILABLE".equals(ride.getFastPass())) {
					txtFastPass.setText(ride.getFastPass());
				} else if (ride.getFastPass() != null && ride.getFastPass().length() > 3) {
					txtFastPass.setText("Fastpass Return " + ride.getFastPass());
				} else {
					txtFastPass.setVisibility(View.INVISIBLE);
				}
				
				
				txtFP_PostTime.setText(ride.getFastPassSubmit_t());
				txtWaitTime.setText(ride.getWaitTime());
				txtWaitTimesubmitedAt.setText(ride.getWaitTimeSubmit_t());
				// A user position of "3" is shown as "#3".
				txtUserRank.setText("#" + ride.getUserPosition());

			}
		} catch (Exception e) {
			Log.w("Exception", e.getMessage());
			// Any failure while binding makes getView return null instead of a row.
			v = null;
		}
		return v;
	}

	// Appends the height requirement to the names of rides that have one
	private void SetRideName(String rideName) {		
		// Each check tests the name as changed so far. A name that gained a suffix no longer
		// equals any listed name, so at most one suffix is added. A null name throws, and the
		// failure is logged, leaving the label with its old text.
		try {
			if (rideName.equals("Autopia")) {
				rideName += " 32\"";
			}
			if (rideName.equals("Gadget's Go Coaster") || rideName.equals("Matterhorn Bobsleds")) {
				rideName += " 35\"";
			}
	
			if (rideName.equals("Big Thunder Mountain Railroad") || rideName.equals("Space Mountain") || rideName.equals("Splash Mountain")
					|| rideName.equals("Star Tours")) {
				rideName += " 40\"";
	
			}
			if (rideName.equals("Indiana Jones Adventure")) {
				rideName += " 46\"";
			}
			if (rideName.equals("Tuck and Roll's Drive 'Em Buggies")) {
				rideName += " 36\"";
			}
	
			if (rideName.equals("Jumpin' Jellyfish") || rideName.equals("Silly Symphony Swings") || rideName.equals("Soarin' Over California")
					|| rideName.equals("The Twilight Zone Tower of Terror")) {
				rideName += " 40\"";
			}
	
			if (rideName.equals("Grizzly River Run") || rideName.equals("Mulholland Madness")) {
				rideName += " 42\"";
			}
			if (rideName.equals("California Screamin")) {
				rideName += " 48\"";
			}
			txtRideName.setText(rideName);			
		} catch (Exception e) {
			Log.w("Exception", e.getMessage());
		}
	}
}
