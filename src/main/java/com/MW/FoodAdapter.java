/*
 * Binds each string of the list to its row, reusing a row the list view passes back and inflating
 * the constructor's layout only when none is offered.
 */
package com.MW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows one string per row in txt1 of the given row layout.
 */
public class FoodAdapter extends ArrayAdapter<String> {

	/**
	 * Kept so getView can inflate the same layout it passed to the superclass.
	 */
	private int resource;

	public FoodAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(resource, null);
		}
		TextView txt = (TextView) v.findViewById(R.id.txt1);
		txt.setText(getItem(position));
		return v;
	}
}
