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

/**
 * Lists best-food entries. A tap opens the item's url, or the save-today screen when the url is
 * empty and the title matches.
 */
public class PlatBestFood extends Activity implements AdapterView.OnItemClickListener {
	
	List<Items> list;
	PlatSaveAdapter adapter;
	bestFoodAsync task;
	ListView bestFoodList;
	ImageButton back;
	String url = "";
	String screen = "";
	/**
	 * Shared by all instances. Values above 2 send the back button to m_FoodDetailMessage, which
	 * must be set first. Otherwise the screen finishes.
	 */
	public static int openType = 0;
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plat_best_food);
		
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
		bestFoodList = (ListView) findViewById(R.id.platFoodList);
		bestFoodList.setOnItemClickListener(this);
		
		// Started after the listener is attached, because onPostExecute sets the adapter on
		// bestFoodList.
		task = new bestFoodAsync();
		task.execute();
	}

	
	//get elements from parser class
	private List<Items> getItems() throws ParserConfigurationException,
	SAXException, IOException {
		// Downloads and parses the full feed on each call, returning only the best-food list.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser = factory.newSAXParser();
		PlatParserClass handler = new PlatParserClass();
		saxParser.parse(InsidersGuide.url, handler);
		return handler.getBestFoodList();
	}
	
	//async task for getting elements in a separate thread
	private class bestFoodAsync extends AsyncTask<Void, Void, List<Items>> {
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(PlatBestFood.this);
			dialog.setMessage("Loading... ");
			dialog.show();
		}

		@Override
		protected List<Items> doInBackground(Void... params) {
			
			try {
				// Replaced only on success. After a failure list keeps its old value while the
				// adapter is built from an empty list.
				list = getItems();
				return list;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return new ArrayList<Items>();
		}

		@Override
		protected void onPostExecute(List<Items> result) {
			super.onPostExecute(result);
			
			adapter = new PlatSaveAdapter(PlatBestFood.this, R.layout.plat_save_row, result);
			bestFoodList.setAdapter(adapter);
			
			dialog.cancel();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.plat_best_food, menu);
		return true;
	}
	
	
	@Override
	protected void onPause() {
		// Any pause finishes this screen. PlatMap reopens it with AC 3 when DIFF is not 1.
		super.onPause();
		task.dialog.dismiss();
		finish();
	}

	
	//gets called when someone clicks a particular item in a list
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			//get respective url and title of a particular position from the list
			url = list.get(position).getUrl();
			// screen matters only when url is empty. Only the save-today title is handled, and any
			// other title does nothing. AC 3 marks this screen as the source.
			screen = parent.getItemAtPosition(position).toString();
			
			//for cases where no url is present
			if(!url.equals(""))
			{
				//open web view
				startActivity(new Intent(PlatBestFood.this, PlatWebView.class).putExtra("URL", url).putExtra("AC", 3));
			}else if(screen.equals("Save $100 at Disneyland Today")){
				startActivity(new Intent(PlatBestFood.this, PlatSaveToday.class));			//open savetoday screen
			}
		}
}
