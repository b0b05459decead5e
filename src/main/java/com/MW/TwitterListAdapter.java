/*
 * Draws each menu label in its own row. getView inflates a fresh new_list_item view on every call
 * and ignores convertView, so no state from another row carries over. It sets the row image's
 * background and writes the label into txt01, skipping the text when the label is null.
 */
package com.MW;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class TwitterListAdapter extends ArrayAdapter<String>{
	 /**
	  * The same array is given to ArrayAdapter, and getView indexes it by position.
	  */
	 private String[] items;
	
	public TwitterListAdapter(Context context, int textViewResourceId,String[] labels) {
		super(context, textViewResourceId, labels);
		this.items=labels;	       
	 }
	 
	 public View getView(int position, View convertView, ViewGroup parent) 
	    {
	       View v = convertView;	        
	            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = inflater.inflate(R.layout.new_list_item, null);
	        
	        String label = items[position];
	        int count = items.length;
	        ImageView img;
		if (position == 0) {
			img = (ImageView) v.findViewById(R.id.img01);
			img.setBackgroundResource(R.drawable.celltop);

		} else if (position == count - 1) {
			img = (ImageView) v.findViewById(R.id.img01);
			img.setBackgroundResource(R.drawable.celltop);

		} else {
			 img = (ImageView) v.findViewById(R.id.img01);
			img.setBackgroundResource(R.drawable.celltop);
		}
	        if (label!= null) 
	        {
	        	
	            TextView txtMenu=(TextView) v.findViewById(R.id.txt01);
	            txtMenu.setText(label);	
	        }
	        return v;
	    }

}
