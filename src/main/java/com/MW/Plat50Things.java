/*
 * Shows the list of fifty things read from the shared guide feed and routes each tap either to a
 * web page or to one of five topic screens. onCreate wires the back button and the list, then
 * starts things50Async: onPreExecute shows a progress dialog, doInBackground calls getItems to
 * parse the feed off the main thread, and onPostExecute fills the list through PlatThings50Adapter
 * and closes the dialog. The field list is the state they share: it starts empty, is replaced by
 * the parsed items, and onItemClick indexes it by the tapped position.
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

public class Plat50Things extends Activity implements AdapterView.OnItemClickListener {

	List<Items> list;
	PlatThings50Adapter adapter;
	things50Async task;
	ListView things50List;
	ImageButton back;
	String url = "";
	String screen = "";
	/**
	 * Read by the back button and stays 0 unless other code assigns it, so by default back just
	 * finishes this screen; a value above 2 hands the back action to m_FoodDetailMessage with that
	 * value instead.
	 */
	public static int openType = 0;
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plat50_things);
		
		back = (ImageButton) findViewById(R.id.btnMWMenu);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(openType>2)
				{
					m_FoodDetailMessage.OnClickbackButton(openType);
				}else
				{
					finish();
				}
			}
		});
		
		list = new ArrayList<Items>();
		things50List = (ListView) findViewById(R.id.plat50ThingsList);
		things50List.setOnItemClickListener(this);
		
		task = new things50Async();
		// execute runs onPreExecute on this thread before it returns, so task.dialog already
		// exists when onPause dismisses it.
		task.execute();
	}
	
	//get elements from parser class
	private List<Items> getItems() throws ParserConfigurationException,
	SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser = factory.newSAXParser();
		PlatParserClass handler = new PlatParserClass();
		// Parses the whole document at InsidersGuide.url on every call; the handler exposes
		// several lists and this screen keeps only the fifty-things one.
		saxParser.parse(InsidersGuide.url, handler);
		return handler.getThings50List();
	}

	//async task for getting elements in a separate thread
	private class things50Async extends AsyncTask<Void, Void, List<Items>> {
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(Plat50Things.this);
			dialog.setMessage("Loading... ");
			dialog.show();
		}

		@Override
		protected List<Items> doInBackground(Void... params) {
			
			try {
				// list changes only on success; on any of the three exceptions it stays the empty
				// list from onCreate while null is handed to onPostExecute.
				list = getItems();
				return list;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Items> result) {
			super.onPostExecute(result);
			
			adapter = new PlatThings50Adapter(Plat50Things.this, R.layout.plat_save_row, result);
			things50List.setAdapter(adapter);
			
			dialog.cancel();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.plat50_things, menu);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		task.dialog.dismiss();
		// Leaving the screen always ends it, so coming back re-creates it and parses the feed
		// again.
		finish();
	}

	
	//gets called when someone clicks a particular item in a list
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		//get url and title of a particular position from the list
		url = list.get(position).getUrl();
		// The title is the adapter item's toString text and must equal one of the strings below
		// exactly; an item with an empty url whose title matches none of them makes the tap do
		// nothing.
		screen = parent.getItemAtPosition(position).toString();
		
		//items without a url open their own screen, chosen by title
		if(!url.equals(""))
		{
			//open web view
			startActivity(new Intent(Plat50Things.this, PlatWebView.class).putExtra("URL", url).putExtra("AC", 2));
		}else if(screen.equals("Save $100 at Disneyland Today")){
			startActivity(new Intent(Plat50Things.this, PlatSaveToday.class));
		}else if(screen.equals("Best Food at Disneyland!")){
			startActivity(new Intent(Plat50Things.this, PlatBestFood.class));
		}else if(screen.equals("Annual Passholders")){
			startActivity(new Intent(Plat50Things.this, PlatAnnualPass.class));
		}else if(screen.equals("Planning Your Disneyland Vacation")){
			startActivity(new Intent(Plat50Things.this, PlatPlanVacation.class));
		}else if(screen.equals("Rainy Day Tips")){
			startActivity(new Intent(Plat50Things.this, PlatRainyDay.class));
		}
	}
}
