/*
 * Searches users by name as the text changes, then sends a gift to the user tapped in the results.
 * Each text change cancels the running search and starts a new GetSearchUserTask. Its result
 * replaces the list adapter. getView tags each row with its SearchUser, and a tap reads that tag
 * to start GiftProductTask. That task posts the user's name and id together with the hdd_col_id
 * from the launching intent, then shows the server's reply as a toast. The close button cancels
 * the search and clears the list and the text.
 */
package com.MW;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.MW.model.SearchUser;
import com.MW.xmlparser.MWXMLPushPullParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SearchUserToGiftAc extends Activity {

	private EditText userSearchEditText;
	private ImageButton btnSearchClose;

	private ListView searchListView;
	private SearchUserAdapter searchUserAdapter;
	/**
	 * The latest search task, kept so that the next keystroke or the close button can cancel it.
	 */
	private GetSearchUserTask getSearchUserTask;
	/**
	 * Spinner for the gift request; it is cancelled in GiftProductTask.onPostExecute.
	 */
	private ProgressDialog pd;

	/**
	 * Read from the "hdd_col_id" extra and sent as "hdd_coll_id" with every gift. It is null when
	 * the extra is missing.
	 */
	private String hdd_col_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mw_searchuser);
		btnSearchClose = (ImageButton) findViewById(R.id.searchClose);
		userSearchEditText = (EditText) findViewById(R.id.editUserSearch);
		searchListView = (ListView) findViewById(R.id.usersearchList);

		Intent i = getIntent();
		if (i != null) {
			hdd_col_id = i.getStringExtra("hdd_col_id");
		}

		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {

				// The tag is the SearchUser that getView attached to this row.
				SearchUser user = (SearchUser) view.getTag();
				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(SearchUserToGiftAc.this);
				String currUser = pref.getString("USER_NAME", "NO");
				String user_name = user.getUserName();
				String user_id = user.getUserId();

				// Argument order matters: GiftProductTask reads the name from params[0] and the id
				// from params[1].
				new GiftProductTask().execute(user_name, user_id);

			}
		});

		userSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// cancel(true) interrupts the earlier search. A cancelled task never reaches
				// onPostExecute, so slower, older results cannot overwrite newer ones.
				if (!s.toString().equals("")) {
					if (getSearchUserTask != null) {
						getSearchUserTask.cancel(true);

					}
					getSearchUserTask = new GetSearchUserTask();
					getSearchUserTask.execute(s.toString());
				} else {
					// Emptying the field stops any search in flight and clears the rows already
					// shown.
					if (getSearchUserTask != null) {
						getSearchUserTask.cancel(true);

					}
					if (searchUserAdapter != null && !searchUserAdapter.isEmpty()) {
						searchUserAdapter.clear();
						searchUserAdapter.notifyDataSetChanged();
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btnSearchClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list and text are cleared only once a search has run and its adapter holds
				// rows; otherwise a tap does nothing.
				if (getSearchUserTask != null) {
					getSearchUserTask.cancel(true);
					if (searchUserAdapter != null && !searchUserAdapter.isEmpty()) {
						searchUserAdapter.clear();
						searchUserAdapter.notifyDataSetChanged();
						userSearchEditText.setText("");
					}

				}

			}
		});

	}

	class GetSearchUserTask extends
			AsyncTask<String, Integer, List<SearchUser>> {

		@Override
		protected List<SearchUser> doInBackground(String... params) {

			// Starting from an empty list means a failed download or parse yields an empty result
			// rather than null.
			List<SearchUser> foundUsers = new ArrayList<SearchUser>();

			try {
				// The name is URL-encoded as UTF-8, so "ann lee" is sent as "ann+lee".
				foundUsers = MWXMLPushPullParser
						.parseUserSearchResult(MWXMLPushPullParser
								.downloadUrl("http://www.appserver.example/iPhone/SearchUsersByName.php?username="
										+ URLEncoder.encode(params[0], "UTF-8")));
			} catch (Exception e) {

			}

			return foundUsers;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(List<SearchUser> result) {

			// Each result replaces the adapter instead of adding to it, so only the latest search
			// is shown.
			if (result != null) {
				searchUserAdapter = new SearchUserAdapter(
						SearchUserToGiftAc.this, R.layout.user_search_iteam,
						result);
				searchListView.setAdapter(searchUserAdapter);
			}

		}

	}


	class SearchUserAdapter extends ArrayAdapter<SearchUser> {

		Context context;
		ArrayList<SearchUser> searchUsersList;

		public SearchUserAdapter(Context context, int resource,
				List<SearchUser> objects) {
			super(context, resource, objects);
			this.context = context;
			// The cast requires the caller to pass an ArrayList.
			searchUsersList = (ArrayList<SearchUser>) objects;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.user_search_iteam, null);			
			}

			TextView userName = (TextView) convertView
					.findViewById(R.id.userNameText);
			// Set on every call because convertView may be a recycled row that still carries
			// another user's tag.
			convertView.setTag(searchUsersList.get(position));

			userName.setText(searchUsersList.get(position).getUserName());			

			return convertView;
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
	
	/**
	 * Posts the gift for the chosen user and returns the response body, or null on any failure.
	 */
	class GiftProductTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String response = null;

			try {

				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(
						"http://www.appserver.example/mwstorewebservices/GiftThisProduct.php");

				// BasicResponseHandler returns the body as a string and throws for a status of 300
				// or above. Such responses end in the catch.
				ResponseHandler<String> res = new BasicResponseHandler();
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						4);
				nameValuePairs.add(new BasicNameValuePair("version", "7"));
				
				nameValuePairs.add(new BasicNameValuePair("user_id_new",
						params[1]));
				nameValuePairs.add(new BasicNameValuePair("user_name",
						params[0]));
				nameValuePairs.add(new BasicNameValuePair("hdd_coll_id",
						hdd_col_id));
				// The pairs are sent as an application/x-www-form-urlencoded body.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				response = httpClient.execute(httpPost, res);

			} catch (Exception e) {
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Both the title and the message are empty, so only the spinner shows.
			pd = ProgressDialog.show(SearchUserToGiftAc.this, "", "");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(String result) {
			if (pd != null && pd.isShowing()) {
				pd.cancel();
			}
			// A non-empty body is shown word for word. An empty body shows nothing, and null shows
			// the failure message.
			if (result != null && !result.equals("")) {
				Toast.makeText(SearchUserToGiftAc.this, result,
						Toast.LENGTH_SHORT).show();

			} else if (result == null) {
				Toast.makeText(SearchUserToGiftAc.this, "The gift could not be sent. Please try again later.",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

}
