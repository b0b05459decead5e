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

/**
 * Renders one WaitTimeLi per row using R.layout.row. items is the list passed in, so later changes
 * to it by the caller appear on the next redraw.
 */
public class WaitTimeAdapter extends ArrayAdapter<WaitTimeLi> {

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

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row, null);
			}

			WaitTimeLi o = items.get(position);
			
						
			int c = items.size();
			if (position == c - 1) {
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
				// txtRideName must be assigned before SetRideName runs, because SetRideName writes
				// through this field.
				txtRideName = (TextView) v.findViewById(R.id.txt3);
				TextView txtFastPass = (TextView) v.findViewById(R.id.txt2);
				TextView txtFP_PostTime = (TextView) v.findViewById(R.id.txt1);
				TextView txtWaitTime = (TextView) v.findViewById(R.id.txt4);
				TextView txtWaitTimesubmitedAt = (TextView) v.findViewById(R.id.txt5);
				TextView txtUserRank = (TextView) v.findViewById(R.id.txt6);
				
				// Reset first because a recycled row may have been hidden for a previous ride.
				txtFastPass.setVisibility(View.VISIBLE);
				SetRideName(o.getRideName());
				
				// The literal notice is shown unchanged. Values longer than three characters are
				// shown as a return time. Shorter or missing ones, such as "", hide the line but
				// keep its space.
				if ("NO FASTPASS AVAILABLE".equals(o.getFastPass())) {
					txtFastPass.setText(o.getFastPass());
				} else if (o.getFastPass() != null && o.getFastPass().length() > 3) {
					txtFastPass.setText("Fastpass Return " + o.getFastPass());
				} else {
					txtFastPass.setVisibility(View.INVISIBLE);
				}
				
				
				txtFP_PostTime.setText(o.getFastPassSubmit_t());
				txtWaitTime.setText(o.getWatiTime());
				txtWaitTimesubmitedAt.setText(o.getWaitTimeSubmit_t());
				txtUserRank.setText("#" + o.getUserPosition());

			}
		} catch (Exception e) {
			Log.w("Exception", e.getMessage());
			v = null;
		}
		return v;
	}

	// Appends the height requirement to the names of rides that have one
	private void SetRideName(String txt) {		
		try {
			// Names are matched exactly and case-sensitively. Once a suffix is appended, the name
			// no longer equals any later entry, so at most one suffix is added.
			if (txt.equals("Autopia")) {
				txt += " 32\"";
			}
			if (txt.equals("Gadget's Go Coaster") || txt.equals("Matterhorn Bobsleds")) {
				txt += " 35\"";
			}
	
			if (txt.equals("Big Thunder Mountain Railroad") || txt.equals("Space Mountain") || txt.equals("Splash Mountain")
					|| txt.equals("Star Tours")) {
				txt += " 40\"";
	
			}
			if (txt.equals("Indiana Jones Adventure")) {
				txt += " 46\"";
			}
			if (txt.equals("Tuck and Roll's Drive 'Em Buggies")) {
				txt += " 36\"";
			}
	
			if (txt.equals("Jumpin' Jellyfish") || txt.equals("Silly Symphony Swings") || txt.equals("Soarin' Over California")
					|| txt.equals("The Twilight Zone Tower of Terror")) {
				txt += " 40\"";
			}
	
			if (txt.equals("Grizzly River Run") || txt.equals("Mulholland Madness")) {
				txt += " 42\"";
			}
			if (txt.equals("California Screamin")) {
				txt += " 48\"";
			}
			txtRideName.setText(txt);			
		} catch (Exception e) {
			Log.w("Exception", e.getMessage());
		}
	}
}
