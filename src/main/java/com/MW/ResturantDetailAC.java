/*
 * Shows one restaurant's details and food menu, fetched from a server by the id passed in the
 * intent extras. onCreate reads "res_id" and wires the back and refresh buttons. onResume and
 * refresh both start GetResturanteDetail, which downloads and parses XML off the main thread. Its
 * onPostExecute then fills in the name, description, hours, rating and menu list. Back, a failed
 * download and an empty result all leave the screen through the static m_FoodDetailMessage
 * callback with openType, not through finish().
 */
package com.MW;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.MW.model.FoodItem;
import com.MW.model.RestaurantDetail;
import com.MW.xmlparser.MWXMLPushPullParser;

import java.util.ArrayList;
import java.util.List;

public class ResturantDetailAC extends Activity  {

	private ListView foodItemList;
	private ImageButton backButton;
	private ImageButton btnRefresh;
	private RatingBar ratingBar;
	private TextView resturanteName;
	private TextView resturanteDesc;
	private TextView resturanteTime;
	
	/**
	 * Built anew for each load that returns a non-empty menu, replacing the list's previous
	 * adapter.
	 */
	private CustomeAdapter foodItemAdapter;
	/**
	 * Stays null when no extras arrive; both load paths skip when it is null or empty.
	 */
	private String res_id;

	/**
	 * Static, so every instance of this activity shares it. A refresh tap is ignored while it is
	 * true.
	 */
	private static boolean isLoading = false;

	/**
	 * Created in onPreExecute for each load and cancelled either in onPostExecute or in the
	 * failure path.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Written by the worker thread; after a failed download it still holds the previous result, or
	 * null.
	 */
	private RestaurantDetail restaurantDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resturante_detail);

		foodItemList = (ListView) findViewById(R.id.foodItemList);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		btnRefresh = (ImageButton) findViewById(R.id.btnRefresh);
		resturanteName = (TextView) findViewById(R.id.resturanteName);
		resturanteDesc = (TextView) findViewById(R.id.resturanteDesc);
		resturanteTime = (TextView) findViewById(R.id.resturanteTime);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);

		final Bundle extras = getIntent().getExtras();
		if (extras != null) {
			res_id = extras.getString("res_id");
		}

		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Hands leaving the screen to the callback, passing openType through unchanged.
				m_FoodDetailMessage.OnClickbackButton(openType);

			}
		});
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (!isLoading && res_id != null && !res_id.equals("")) {
					GetResturanteDetail resturanteDetail = new GetResturanteDetail();
					resturanteDetail.execute(res_id);
				}

			}
		});


	}

	/**
	 * Callback that leaves this screen and is shared by every instance; each exit path
	 * dereferences it.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;

	public static int openType = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so a load starts as
		// soon as the screen appears.
		if (res_id != null && !res_id.equals("")) {
			GetResturanteDetail resturanteDetail = new GetResturanteDetail();
			resturanteDetail.execute(res_id);
		}
	}

	@Override
	public void onBackPressed() {
		m_FoodDetailMessage.OnClickbackButton(openType);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class GetResturanteDetail extends AsyncTask<String, Integer, RestaurantDetail> {

		

		@Override
		protected RestaurantDetail doInBackground(String... params) {
			isLoading = true;
			try {
				Log.v("FoodDetailAC", "MyList:- http://appserver.example/iPhone/GetRestaurants.php?restaurant_id=" + params[0]);
				// Both the download and the parse run inside the try, so an exception from either
				// one lands in the catch.
				restaurantDetail = MWXMLPushPullParser
						.parseRestaurantDetail(MWXMLPushPullParser
								.downloadUrl("http://appserver.example/iPhone/GetRestaurants.php?restaurant_id="
										+ params[0]));
			} catch (Exception e) {
				isLoading = false;
				// The error is told and the screen left here once, so onPostExecute does not run.
				cancel(false);
				// UI work must run on the main thread
				runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.cancel();
						Toast.makeText(
								ResturantDetailAC.this,
								"Problem While Fetching Data. Please check internet connectivity.",
								Toast.LENGTH_SHORT).show();
						m_FoodDetailMessage.OnClickbackButton(openType);
					}
				});
			}

			// On failure the task is already cancelled, so AsyncTask skips onPostExecute and this
			// value is never shown.
			return restaurantDetail;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the spinner is already visible
			// while the download runs.
			progressDialog = ProgressDialog.show(ResturantDetailAC.this, "",
					"Loading...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(RestaurantDetail result) {
			if (result != null) {

				resturanteName.setText(result.getName());
				if (result.getDescription() != null) {
					resturanteDesc.setText(result.getDescription());
				}
				// For example, opening "10:00" and closing "22:00" give "10:00  22:00". A missing
				// opening time leaves just "  22:00".
				StringBuilder hours = new StringBuilder();
				if (result.getOpeningTime() != null) {
					hours.append(result.getOpeningTime());
				}
				if (result.getClosingTime() != null) {
					hours.append("  " + result.getClosingTime());
				}
				resturanteTime.setText(hours.toString());
				
				// Float.parseFloat needs numeric text; "3.5" sets three and a half stars.
				if (result.getRatings() != null && !result.getRatings().equals("")) {
					ratingBar.setRating(Float.parseFloat(result.getRatings()));
				}
				// A menu with no items counts as no data: the dialog is closed, a message is shown
				// and the screen is left.
				if (result.getFoodItem() != null && result.getFoodItem().size() > 0) {
					foodItemAdapter = new CustomeAdapter(ResturantDetailAC.this,
							R.layout.food_item_raw, result.getFoodItem());
					foodItemList.setAdapter(foodItemAdapter);
				} else {
					progressDialog.cancel();
					Toast.makeText(
							ResturantDetailAC.this,
							"No Data Avilable",
							Toast.LENGTH_SHORT).show();
					m_FoodDetailMessage.OnClickbackButton(openType);
				}

				// Checked first because the empty-menu branch may already have cancelled the
				// dialog.
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			} else {
				Toast.makeText(
						ResturantDetailAC.this,
						"No Data Avilable",
						Toast.LENGTH_SHORT).show();
				m_FoodDetailMessage.OnClickbackButton(openType);
			}
			// Cleared here on every path of onPostExecute; the failure path clears it in its catch
			// instead.
			isLoading = false;
		}

	}

	/**
	 * Renders each FoodItem into a food_item_raw row that shows its name and price.
	 */
	class CustomeAdapter extends ArrayAdapter<FoodItem> {

		Context c;
		ArrayList<FoodItem> foodItemsList;

		public CustomeAdapter(Context context, int resource,
				List<FoodItem> objects) {
			super(context, resource, objects);
			c = context;
			// The cast requires the caller to pass an ArrayList.
			foodItemsList = (ArrayList<FoodItem>) objects;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused; a row is only inflated when there is nothing to reuse.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) c
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.food_item_raw, null);
			}

			TextView itemText = (TextView) convertView
					.findViewById(R.id.txtMenuItem);
			// With name "Soup" and price "4" the label is "Soup   4$". When both are null the text
			// is left as it was.
			String label = null;
			if (foodItemsList.get(position).getItem_name() != null) {
				label = foodItemsList.get(position).getItem_name();
			}
			if (foodItemsList.get(position).getItem_price() != null) {
				label = label + "   " + foodItemsList.get(position).getItem_price() + "$" ;
			}
			if (label != null) {
				itemText.setText(label);
			}

			return convertView;
		}

	}

}
