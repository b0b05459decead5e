package com.MW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.PlatItems.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * Title-only rows for the guide lists: inflates the given row layout and shows the item's title
 * in textView1. A missing list (the feed could not be loaded) shows as an empty list.
 */
public class PlatMainAdapter extends ArrayAdapter<Items> {

	Context context;
	int resource;
	List<Items> list;

	public PlatMainAdapter(Context context, int resource, List<Items> items) {
		super(context, resource, items != null ? items : new ArrayList<Items>());
		this.context = context;
		this.resource = resource;
		this.list = items != null ? items : new ArrayList<Items>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(resource, parent, false);
		}
		TextView rowText = (TextView) row.findViewById(R.id.textView1);
		rowText.setText(list.get(position).getTitle());
		return row;
	}
}
