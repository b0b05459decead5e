/*
 * Lists vacation-planning entries parsed from the shared guide feed and opens a tapped entry in
 * PlatWebView when its link is a web address. onCreate wires the back button and the list and
 * starts vacationAsync, which shows a progress dialog, parses the feed in doInBackground through
 * getItems, then hands the result to PlatMainAdapter and closes the dialog in onPostExecute. The
 * list field is shared between the background parse and onItemClick, which reads the hyperlink at
 * the tapped position.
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

public class PlatPlanVacation extends Activity implements AdapterView.OnItemClickListener{

	List<Items> list;
	PlatMainAdapter adapter;
	vacationAsync task;
	ListView vacationList;
	ImageButton back;
	String url = "";
	/**
	 * Stays 0 unless other code assigns it, so back just finishes by default; above 2, back is
	 * passed to m_FoodDetailMessage with this value.
	 */
	public static int openType = 0;
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plat_plan_vacation);
		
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
		vacationList = (ListView) findViewById(R.id.platVacationList);
		vacationList.setOnItemClickListener(this);
		
		task = new vacationAsync();
		task.execute();
	}

	//get elements from parser class
	private List<Items> getItems() throws ParserConfigurationException,
	SAXException, IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser = factory.newSAXParser();
		PlatParserClass handler = new PlatParserClass();
		saxParser.parse(InsidersGuide.url, handler);
		// Same feed as the other guide screens; only the vacation list is kept.
		return handler.getVacationList();
	}
	
	//async task for getting elements in a separate thread
	private class vacationAsync extends AsyncTask<Void, Void, List<Items>> {
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(PlatPlanVacation.this);
			dialog.setMessage("Loading... ");
			dialog.show();
		}

		@Override
		protected List<Items> doInBackground(Void... params) {
			
			try {
				// Replaced only on success, so a failed parse leaves the empty list from onCreate
				// while onPostExecute receives null.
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
			
			adapter = new PlatMainAdapter(PlatPlanVacation.this, R.layout.plat_save_row, result);
			vacationList.setAdapter(adapter);
			
			dialog.cancel();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.plat_plan_vacation, menu);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// execute ran onPreExecute before returning in onCreate, so dialog is set here; finishing
		// means a later visit parses the feed again.
		task.dialog.dismiss();
		finish();
	}

	/**
	 * Opens the hyperlink only if it is non-null, non-empty and begins with http, which https
	 * links also satisfy; any other value, such as a relative path, makes the tap do nothing. 6 is
	 * passed as this screen's AC code.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		//get url of particular item
		url = list.get(position).getHyperLink();
		
		//only open web links
		if(url!=null && !url.equals("") && url.startsWith("http"))
		{
			//open web view
			startActivity(new Intent(PlatPlanVacation.this, PlatWebView.class).putExtra("URL", url).putExtra("AC", 6));
		}
	}
	
}
