/*
 * Shows the save-today list from the shared XML feed and routes taps either to a web page or to
 * another guide screen. onCreate wires the back button and list, then saveAsync shows a progress
 * dialog, parses the feed off the UI thread through getItems and hands the entries to
 * PlatSaveAdapter. The parsed list is kept in a field for onItemClick, and the activity finishes
 * itself whenever it is paused.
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

public class PlatSaveToday extends Activity implements AdapterView.OnItemClickListener {
	
	/** listener */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	/**
	 * Static and shared by every instance: above 2 the back button calls m_FoodDetailMessage,
	 * which must then be set, and otherwise it finishes the activity.
	 */
	public static int openType = 0 ;	
	
	PlatSaveAdapter adapter;
	saveAsync task;
	ListView saveList;
	List<Items> list;
	String url = "", screen = "";
	ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plat_save_today);
		
        back = (ImageButton)findViewById(R.id.btnMWMenu);
        
        back.setOnClickListener(new View.OnClickListener() {	
					
			public void onClick(View v) {
				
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
		saveList = (ListView)findViewById(R.id.saveList);
		saveList.setOnItemClickListener(this);		
		// Kept in a field so that onPause can dismiss the dialog created in onPreExecute.
		task = new saveAsync();
		task.execute();
	}
	
	private class saveAsync extends AsyncTask<Void, Void, List<Items>>
	{
		ProgressDialog dialog;
		
		protected void onPreExecute() {
			
			super.onPreExecute();
			dialog = new ProgressDialog(PlatSaveToday.this);
			dialog.setMessage("Loading... ");    
	        dialog.show();
			
		}
		
		
		protected List<Items> doInBackground(Void... params) {
			
			List<Items> items = new ArrayList<Items>();
			
			try {
				// The field and the adapter get the same list object, so tap positions map to the
				// shown rows; on failure the field stays as the empty list from onCreate.
				list = getItems();
				items = list;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// empty when fetching or parsing fails, so the list shows no rows.
			return items;
		}
		
		protected void onPostExecute(List<Items> items) {
			super.onPostExecute(items);			
	        
					adapter = new PlatSaveAdapter(PlatSaveToday.this, R.layout.plat_save_row, items);
					saveList.setAdapter(adapter);	
					// Closed only after the adapter is attached.
					dialog.cancel();
		}		
	}
	
	/**
	 * Runs the blocking network parse with PlatParserClass as the SAX handler and returns its save
	 * list, so it is only called from doInBackground.
	 */
	private List<Items> getItems() throws ParserConfigurationException, SAXException, IOException {

		SAXParserFactory factory = SAXParserFactory.newInstance();
		// the feed is remote, so external entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser saxParser = factory.newSAXParser();
		PlatParserClass parserClass = new PlatParserClass();
		saxParser.parse(InsidersGuide.url, parserClass);
		return parserClass.getSaveList();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.plat_save_today, menu);
		return true;
	}
	
	
	@Override
    protected void onPause() {
    	
    	super.onPause();
    	// The dialog is non-null here because onPreExecute runs inside execute() in onCreate.
    	task.dialog.dismiss();
    	// Finishing on pause removes this screen whenever another one opens over it.
    	finish();
    	
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		
		url = list.get(position).getUrl();
		// The row's toString() result is compared with fixed strings below, so those strings must
		// match it exactly, including case.
		screen = parent.getItemAtPosition(position).toString();
		
		// A non-empty URL wins and opens PlatWebView with AC 1. Otherwise the row is routed by its
		// text, and a row that matches none of the strings does nothing.
		if(!url.equals("")) {
			startActivity(new Intent(PlatSaveToday.this, PlatWebView.class).putExtra("URL", url).putExtra("AC", 1));
		}
		else if(screen.equals("50 Things You Need to Know")) {
			startActivity(new Intent(PlatSaveToday.this, Plat50Things.class));
		}
		else if(screen.equals("Best Food at Disneyland!")) {
			startActivity(new Intent(PlatSaveToday.this, PlatBestFood.class));
		}
		else if(screen.equals("Annual Passholders")) {
			startActivity(new Intent(PlatSaveToday.this, PlatAnnualPass.class));
		}
		else if(screen.equals("Planning Your Disneyland Vacation")) {
			startActivity(new Intent(PlatSaveToday.this, PlatPlanVacation.class));
		}
		else if(screen.equals("Rainy Day Tips")) {
			startActivity(new Intent(PlatSaveToday.this, PlatRainyDay.class));
		}
		
	}

}
