/*
 * Shows one user's store transaction history in a list. onCreate reads the uid extra, falling back
 * to 0, and starts GetStoreData. The task downloads and parses that user's history XML in the
 * background, then binds each entry's product name, date and time, balance, credit and debit into
 * a row. A failed download is told apart from an empty one: the task returns null on any
 * exception, which triggers a toast, while an empty list leaves the list blank with no message.
 */
package com.MW;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.MW.model.MWStoreHistory;
import com.MW.xmlparser.MWXMLPushPullParser;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryAC extends Activity {

	private ListView myHistoryListView;
	private ImageButton backButton;
	private int u_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_history);
		Intent i = getIntent(); 
		if(i!=null)
		{
			u_id = i.getIntExtra("uid",0); 
		}
		
		myHistoryListView = (ListView) findViewById(R.id.myHistoryList);
		
		backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyHistoryAC.this.finish();
			}
		});
		new GetStoreData().execute("");
	}
	
	private class CustomAdapter extends ArrayAdapter<MWStoreHistory>
	{
		ArrayList<MWStoreHistory> items;
		Context context;
		public CustomAdapter(Context context, int textViewResourceId,List<MWStoreHistory> objects) 
		{
			super(context, textViewResourceId, objects);
			// The cast requires the caller to pass an ArrayList, or it throws ClassCastException.
			items = (ArrayList<MWStoreHistory>) objects;
			this.context = context;
		}
		
		public View getView(int position, View convertView,ViewGroup parent) 
		{
			// Recycled rows are reused as they are, and all five text fields are set again below.
			View v = convertView;
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.mwhistory_list_item, null);				
			}
			
			TextView productName = (TextView) v.findViewById(R.id.productText);
			productName.setText(items.get(position).getProductName());
			
			TextView historyDateTime = (TextView) v.findViewById(R.id.dateTimeText);
			historyDateTime.setText(items.get(position).getDateTimes());
			
			TextView historyBalance = (TextView) v.findViewById(R.id.balanceText);
			historyBalance.setText(items.get(position).getCurrentBalance());
		
			TextView historyCredit = (TextView) v.findViewById(R.id.creditText);
			historyCredit.setText(items.get(position).getCredits());
			
			TextView historyDebit = (TextView) v.findViewById(R.id.debitText);
			historyDebit.setText(items.get(position).getDabits());
			
			return v;
		}
		
	}

	class GetStoreData extends AsyncTask<String , Integer , List<MWStoreHistory>>
	{
		/**
		 * Held by the task itself, so each execution creates and cancels its own dialog.
		 */
		private ProgressDialog pd;
		
		@Override
		protected List<MWStoreHistory> doInBackground(String... params) 
		{
			List<MWStoreHistory> historyList = new ArrayList<MWStoreHistory>();
			try
			{
				java.io.InputStream xmlStream = MWXMLPushPullParser.downloadUrl("http://www.parkstore.example/mwstorewebservices/getUserHistory.php?version=7&puser_id="+u_id);
				historyList = MWXMLPushPullParser.parseMWStoreHistory(xmlStream);
			}
			catch (Exception e) 
			{
				// null marks a failure, so onPostExecute can tell it apart from a valid empty
				// history.
				historyList = null;
			}
			return historyList;
		}
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pd = ProgressDialog.show(MyHistoryAC.this, "","Loading History...");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
		
		}
		
		@Override
		protected void onPostExecute(List<MWStoreHistory> result) 
		{
			// The dialog is cancelled before branching, so it closes on the success, empty and
			// failure paths.
			if(pd!=null && pd.isShowing())
			{
				pd.cancel();
			}
			if(result!=null && result.size()>0)
			{
				CustomAdapter customAdapter = new CustomAdapter(MyHistoryAC.this, R.layout.mwhistory_list_item, result);
				myHistoryListView.setAdapter(customAdapter);
			}
			else if(result==null)
			{
				Toast.makeText(MyHistoryAC.this, "The history could not be loaded. Please try again later.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
	
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
