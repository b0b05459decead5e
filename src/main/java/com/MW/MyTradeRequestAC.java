/*
 * Lists the trade requests the server returns for the current user and lets each one be cancelled.
 * onCreate reads the user id from the intent and starts GetStoreData, which fetches and parses the
 * requests for that id off the main thread and binds them through CustomAdapter. A row's cancel
 * button starts CancelTradeTask, which calls the cancel endpoint, shows any reply and then starts
 * a fresh GetStoreData. The list is therefore reloaded from the server after every cancel attempt.
 */
package com.MW;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.MW.model.MWTradeRequest;
import com.MW.util.ImageLoader;
import com.MW.xmlparser.MWXMLPushPullParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class MyTradeRequestAC extends Activity {
	private ProgressDialog pd;
	private ListView myStoreListView;
	private ImageButton backButton;
	private ImageLoader imageLoader;
	
	/**
	 * Set from the "uid" extra, or -1 when that extra is absent; both the list URL and the cancel
	 * URL use it.
	 */
	int u_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_treadrequest);
		imageLoader=new ImageLoader(this);
		myStoreListView = (ListView) findViewById(R.id.myTreadRequestList);
		Intent i = getIntent();
		if(i!=null)
		{
			u_id  = i.getIntExtra("uid", -1);
		}
		backButton = (ImageButton)findViewById(R.id.btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The argument is not read; doInBackground builds its URL from u_id.
		new GetStoreData().execute("");
	}

	class GetStoreData extends AsyncTask<String,Integer,List<MWTradeRequest>>
	{
		@Override
		protected List<MWTradeRequest> doInBackground(String... params) 
		{
			List<MWTradeRequest> tradeRequestList = new ArrayList<MWTradeRequest>();
			try
			{
				tradeRequestList = MWXMLPushPullParser.parseMWTradeRequest(
						MWXMLPushPullParser.downloadUrl("http://www.storeservice.example/mwstorewebservices/getMyTradeRequests.php?version=7&user_id="+u_id));
				Log.v("MyStoreProducts","List:- "+tradeRequestList.toString());
			}
			catch(Exception e)
			{
			}
			// If the download or the parse throws, the empty list created above is returned and
			// still gets bound, so no rows are shown.
			return tradeRequestList;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(MyTradeRequestAC.this,"", "Loading...");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
		@Override
		protected void onPostExecute(final List<MWTradeRequest> result) {
			if (pd != null && pd.isShowing()) {
				pd.cancel();
            }
			// Unlike the store screen, an empty list is still bound and replaces the old adapter,
			// so requests removed on the server disappear after a reload.
			if(result!=null)
			{
				CustomAdapter customAdapter = new CustomAdapter(MyTradeRequestAC.this, R.layout.mwtreadrequest_list_item, result);
				myStoreListView.setAdapter(customAdapter);
			}
		}
	}
	
	private class CustomAdapter extends ArrayAdapter<MWTradeRequest> {
        
        // declaring our ArrayList of items
        ArrayList<MWTradeRequest> items;
        Context context;

        public CustomAdapter(Context context, int textViewResourceId, List<MWTradeRequest> objects) {
            super(context, textViewResourceId, objects);
            // Requires the caller to pass an ArrayList; any other List implementation throws
            // ClassCastException here.
            items = (ArrayList<MWTradeRequest>)objects;
            this.context = context;
        }
 
        /*
        * Defines how each list item will look.
        */
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
 
            View v = convertView;
 
            /*
            * convertView is non-null when the ListView recycles a row layout;
            * only a missing row gets inflated.
            */
            if(v == null)
            {
                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.mwtreadrequest_list_item, null);
            }
            
            Button btnCancel = (Button) v.findViewById(R.id.treadRCancle);
            // The tag is reset on every call because a recycled row keeps its old button; the
            // handler reads the request from the tag rather than from position.
            btnCancel.setTag(items.get(position));
            btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The trade request id comes from the tag, so a recycled row cancels the
					// request it currently shows.
					new CancelTradeTask().execute(((MWTradeRequest) v.getTag()).getTrade_request_id());
				}
			});
           
            // isolate textView
            TextView tvName = (TextView) v.findViewById(R.id.productText);
            tvName.setText(items.get(position).getProductName());
            TextView requestedUsername = (TextView) v.findViewById(R.id.requestedUserName);
            requestedUsername.setText(items.get(position).getRequested_prod_username());
            
            ImageView ivImage = (ImageView) v.findViewById(R.id.productImage);
            imageLoader.DisplayImage(items.get(position).getProductImage(), ivImage);
            return v;
        }
    }
	/** Cancels one request on the backend, shows its reply and reloads the list. */
	class CancelTradeTask extends AsyncTask<String,Integer,String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// The user id and trade request id go into the query string; BasicResponseHandler
				// returns the body and throws for status codes of 300 and above.
				return new DefaultHttpClient().execute(new HttpGet("http://www.storeservice.example/mwstorewebservices/cancelTradeRequest.php?version=7&user_id="
						+ u_id + "&trade_request_id=" + params[0]), new BasicResponseHandler());
			}
			catch(Exception e)
			{
				// Any failure yields null, which shows no toast but still triggers the reload.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if(result!=null && !result.equals(""))
				Toast.makeText(MyTradeRequestAC.this, result, Toast.LENGTH_SHORT).show();
			// Reloads whatever the outcome; each reload shows its own spinner through
			// GetStoreData's onPreExecute.
			new GetStoreData().execute("");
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
