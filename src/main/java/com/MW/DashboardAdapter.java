/*
 * Turns a list of menu labels into rows inflated from list_item, each showing its label next to a
 * button background. Two rows get extra content. The rank row shows the position and rank stored
 * in default shared preferences. The search row wires an EditText that builds an encoded search
 * URL and passes it to the onSearchMenu callback given to the constructor. Focus changes on that
 * field show or hide the soft keyboard through the stored context.
 */
package com.MW;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DashboardAdapter extends ArrayAdapter<String> {

	private List<String> items;
	/**
	 * Receives the finished search URL. It is called without a null check, so a search on the
	 * Search row needs a non-null callback.
	 */
	private onSearchMenu m_onSearchMenu;
	SharedPreferences app_preferences;
	SharedPreferences.Editor editor;
	private Context context;
	/**
	 * Holds the search field of the most recently built Search row. The focus listener compares
	 * against it, and the keyboard helpers use its window token.
	 */
	private EditText editTextSearch;
	private Boolean isLoaded = false;
	String userPosition, userRank;

	/**
	 * Implemented by the host to open the search results URL built in getView.
	 */
	public interface onSearchMenu {
		public void onSearch(String url);
	}

	public DashboardAdapter(final Context context, int textViewResourceId,
			List<String> items, onSearchMenu m_onSearchMenu) {
		super(context, textViewResourceId, items);
		app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = app_preferences.edit();
		this.items = items;
		this.m_onSearchMenu = m_onSearchMenu;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row, so the listeners below are attached to a fresh view every
		// time the row is drawn.
		View v = vi.inflate(R.layout.list_item, null);

		String label = items.get(position);
		int count = items.size();
		// The first, last and middle cases all set the same cellbttn background.
		if (position == 0) {
			((ImageView) v.findViewById(R.id.img01))
					.setBackgroundResource(R.drawable.cellbttn);
		} else if (position == count - 1) {
			((ImageView) v.findViewById(R.id.img01))
					.setBackgroundResource(R.drawable.cellbttn);
		} else {
			((ImageView) v.findViewById(R.id.img01))
					.setBackgroundResource(R.drawable.cellbttn);
		}

		if (label != null) {
			TextView txtMenu = (TextView) v.findViewById(R.id.txt01);
			txtMenu.setText(label);
		}

		// Rank row: both texts fall back to "Login" when nothing is stored under USER_POSITION or
		// USER_RANK.
		if (label == "Your MouseRank") {
			((ImageView) v.findViewById(R.id.pimg))
					.setImageResource(R.drawable.blackbox);
			TextView positionTxt = (TextView) v.findViewById(R.id.ptxt);

			userPosition = app_preferences.getString("USER_POSITION", "Login");
			// A stored position of "12" shows as "#12", while the default "Login" is shown
			// unchanged.
			if (userPosition.equals("Login")) {
				positionTxt.setText(userPosition);
			} else {
				positionTxt.setText("#" + userPosition);
			}
			((ImageView) v.findViewById(R.id.rankimg))
					.setImageResource(R.drawable.blackbox);
			TextView ranktxt = (TextView) v.findViewById(R.id.ranktxt);
			userRank = app_preferences.getString("USER_RANK", "Login");
			ranktxt.setText(userRank);
		} else if (label == "Search") {

			editTextSearch = (EditText) v.findViewById(R.id.editTextSearch);
			// The search field starts out hidden on this row.
			editTextSearch.setVisibility(View.GONE);
			editTextSearch
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {

							String searchString = v.getText().toString();
							boolean handled = false;
							// Only the Search and Done keyboard actions are handled. Any other
							// action returns false, so the default handling still runs.
							if (actionId == EditorInfo.IME_ACTION_SEARCH
									|| actionId == EditorInfo.IME_ACTION_DONE) {
								// Empty text fires no callback, but the action is still reported
								// as handled, so the keyboard key is consumed.
								if (searchString != null
										&& searchString.length() > 0) {
									// The text is percent-encoded, e.g. "big ride" becomes
									// "big%20ride" and "&" becomes "%26".
									searchString = Uri.encode(searchString);
									// For example, "big ride" ends the URL with
									// txt_search=big%20ride.
									searchString = "http://www.parkapp.example/chatroom_search_results.php?txt_type=post&iphone=1&txt_search="
											+ searchString;
									// The keyboard is hidden before the callback, while the
									// field's window token is still valid.
									HideSoftKeyBoard(editTextSearch);
									m_onSearchMenu.onSearch(searchString);
								}
								handled = true;
							}
							return handled;
						}
					});

			editTextSearch
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {

							// Reacts only when the view is the field currently held in
							// editTextSearch.
							if (v == editTextSearch) {
								SetSoftKeyBoard(hasFocus, editTextSearch);
							}
						}
					});
		}

		return v;
	}

	/**
	 * Gaining focus forces the keyboard open with SHOW_FORCED. Losing focus hides it using the
	 * field's window token.
	 */
	private void SetSoftKeyBoard(Boolean hasFocus, EditText editText) {
		if (hasFocus) {
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		} else {
			((InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Hides the keyboard attached to the window of the given field.
	 */
	private void HideSoftKeyBoard(EditText editText) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
