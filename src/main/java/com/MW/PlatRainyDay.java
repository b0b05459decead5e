/*
 * Shows a list of rainy-day entries parsed from the shared XML feed. onCreate wires the back
 * button and the list, then starts rainyDayAsync, which shows a progress dialog, parses the feed
 * off the UI thread through getItems and hands the entries to PlatRainyDayAdapter. The parsed list
 * is also kept in a field so that onItemClick can map a tapped position back to its entry and open
 * that entry's URL in PlatWebView. The activity finishes itself whenever it is paused.
 */
package com.MW;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.PlatItems.Items;
import com.android.PlatParser.PlatParserClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class PlatRainyDay extends Activity implements AdapterView.OnItemClickListener {
	
	/** listener */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	/**
	 * Read by the back button: above 2 the click goes to m_FoodDetailMessage with this value,
	 * otherwise the activity finishes. Being static, it is shared by every instance and keeps its
	 * value between openings.
	 */
	public static int openType = 0 ;	
	
	PlatRainyDayAdapter adapter;
	rainyDayAsync task;
	ListView rainyDayList;
	String url = "";
	ImageButton back;
	/**
	 * Replaced in the background task by the parsed entries; onItemClick indexes into it, and
	 * positions line up with the rows because the adapter receives this same list object.
	 */
	List<Items> list;

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plat_rainy_day);
		
        back = (ImageButton)findViewById(R.id.btnMWMenu);
        
        back.setOnClickListener(new View.OnClickListener() {	
					
			public void onClick(View v) {
				
				// When openType is above 2, m_FoodDetailMessage must already be set, since it is
				// called without a null check.
				if (openType > 2)
	   		    { 
	       	         	 
	   				 m_FoodDetailMessage.OnClickbackButton(openType);
	   	   		}
			   else
			     {
			      finish();
			     }			     
			}
		});
        		
		list = new ArrayList<Items>();
		rainyDayList = (ListView)findViewById(R.id.platRainyList);
		rainyDayList.setOnItemClickListener(this);
		// Kept in a field so that onPause can reach the task's progress dialog.
		task = new rainyDayAsync();
		task.execute();
		
	}
	
	private class rainyDayAsync extends AsyncTask<Void, Void, List<Items>>
	{
		ProgressDialog dialog;
		
		protected void onPreExecute() {
			
			super.onPreExecute();
			dialog = new ProgressDialog(PlatRainyDay.this);
			dialog.setMessage("Loading... ");    
	        dialog.show();
			
		}
		
		
		protected List<Items> doInBackground(Void... params) {
			
			List<Items> items = new ArrayList<Items>();
			
			try {
				// Assigning the field as well as the local lets onItemClick see exactly the
				// entries the adapter shows; if getItems throws, the field keeps the empty list
				// from onCreate.
				list = getItems();
				items = list;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Stays empty when fetching or parsing fails, so the list shows no rows.
			return items;
		}
		
		protected void onPostExecute(List<Items> items) {
			super.onPostExecute(items);			
	        
					adapter = new PlatRainyDayAdapter(PlatRainyDay.this, R.layout.plat_save_row, items);
					rainyDayList.setAdapter(adapter);	
					// The dialog is closed only after the adapter is attached, so it covers both
					// the download and the list setup.
					dialog.cancel();
		}
		
	}
	
	
	/**
	 * Blocks on network and parsing, so it runs only from doInBackground. PlatParserClass is the
	 * SAX handler for the feed at InsidersGuide.url, and getRainyDayList supplies the result once
	 * parse returns.
	 */
	private List<Items> getItems() throws ParserConfigurationException, SAXException, IOException {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// the feed is remote, so external entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser saxParser = factory.newSAXParser();
		PlatParserClass parserClass = new PlatParserClass();
		saxParser.parse(InsidersGuide.url, parserClass);
		return parserClass.getRainyDayList();
		
	}
	
	@Override
    protected void onPause() {
    	
    	super.onPause();
    	// The dialog exists here because onPreExecute runs inside execute() in onCreate.
    	task.dialog.dismiss();
    	// Finishing on pause means that leaving this screen, for example to open PlatWebView,
    	// removes it from the back stack.
    	finish();
    	
    }
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.plat_rainy_day, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		url = list.get(position).getUrl();
		
		// An entry with an empty URL does nothing when tapped; the AC extra passed to the web view
		// is 4.
		if(!url.equals("")) {
			startActivity(new Intent(PlatRainyDay.this, PlatWebView.class).putExtra("URL", url).putExtra("AC", 4));
		}
		
		
	}

}
