/*
 * Adapts a list of WaitTimeLi records to rows inflated from R.layout.row. getCount is the list
 * size, while getItem returns null and getItemId returns 0 for every position. getView reuses
 * recycled rows through a ViewHolder stored as the row's tag, then fills six text views from the
 * record at that position. The ride name first passes through SetRideName, which appends a height
 * marker to certain exact ride names.
 */
package com.MW;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class WaitTimeUpdatedAdapter extends BaseAdapter {

	public LayoutInflater inflater;

	public Activity context;
	
	private ArrayList<WaitTimeLi> items;
	/**
	 * Keeps the list reference it is given rather than a copy, and needs an Activity so it can get
	 * the layout inflater service.
	 */
	public WaitTimeUpdatedAdapter(Activity context, ArrayList<WaitTimeLi> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Caches a row's six TextViews, which are looked up once when the row is inflated, so recycled
	 * rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView txtFastPass;
		TextView txtFP_PostTime;
		TextView txtRideName;
		TextView txtWaitTimesubmitedAt;
		TextView txtWaitTime;
		TextView txtUserRank;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A fresh row is inflated only when the list has no recycled view to offer; it is
			// inflated with no parent.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.row, null);

				holder.txtRideName = (TextView) convertView
						.findViewById(R.id.txt3);
				holder.txtFastPass = (TextView) convertView
						.findViewById(R.id.txt2);

				holder.txtFP_PostTime = (TextView) convertView
						.findViewById(R.id.txt1);

				holder.txtWaitTime = (TextView) convertView
						.findViewById(R.id.txt4);

				holder.txtWaitTimesubmitedAt = (TextView) convertView
						.findViewById(R.id.txt5);
				holder.txtUserRank = (TextView) convertView
						.findViewById(R.id.txt6);

				// Stores the holder on the row so the else branch can recover it when this view is
				// recycled.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset first because a recycled row may still be INVISIBLE from an earlier item that
			// took the hide branch below.
			holder.txtFastPass.setVisibility(View.VISIBLE);

			holder.txtRideName.setText(SetRideName(items.get(position)
					.getRideName()));

			// The exact text "NO FASTPASS AVAILABLE" is shown as is. Any other value longer than 3
			// characters gets a prefix, e.g. "1:30 PM" becomes "Fastpass Return 1:30 PM". Shorter
			// or missing values hide the view but keep its space.
			if ("NO FASTPASS AVAILABLE".equals(items.get(position).getFastPass())
					) {

				holder.txtFastPass.setText(items.get(position).getFastPass());

			} else if (items.get(position).getFastPass() != null && items.get(position).getFastPass()
						.length() > 3) {
				holder.txtFastPass.setText("Fastpass Return "
						+ items.get(position).getFastPass());

			} else {

				holder.txtFastPass.setVisibility(View.INVISIBLE);
			}

			holder.txtFP_PostTime.setText(items.get(position)
					.getFastPassSubmit_t());

			holder.txtWaitTime.setText(items.get(position).getWaitTime());

			holder.txtWaitTimesubmitedAt.setText(items.get(position)
					.getWaitTimeSubmit_t());
			// Prefixes the position with "#"; for example, "5" shows as "#5", and a null position
			// shows as "#null" through string concatenation.
			holder.txtUserRank.setText("#" + items.get(position).getUserPosition());

		} catch (Exception ex) {
			// Any exception while binding is logged here and null is returned for the row; a null
			// ride name or FastPass binds as empty instead.
			Log.w("Exception", ex.getMessage());
			return null;
		}
		return convertView;
	}
	
	/**
	 * Compares the exact, case-sensitive name and appends a space, a number and an inch mark. For
	 * example, "Space Mountain" becomes "Space Mountain 40\"". No suffixed name equals a later
	 * test, so at most one suffix is added, and any unlisted name comes back unchanged.
	 */
	public String SetRideName(String rideName){
		
		try {
			if(rideName.equals("Autopia")){
				rideName += " 32\"";
			}
			if(rideName.equals("Gadget's Go Coaster") || rideName.equals("Matterhorn Bobsleds")){
				rideName += " 35\"";
			}
			if(rideName.equals("Big Thunder Mountain Railroad") || rideName.equals("Space Mountain") 
					|| rideName.equals("Splash Mountain") || rideName.equals("Star Tours")){
				rideName += " 40\"";
			}
			if(rideName.equals("Indiana Jones Adventure")){
				rideName += " 46\"";
			}
			if(rideName.equals("Tuck and Roll's Drive 'Em Buggies")){
				rideName += " 36\"";
			}
			
			if(rideName.equals("Jumpin' Jellyfish")|| rideName.equals("Silly Symphony Swings") ||
					rideName.equals("Soarin' Over California") || rideName.equals("The Twilight Zone Tower of Terror")){
				rideName += " 40\"";
			}
			
			if(rideName.equals("Grizzly River Run") || rideName.equals("Mulholland Madness")){
				rideName += " 42\"";
			}
			
			if(rideName.equals("California Screamin")){
				rideName += " 48\"";
			}
			
		} catch (Exception ex) {
			Log.w("Exception", ex.getMessage());
			return "";
		}
		return rideName;
	}
}
