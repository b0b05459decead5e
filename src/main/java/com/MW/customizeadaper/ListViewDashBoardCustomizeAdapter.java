/*
 * Feeds a dashboard ListView in which every row inflates one layout holding three sections, and
 * getView shows only one of them, chosen by where the position falls in a fixed sequence of
 * blocks. Row data is read from static lists on MainDashboardActivity each time a row is bound.
 * The exception is the NewsLand block, which the constructor filters out of the news list once.
 * getCount sums the same block sizes that getView builds its ranges from, so the two must change
 * together. Taps are passed to the onClickDashBoardInfoDetailsView callback as a URL and a numeric
 * type, and poster images are fetched by DownloadImageTask, which keys each download on the URL
 * stored in the ImageView's tag.
 */
package com.MW.customizeadaper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.MW.R;
import com.MW.app.MainDashboardActivity;
import com.MW.model.Event;
import com.MW.model.News;
import com.csolutionsbd.android.util.DateUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListViewDashBoardCustomizeAdapter extends BaseAdapter {
		
	/**
	 * Built once in the constructor and never reassigned, so it is never null. Its size fixes the
	 * NewsLand block for the adapter's whole life, even if MainDashboardActivity.newsList is
	 * replaced later.
	 */
	private List<News> newsNewsLandList;
	public Activity context = null;
	public LayoutInflater inflater = null;
	private List<Event> dlEventList;
	private List<Event> clEventList;
	private List<News> bestPost;
	private Typeface Avenir_Heavy_Font;
	private Typeface Avenir_45_Book_Font;
	private OnClickLisnterProductInfoLink m_OnClickLisnterProductInfoDetails;
	/**
	 * Receives every tap the rows forward. The type codes are 1 and 2 for the two wait-time
	 * buttons, 3 for the button on the first DL event row, 4 and 5 for the buttons on the last
	 * news and last food rows, and 6 for a description tap.
	 */
	private onClickDashBoardInfoDetailsView m_onClickDashBoardInfoDetailsView;
	
	/**
	 * The typefaces and the callback are only stored here. Fonts are applied to a row when it is
	 * inflated, and the callback is called from the row listeners.
	 */
	public  ListViewDashBoardCustomizeAdapter(Activity context, Typeface avenirHeavyFont, Typeface avenir45BookFont, onClickDashBoardInfoDetailsView onClickDashBoardInfoDetailsView) {
		super();
		this.context = context;
		// One inflater is obtained here and reused for every row getView has to build.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Takes a snapshot of the NewsLand entries at construction time. A NewsLand item that
		// arrives later shows up only after a new adapter is created.
		newsNewsLandList = GetNewsLandNews("NewsLand");
		this.Avenir_Heavy_Font = avenirHeavyFont;
		this.Avenir_45_Book_Font = avenir45BookFont;
		this.m_onClickDashBoardInfoDetailsView = onClickDashBoardInfoDetailsView;
	}

	/**
	 * Only the NewsLand list is held by the adapter. Every other size is read live from the static
	 * lists, so a notifyDataSetChanged after the activity replaces one of them picks up its new
	 * length.
	 */
	public int getCount() {
		
		// The list stays empty until every one of these static lists in MainDashboardActivity is
		// non-null, so nothing is drawn while any of them is still unset. With 6 pulse entries, 2
		// NewsLand items, 5 news, 3 DL events, 2 CL events, 1 upcoming event and 4 food posts, the
		// count is 4 (top row, best, real-time and food post) + 6 + 2 + 5 + 3 + 2 + 1 + 4 = 27.
		if(newsNewsLandList!=null && MainDashboardActivity.newsList!=null && MainDashboardActivity.dlEventList!= null && MainDashboardActivity.clEventList!= null
				&& MainDashboardActivity.upcoming_EventsList!= null && MainDashboardActivity.foodList!= null && MainDashboardActivity.weatherList!=null && MainDashboardActivity.bestPost!=null
				&& MainDashboardActivity.top6RecentPulseList!=null && MainDashboardActivity.topOfRTPostList!=null){
			
			return newsNewsLandList.size() + 4 + MainDashboardActivity.newsList.size()
					+ MainDashboardActivity.dlEventList.size()
					+ MainDashboardActivity.clEventList.size()
					+ MainDashboardActivity.upcoming_EventsList.size()
					+ MainDashboardActivity.foodList.size()
					+ MainDashboardActivity.top6RecentPulseList.size();
			
		}else
		{
			// Returning 0 keeps getView from being called, so none of its unguarded get(0) calls
			// can run before the data is ready.
			return 0;
		}
		
	}

	/**
	 * Rows are resolved purely by position inside getView, so no item object or stable id is
	 * exposed.
	 */
	public Object getItem(final int arg0) {
		
		return null;
	}

	public long getItemId(final int arg0) {
		
		return 0;
	}

	/**
	 * Maps position to a block. With the sizes used in getCount: 0 is the top row, 1 to 6 are
	 * pulse, 7 is best post, 8 is real-time, 9 is most recent food, 10 to 11 are NewsLand, 12 to
	 * 14 are DL events, 15 to 16 are CL events, 17 to 21 are news, 22 is upcoming and 23 to 26 are
	 * food. Each range is recomputed from the current list sizes on every call.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
			
			// Finding views and attaching the fixed listeners happen only when a row is first
			// inflated. A recycled row keeps them.
			if(convertView==null){
				
				holder = new ViewHolder();
				// Every row uses the same layout whatever block it will show, so any convertView
				// can be reused at any position.
				convertView = inflater.inflate(R.layout.listview_dashboard_row, null);
				
				holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
					holder.textViewCurrentDateTime = (TextView) convertView.findViewById(R.id.textViewCurrentDateTime);
					
					holder.textViewDlPark = (TextView) convertView.findViewById(R.id.textViewDlPark);
					holder.textViewDlCrowd = (TextView) convertView.findViewById(R.id.textViewDlCrowd);
					holder.btnDlWaitTime = (Button) convertView.findViewById(R.id.btnDlWaitTime);
					// The wait-time buttons send an empty URL, so the receiver has only the type
					// (1 here, 2 for the DCA button) to tell them apart.
					holder.btnDlWaitTime.setOnClickListener(new View.OnClickListener() {
						
						
						public void onClick(View arg0) {
						
							String url = "";
							int type = 1;
							m_onClickDashBoardInfoDetailsView.onClickDashBoardDetails(url, type);
							
						}
					});
					
					holder.textViewDcaPark = (TextView) convertView.findViewById(R.id.textViewDcaPark);
					holder.textViewDcaCrowd = (TextView) convertView.findViewById(R.id.textViewDcaCrowd);
					holder.btnDcaWaitTime = (Button) convertView.findViewById(R.id.btnDcaWaitTime);
					holder.btnDcaWaitTime.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View arg0) {
							
							String url = "";
							int type = 2;
							m_onClickDashBoardInfoDetailsView.onClickDashBoardDetails(url, type);
							
						}
					});
					
					holder.textViewAnualPassportBlockOut = (TextView) convertView.findViewById(R.id.textViewAnualPassportBlockOut);
					holder.textViewDelux = (TextView) convertView.findViewById(R.id.textViewDelux);
					holder.textViewSoCal = (TextView) convertView.findViewById(R.id.textViewSoCal);
					holder.textViewSocalSelect = (TextView) convertView.findViewById(R.id.textViewSocalSelect);
					holder.textViewDeValid = (TextView) convertView.findViewById(R.id.textViewDeValid);
					holder.textViewSocalValid = (TextView) convertView.findViewById(R.id.textViewSocalValid);
					holder.textViewSocalSelectValid = (TextView) convertView.findViewById(R.id.textViewSocalSelectValid);
					
					holder.textViewBigThunderMountainRailroad = (TextView) convertView.findViewById(R.id.textViewBigThunderMountainRailroad);
					holder.textViewMarkTwain = (TextView) convertView.findViewById(R.id.textViewMarkTwain);
					holder.textViewRefurbishment = (TextView) convertView.findViewById(R.id.textViewRefurbishment);
					
					holder.textViewMousWaitPulse = (TextView) convertView.findViewById(R.id.textViewMousWaitPulse);
				
				holder.linearLayout2 = (LinearLayout) convertView.findViewById(R.id.linearLayout2);
					holder.textViewHeader = (TextView) convertView.findViewById(R.id.textViewHeader);
					holder.imageViewImage = (ImageView) convertView.findViewById(R.id.imageViewImage);
					holder.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);	
					holder.textViewDescription = (TextView) convertView.findViewById(R.id.textViewDescription);
					
					// Reads the URL from the view's tag at tap time rather than capturing it, so
					// one listener serves whichever entry the recycled row currently shows. A null
					// tag makes the tap do nothing.
					holder.textViewDescription .setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							if(v.getTag()!=null){
								String url 	= v.getTag().toString();
								int type = 6;
								m_onClickDashBoardInfoDetailsView.onClickDashBoardDetails(url, type);
								
							}
						}
					});
					
					holder.btnMorefromthelounge  = (Button) convertView.findViewById(R.id.btnMorefromthelounge);
				
				holder.linearLayout3 = (LinearLayout) convertView.findViewById(R.id.linearLayout3);
					holder.btnMoreNews = (Button) convertView.findViewById(R.id.btnMoreNews);
					holder.textViewShowTimes = (TextView) convertView.findViewById(R.id.textViewShowTimes);
					holder.imageViewDisnayLand = (ImageView) convertView.findViewById(R.id.imageViewDisnayLand);
					holder.textViewDLTitle = (TextView) convertView.findViewById(R.id.textViewDLTitle);
					holder.textViewDLDatetime = (TextView) convertView.findViewById(R.id.textViewDLDatetime);
				
				holder.weatherLayout = (RelativeLayout) convertView.findViewById(R.id.weatherLayout);
					holder.weatherHeading = (TextView) convertView.findViewById(R.id.weatherHeading);
					holder.weatherImage = (ImageView) convertView.findViewById(R.id.weatherImage);
					holder.weatherTextM = (TextView) convertView.findViewById(R.id.weatherTextM);
					holder.weatherTextC = (TextView) convertView.findViewById(R.id.weatherTextC);
					holder.textForecast = (TextView) convertView.findViewById(R.id.textForecast);					
					
					holder.textDay1 = (TextView) convertView.findViewById(R.id.textDay1);
					holder.textDay2 = (TextView) convertView.findViewById(R.id.textDay2);
					holder.textDay3 = (TextView) convertView.findViewById(R.id.textDay3);
					holder.textDay4 = (TextView) convertView.findViewById(R.id.textDay4);
					holder.textDay5 = (TextView) convertView.findViewById(R.id.textDay5);
				
				// Fonts are set once per inflated row. Branches below change text and visibility
				// but never the typeface.
				holder.textViewCurrentDateTime.setTypeface(Avenir_Heavy_Font);
				holder.textViewDlPark.setTypeface(Avenir_Heavy_Font);
				holder.textViewDlCrowd.setTypeface(Avenir_Heavy_Font);
				holder.textViewDcaPark.setTypeface(Avenir_Heavy_Font);
				holder.textViewDcaCrowd.setTypeface(Avenir_Heavy_Font);
				
				holder.textViewAnualPassportBlockOut.setTypeface(Avenir_Heavy_Font);
				holder.textViewDelux.setTypeface(Avenir_Heavy_Font);
				holder.textViewSoCal.setTypeface(Avenir_Heavy_Font);
				holder.textViewSocalSelect.setTypeface(Avenir_Heavy_Font);
				
				holder.textViewDeValid.setTypeface(Avenir_45_Book_Font);
				holder.textViewSocalValid.setTypeface(Avenir_45_Book_Font);
				holder.textViewSocalSelectValid.setTypeface(Avenir_45_Book_Font);
				
				holder.textViewBigThunderMountainRailroad.setTypeface(Avenir_45_Book_Font);
				holder.textViewMarkTwain.setTypeface(Avenir_45_Book_Font);
				holder.textViewRefurbishment.setTypeface(Avenir_45_Book_Font);
				
				// The pulse label is hidden when the row is built, and no branch here makes it
				// visible again.
				holder.textViewMousWaitPulse.setTypeface(Avenir_Heavy_Font); holder.textViewMousWaitPulse.setVisibility(View.GONE);
				
				holder.textViewHeader.setTypeface(Avenir_Heavy_Font);
				holder.textViewTitle.setTypeface(Avenir_Heavy_Font);
				holder.textViewDescription.setTypeface(Avenir_45_Book_Font);
				
				holder.textViewShowTimes.setTypeface(Avenir_Heavy_Font);
				holder.textViewDLTitle.setTypeface(Avenir_Heavy_Font);
				holder.textViewDLDatetime.setTypeface(Avenir_45_Book_Font);
				
				// Storing the holder on the view lets a recycled row skip all the findViewById
				// lookups above.
				convertView.setTag(holder);
			}else{
				
				// A recycled row may last have shown any block. Each branch below therefore sets
				// the visibility of all three sections and of the shared header, image and button
				// it uses.
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			
			
			// The top row shows only the first section, with the date, the park data and the
			// weather.
			if (position==0) {
				
				holder.linearLayout1.setVisibility(View.VISIBLE);
				holder.linearLayout2.setVisibility(View.GONE);
				holder.linearLayout3.setVisibility(View.GONE);
				
				// Formatted from the device clock at bind time, so it updates only when the row is
				// rebound.
				String currentDateandTime = DateUtil.GetFormatedtDateWithDateYearMonthTime(new Date());
				holder.textViewCurrentDateTime.setText(currentDateandTime);
				
				// Since position is 0 here, get(position) reads the first entry. The park fields
				// keep their layout defaults when this list is empty.
				if(MainDashboardActivity.mwNewslist.size()>0)
				{
					
					holder.textViewDlPark.setText(MainDashboardActivity.mwNewslist.get(position).getDl_park());	
					holder.textViewDcaPark.setText(MainDashboardActivity.mwNewslist.get(position).getDca_park());
					// Each crowd index is prefixed with a label, so a value of 7 shows as "Crowd
					// Index: 7".
					holder.textViewDlCrowd.setText("Crowd Index: " + MainDashboardActivity.mwNewslist.get(position).getDl_crowd_index());
					holder.textViewDcaCrowd.setText("Crowd Index: " + MainDashboardActivity.mwNewslist.get(position).getDca_crowd_index());
					
					holder.textViewDeValid.setText(MainDashboardActivity.mwNewslist.get(position).getDeluxe());
					holder.textViewSocalValid.setText(MainDashboardActivity.mwNewslist.get(position).getSoCal());
					holder.textViewSocalSelectValid.setText(MainDashboardActivity.mwNewslist.get(position).getSoCal_Select());
					holder.textViewRefurbishment.setText(MainDashboardActivity.mwNewslist.get(position).getRefurbishment());
					
					holder.textViewDlPark.setText(MainDashboardActivity.mwNewslist.get(position).getDl_park());
					
				}
				
				holder.weatherHeading.setText("WEATHER");
	
				// Like the park data, the weather comes from the first entry only, and is skipped
				// when the list is empty.
				if (MainDashboardActivity.weatherList.size() >0 ) {

					holder.weatherImage.setImageBitmap(MainDashboardActivity.weatherList.get(position).getWeatherImage());
					holder.textForecast.setText(MainDashboardActivity.weatherList.get(position).getTextForecast());
					// The empty strings add nothing, so a reading of 72 shows as "72° F".
					holder.weatherTextM.setText(MainDashboardActivity.weatherList.get(position).getWeatherTextM() + "" + "" +""+"\u00b0 F");
					holder.weatherTextC.setText(MainDashboardActivity.weatherList.get(position).getWeatherTextC());					
					
					holder.textDay1.setText(MainDashboardActivity.weatherList.get(position).getDay1());
					holder.textDay2.setText(MainDashboardActivity.weatherList.get(position).getDay2());
					holder.textDay3.setText(MainDashboardActivity.weatherList.get(position).getDay3());
					holder.textDay4.setText(MainDashboardActivity.weatherList.get(position).getDay4());
					holder.textDay5.setText(MainDashboardActivity.weatherList.get(position).getDay5());
				
				}

			} 
	
			else if( position >= 1 && position < MainDashboardActivity.top6RecentPulseList.size()+1 )
			{
				// Only the first pulse row, position 1, carries the "MOUSEWAIT PULSE" header.
				// Later pulse rows hide it so the entries read as one block. Pulse rows never show
				// the image.
				if(position>1){
					
					holder.textViewHeader.setVisibility(View.GONE);
					holder.imageViewImage.setVisibility(View.GONE);
				}
				else
				{
					holder.textViewHeader.setText("MOUSEWAIT PULSE");
					holder.textViewHeader.setVisibility(View.VISIBLE);
					holder.imageViewImage.setVisibility(View.GONE);
				}
				
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.VISIBLE);
				holder.linearLayout3.setVisibility(View.GONE);
				
				holder.btnMorefromthelounge.setVisibility(View.GONE);
				
				// Pulse entries are offset by one because position 0 is the top row, so position 1
				// shows entry 0.
				holder.textViewTitle.setText(MainDashboardActivity.top6RecentPulseList.get(position-1).getTimestamp());	
				// The description is padded by the title's length, so its text starts after the
				// title's width. A title of 8 characters gives 5 + 2 × 9 = 23 spaces.
				String spaces = GetEmptyString(MainDashboardActivity.top6RecentPulseList.get(position-1).getTimestamp().length());
				holder.textViewDescription.setText(spaces + MainDashboardActivity.top6RecentPulseList.get(position-1).getMsg());	
				// A pulse entry has no link, so a tap on it opens nothing.
				holder.textViewDescription.setTag(null);
				
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+1 && position < MainDashboardActivity.top6RecentPulseList.size()+2 )
			{
				// Best-post, real-time and food rows use the middle section with header and image
				// shown, and the lounge button hidden.
				holder.textViewHeader.setVisibility(View.VISIBLE);
				holder.imageViewImage.setVisibility(View.VISIBLE);
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.VISIBLE);
				holder.linearLayout3.setVisibility(View.GONE);
				holder.btnMorefromthelounge.setVisibility(View.GONE);
				
				try 
				{
					// The URL goes into the tag before the task starts. DownloadImageTask reads it
					// there and compares it again when it finishes.
					holder.imageViewImage.setTag(MainDashboardActivity.bestPost.get(0).getUser_image());
					new DownloadImageTask().execute(holder.imageViewImage);
					
				} catch (Exception exp) {
					exp.printStackTrace();
				}
				
				holder.textViewHeader.setText("BEST POST OF THE DAY");
				// The colon is added to the title, but the padding is sized from the bare user
				// name.
				holder.textViewTitle.setText(MainDashboardActivity.bestPost.get(0).getUser_name() +":");	
				String spaces = GetEmptyString(MainDashboardActivity.bestPost.get(0).getUser_name().length());
				holder.textViewDescription.setText(spaces + MainDashboardActivity.bestPost.get(0).getNews_description_mob());	
				// A tap on the description sends this post URL with type 6.
				holder.textViewDescription.setTag(MainDashboardActivity.bestPost.get(0).getPost_url());
				
				
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+2 && position < MainDashboardActivity.top6RecentPulseList.size()+3 )
			{
				// Same layout as the best-post row, but drawn from the first real-time post.
				holder.textViewHeader.setVisibility(View.VISIBLE);
				holder.imageViewImage.setVisibility(View.VISIBLE);
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.VISIBLE);
				holder.linearLayout3.setVisibility(View.GONE);
				holder.btnMorefromthelounge.setVisibility(View.GONE);
				
				try 
				{
					// On an empty list get(0) throws inside this try and is ignored, and the else
					// branch below then hides the image.
					holder.imageViewImage.setTag(MainDashboardActivity.topOfRTPostList.get(0).getUser_image());
					new DownloadImageTask().execute(holder.imageViewImage);
					
				} catch (Exception exp) {

				}
				
				holder.textViewHeader.setText("MOST RECENT REAL-TIME POST");
				// A feed without real-time posts leaves the row with its header only.
				if(MainDashboardActivity.topOfRTPostList.size()>0)
				{
					holder.textViewTitle.setText(MainDashboardActivity.topOfRTPostList.get(0).getUser_name() +":");	
					String spaces = GetEmptyString(MainDashboardActivity.topOfRTPostList.get(0).getUser_name().length());
					holder.textViewDescription.setText(spaces + MainDashboardActivity.topOfRTPostList.get(0).getNews_description_mob());
					holder.textViewDescription.setTag(MainDashboardActivity.topOfRTPostList.get(0).getPost_url());
				}
				else
				{
					holder.imageViewImage.setVisibility(View.GONE);
					holder.textViewTitle.setText("");
					holder.textViewDescription.setText("");
					holder.textViewDescription.setTag(null);
				}
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+3 && position < MainDashboardActivity.top6RecentPulseList.size()+4 )
			{
				// Shows only the first food entry. The full food list is drawn later, in its own
				// block at the end.
				holder.textViewHeader.setVisibility(View.VISIBLE);
				holder.imageViewImage.setVisibility(View.VISIBLE);
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.VISIBLE);
				holder.linearLayout3.setVisibility(View.GONE);
				holder.btnMorefromthelounge.setVisibility(View.GONE);
				
				try 
				{
					// As with the real-time row, an empty list throws here and the exception is
					// ignored. The else branch below clears the row.
					holder.imageViewImage.setTag(MainDashboardActivity.foodList.get(0).getUser_image());
					new DownloadImageTask().execute(holder.imageViewImage);
					
				} catch (Exception exp) {
					
				}
				
				holder.textViewHeader.setText("MOST RECENT FOOD POST");
				// A feed without food posts leaves the row with its header only.
				if(MainDashboardActivity.foodList.size()>0)
				{
					holder.textViewTitle.setText(MainDashboardActivity.foodList.get(0).getUser_name() +":");
					
					String spaces = GetEmptyString(MainDashboardActivity.foodList.get(0).getUser_name().length());
					holder.textViewDescription.setText(spaces + MainDashboardActivity.foodList.get(0).getNews_description_mob());
					holder.textViewDescription.setTag(MainDashboardActivity.foodList.get(0).getPost_url());
				}
				else
				{
					holder.imageViewImage.setVisibility(View.GONE);
					holder.textViewTitle.setText("");
					holder.textViewDescription.setText("");
					holder.textViewDescription.setTag(null);
				}
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+4 && position < MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size() )
			{
				
				// These are the NewsLand rows, and entries in this section are indexed as
				// position - start.
				int start = MainDashboardActivity.top6RecentPulseList.size()+4;
				
				
				
				// Only the first NewsLand row shows the "NEWS" header and downloads an image. The
				// rest hide both, so the block reads as one card.
				if(position > start){
					holder.textViewHeader.setVisibility(View.GONE);
					holder.imageViewImage.setVisibility(View.GONE);
				}
				else
				{
					try 
					{
						// Uses the first NewsLand entry, since position equals start in this
						// branch.
						holder.imageViewImage.setTag(newsNewsLandList.get(position-start).getUser_image());
						new DownloadImageTask().execute(holder.imageViewImage);
						
					} catch (Exception exp) {
						
					}
					
					holder.textViewHeader.setText("NEWS");
					holder.textViewHeader.setVisibility(View.VISIBLE);
					holder.imageViewImage.setVisibility(View.VISIBLE);
				}
				
				
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.VISIBLE);
				holder.linearLayout3.setVisibility(View.GONE);
					
					// Any exception while filling the text is caught and dropped. The row is still
					// returned, with whatever title and description it already held.
					try 
					{
						holder.btnMorefromthelounge.setVisibility(View.GONE);
						if(newsNewsLandList.get(position-start)!=null)
						{
							holder.textViewTitle.setText(newsNewsLandList.get(position-start).getUser_name() +":");
						}
						
						String spaces = GetEmptyString(newsNewsLandList.get(position-start).getUser_name().length());	
						holder.textViewDescription.setText(spaces + newsNewsLandList.get(position-start).getNews_description_mob());
						holder.textViewDescription.setTag(newsNewsLandList.get(position-start).getPost_url());
						
					} catch (Throwable exp) {
						
					}
					
				
				
				
				
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size() && position < MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size() ){
				
				// DL events use the third section. The first row of the block also shows the
				// show-times label, the park image and the button below.
				int start = MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size();
				
				// A zero offset marks the first row of the block. The other rows hide the extras,
				// so a recycled first row does not leave them showing.
				if(position - start == 0){
					holder.btnMoreNews.setVisibility(View.VISIBLE);
					holder.btnMoreNews.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View arg0) {
							
							// The listener is attached again each time the first row is bound. It
							// sends this URL with type 3.
							String url = "http://site.example/chatroom.php?rid=137";
							int type = 3;
							m_onClickDashBoardInfoDetailsView.onClickDashBoardDetails(url, type);
							
						}
					});
					holder.textViewShowTimes.setVisibility(View.VISIBLE);
					// The image is set from a bundled drawable, so no download is needed for this
					// row.
					holder.imageViewDisnayLand.setVisibility(View.VISIBLE);holder.imageViewDisnayLand.setImageResource(R.drawable.disney_park);
					
				}else
				{
					holder.btnMoreNews.setVisibility(View.GONE);
					holder.textViewShowTimes.setVisibility(View.GONE);
					holder.imageViewDisnayLand.setVisibility(View.GONE);
				}
				
				
				
				// Only the third section is visible for event rows. The poster image and the
				// lounge button in the middle section are hidden with it.
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.GONE);
				holder.linearLayout3.setVisibility(View.VISIBLE);
				
					// The colon is appended to the event name. The description line shows the
					// event text with no padding.
					holder.textViewDLTitle.setText(MainDashboardActivity.dlEventList.get(position - start).getEvent_name() + ":");
					holder.textViewDLDatetime.setText(MainDashboardActivity.dlEventList.get(position - start).getEvent_desc());
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size() && position < MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size()){
				
				
				// CL events share the third section with the DL events. The first row swaps in a
				// different drawable and hides the button and the show-times label.
				int start = MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size();
				
				if(position - start == 0){
					
					holder.btnMoreNews.setVisibility(View.GONE);
					holder.textViewShowTimes.setVisibility(View.GONE);
					// The image is set from a bundled drawable, so no download is needed for this
					// row.
					holder.imageViewDisnayLand.setVisibility(View.VISIBLE);holder.imageViewDisnayLand.setImageResource(R.drawable.disney_cal_ad);
				}else
				{
					holder.btnMoreNews.setVisibility(View.GONE);
					holder.textViewShowTimes.setVisibility(View.GONE);
					holder.imageViewDisnayLand.setVisibility(View.GONE);
				}
				
				
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.GONE);
				holder.linearLayout3.setVisibility(View.VISIBLE);
				
					
					holder.textViewDLTitle.setText(MainDashboardActivity.clEventList.get(position - start).getEvent_name() + ":");
					holder.textViewDLDatetime.setText(MainDashboardActivity.clEventList.get(position - start).getEvent_desc());
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size() && position < MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size()+MainDashboardActivity.newsList.size() ){
				
				
				// The full newsList, NewsLand entries included, is drawn here with the middle
				// section.
				int start = MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size();
				
				// The header goes on the first row and the lounge button on the last. The end of
				// this block is start + newsList size, so the last row is that minus one. In the
				// getCount example that is 17 + 5 − 1 = 21. With a single news entry the first-row
				// test wins, and no button appears.
				if(position - start == 0)
				{
					holder.textViewHeader.setVisibility(View.VISIBLE);
					holder.btnMorefromthelounge.setVisibility(View.GONE);
				}
				else if(position == (MainDashboardActivity.top6RecentPulseList.size()+3+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size()+MainDashboardActivity.newsList.size()))
				{
					holder.textViewHeader.setVisibility(View.GONE);
					holder.btnMorefromthelounge.setVisibility(View.VISIBLE);
					holder.btnMorefromthelounge.setBackgroundResource(R.drawable.more_from_the_lounge_btn);
					// The lounge button sends this URL with type 4. Its drawable is set at each
					// bind because the food block reuses the same button with another drawable.
					holder.btnMorefromthelounge.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View arg0) {
							
							String url = "http://site.example/most_viewed.php?type=d&view=L";
							int type = 4;
							m_onClickDashBoardInfoDetailsView.onClickDashBoardDetails(url, type);
							
						}
					});
				}
				else
				{
					holder.textViewHeader.setVisibility(View.GONE);
					holder.btnMorefromthelounge.setVisibility(View.GONE);
				}
				
				// Every news row shows a poster, unlike the NewsLand rows, which show one only on
				// the first row.
				holder.imageViewImage.setVisibility(View.VISIBLE);
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.VISIBLE);
				holder.linearLayout3.setVisibility(View.GONE);
				
					
					try 
					{
						// The image of the entry at position − start is fetched. A row scrolled
						// away before the download ends keeps its newer image.
						holder.imageViewImage.setTag(MainDashboardActivity.newsList.get(position - start).getUser_image());
						new DownloadImageTask().execute(holder.imageViewImage);
						
					} catch (Exception exp) {
						exp.printStackTrace();

						
					}
					
					holder.textViewHeader.setText("NEWS");
					holder.textViewTitle.setText(MainDashboardActivity.newsList.get(position - start).getUser_name()+":");
					
					String spaces = GetEmptyString(MainDashboardActivity.newsList.get(position - start).getUser_name().length());	
					holder.textViewDescription.setText(spaces + MainDashboardActivity.newsList.get(position - start).getNews_description_mob());
										
					holder.textViewDescription.setTag(MainDashboardActivity.newsList.get(position - start).getPost_url());
					
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.newsList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size() && position < MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.newsList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size() + MainDashboardActivity.upcoming_EventsList.size() ){
				
				// The upcoming-events block follows the news block. Only its first row shows the
				// "MOUSEWAIT EVENTS" header, and none of its rows shows a button.
				int start = MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.newsList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size();
				
				if(position - start == 0)
				{
					holder.textViewHeader.setVisibility(View.VISIBLE);
					holder.btnMorefromthelounge.setVisibility(View.GONE);
					
				}
				else 
				{
					holder.textViewHeader.setVisibility(View.GONE);
					holder.btnMorefromthelounge.setVisibility(View.GONE);
					
				}
					
				
				// These rows read the upc_ fields of each event in place of the user fields the
				// post rows use.
				holder.imageViewImage.setVisibility(View.VISIBLE);
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.VISIBLE);
				holder.linearLayout3.setVisibility(View.GONE);
				
				
					try 
					{
						holder.imageViewImage.setTag(MainDashboardActivity.upcoming_EventsList.get(position - start).getUpc_user_image());
						new DownloadImageTask().execute(holder.imageViewImage);
						
					} catch (Exception exp) {
						exp.printStackTrace();

						
					}
					
					holder.textViewHeader.setText("MOUSEWAIT EVENTS");
					// The title and padding use the event's poster name, in the same way as the
					// post rows.
					holder.textViewTitle.setText(MainDashboardActivity.upcoming_EventsList.get(position - start).getUpc_user_name()+":");		
					String spaces = GetEmptyString(MainDashboardActivity.upcoming_EventsList.get(position - start).getUpc_user_name().length());	
					holder.textViewDescription.setText(spaces + MainDashboardActivity.upcoming_EventsList.get(position - start).getUpc_Event_desc());
					// Here the tag holds the event's post url, and a tap passes it with type 6.
					holder.textViewDescription.setTag(MainDashboardActivity.upcoming_EventsList.get(position - start).getUpc_post_url());
					
			}
			else if( position >= MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.newsList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size()+MainDashboardActivity.upcoming_EventsList.size() && position < MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.newsList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size() + MainDashboardActivity.upcoming_EventsList.size() + MainDashboardActivity.foodList.size()){
				
				
				// The food block comes last, so its end equals getCount. In the example it starts
				// at 23, and its last row is 26.
				int start = MainDashboardActivity.top6RecentPulseList.size()+4+newsNewsLandList.size()+MainDashboardActivity.newsList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size() + MainDashboardActivity.upcoming_EventsList.size();
				
				// The last-row test is start + food size − 1 written out in full. For a food list
				// of one, the first-row test wins, and the food blog button is not shown.
				if(position - start == 0)
				{
					holder.textViewHeader.setVisibility(View.VISIBLE);
					holder.btnMorefromthelounge.setVisibility(View.GONE);
				}
				else if(position == (MainDashboardActivity.top6RecentPulseList.size()+3+newsNewsLandList.size()+MainDashboardActivity.dlEventList.size()+MainDashboardActivity.clEventList.size()+MainDashboardActivity.newsList.size() + MainDashboardActivity.upcoming_EventsList.size() + MainDashboardActivity.foodList.size()))
				{
					holder.textViewHeader.setVisibility(View.GONE);
					holder.btnMorefromthelounge.setVisibility(View.VISIBLE);
					
					holder.btnMorefromthelounge.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View arg0) {
											
							// Sends this tag-page URL with type 5.
							String url = "http://www.site.example/tags.php?tid=17";
							int type = 5;
							m_onClickDashBoardInfoDetailsView.onClickDashBoardDetails(url, type);
							
						}
					});
					// The button shared with the news block gets its own drawable here, set after
					// the listener.
					holder.btnMorefromthelounge.setBackgroundResource(R.drawable.food_blog_btn);
				}
				else
				{
					holder.textViewHeader.setVisibility(View.GONE);
					holder.btnMorefromthelounge.setVisibility(View.GONE);
				}
				
				holder.imageViewImage.setVisibility(View.VISIBLE);
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.VISIBLE);
				holder.linearLayout3.setVisibility(View.GONE);
				
				
					try 
					{
						// The image of the entry at position − start is fetched. A row scrolled
						// away before the download ends keeps its newer image.
						holder.imageViewImage.setTag(MainDashboardActivity.foodList.get(position - start).getUser_image());
						new DownloadImageTask().execute(holder.imageViewImage);
						
					} catch (Exception exp) {
						exp.printStackTrace();

						
					}
					
					holder.textViewHeader.setText("FOOD POST");
					holder.textViewTitle.setText(MainDashboardActivity.foodList.get(position - start).getUser_name()+":");
					
					String spaces = GetEmptyString(MainDashboardActivity.foodList.get(position - start).getUser_name().length());	
					holder.textViewDescription.setText(spaces + MainDashboardActivity.foodList.get(position - start).getNews_description_mob());
					holder.textViewDescription.setTag(MainDashboardActivity.foodList.get(position - start).getPost_url());
				
			}
			else
			{
				// A position past every block hides all three sections, so nothing from a recycled
				// row stays visible.
				holder.linearLayout1.setVisibility(View.GONE);
				holder.linearLayout2.setVisibility(View.GONE);
				holder.linearLayout3.setVisibility(View.GONE);
				
			}
			
				
				
			
		
		
		// The same view instance that was inflated or recycled is returned, now holding the bound
		// data.
		return convertView;
	}

	private void OnClickProductInfoDetailsButton(int type) {
		
	}

	// Builds a run of spaces that grows with the given length, used to indent the description past the title.
	private String GetEmptyString(int size){
		// The base of 5 spaces is always present. Each pass adds 2 more, and the loop runs size +
		// 1 times, so size 0 gives 7 spaces and size 4 gives 15.
		String str = "     ";
		for(int i = 0 ; i<=size;i++)
		{
			str = str + "  ";
		}
		
		return str;
	}
	/**
	 * Fetches one bitmap per call from the URL held in an ImageView's tag. A new task is created
	 * for each bind because an AsyncTask can execute only once.
	 */
	private class DownloadImageTask extends AsyncTask<ImageView, Void, Bitmap> {
	    ImageView bmImage;
	    String urldisplay;

	    public DownloadImageTask() {
	    }

	    /**
	     * Runs off the UI thread and fetches only the first view it is passed.
	     */
	    protected Bitmap doInBackground(ImageView... imageViews) {
	        
	    	bmImage = imageViews[0];
	    	// A null tag makes new URL throw inside the try. The task then returns null, and
	    	// onPostExecute skips the view because urldisplay is null.
	    	urldisplay = (String) bmImage.getTag();
	    	
	    	Bitmap bitmap = null;
	        try {
	            
	        	// The whole image is downloaded and decoded at full size, with no caching.
	        	// Scrolling back to a row downloads it again.
	        	InputStream in = new URL(urldisplay).openStream();
	            bitmap = BitmapFactory.decodeStream(in);
	        } catch (Exception e) {
	            e.printStackTrace();	           
	        }
	        // Returns null when the download or decoding fails.
	        return bitmap;
	    }

	    /**
	     * This runs on the UI thread. A null result clears the image instead of keeping the old
	     * bitmap. A view that was recycled for another image since the download started is left
	     * alone.
	     */
	    protected void onPostExecute(Bitmap result) {
	        if(urldisplay != null && urldisplay.equals(bmImage.getTag()))
	        	bmImage.setImageBitmap(result);
	    }
	}
	
	/**
	 * Caches every view a row might show, across all three sections, so each bind is only field
	 * access. One instance is attached to each inflated row through its tag.
	 */
	public  static class ViewHolder{
		
		public LinearLayout linearLayout1;
		public TextView textViewCurrentDateTime;
		
		public TextView textViewDlPark;
		public TextView textViewDlCrowd;
		public Button btnDlWaitTime;
		
		public TextView textViewDcaPark;
		public TextView textViewDcaCrowd;
		public Button btnDcaWaitTime;
		
		public TextView textViewAnualPassportBlockOut;
		public TextView textViewDelux;
		public TextView textViewSoCal;
		public TextView textViewSocalSelect;
		
		public TextView textViewDeValid;
		public TextView textViewSocalValid;
		public TextView textViewSocalSelectValid;
		
		public TextView textViewBigThunderMountainRailroad;
		public TextView textViewMarkTwain;
		public TextView textViewRefurbishment;
		
		public TextView textViewMousWaitPulse;
		
		public LinearLayout linearLayout2;
		public TextView textViewHeader;
		public ImageView imageViewImage;		
		public TextView textViewTitle;
		public TextView textViewDescription;
		
		public Button btnMorefromthelounge;		
		public LinearLayout linearLayout3;
		public Button btnMoreNews;
		public TextView textViewShowTimes;
		public ImageView imageViewDisnayLand;
		public TextView textViewDLTitle;
		public TextView textViewDLDatetime;
		
			
		RelativeLayout weatherLayout;
		public TextView weatherHeading;		
		public ImageView weatherImage;
		public TextView weatherTextM;
		public TextView weatherTextC;
		public TextView textForecast;
							
		public TextView textDay1;
		public TextView textDay2;
		public TextView textDay3;
		public TextView textDay4;
		public TextView textDay5;
		
		
		
		public void textViewDescription(String tag){
			
		}
		
	}
	/**
	 * Keeps the news items whose type text equals the given string exactly, with case counting.
	 * Items keep their order from the source list.
	 */
	private List<News> GetNewsLandNews(String newsLand){
		List<News> newsList = new ArrayList<News>();
		
		// A null or empty source gives an empty list rather than null, so callers can use size()
		// without a check.
		if (MainDashboardActivity.newsList != null && MainDashboardActivity.newsList.size() > 0) 
		{
			for(News news : MainDashboardActivity.newsList)
			{
				if(news.getType().toString().equals(newsLand))
				{
					newsList.add(news);
				}
			}
			
			return newsList;
		}
		return newsList;
	}
	/**
	 * Declares a single callback that takes an int. The adapter holds a field of this type but
	 * assigns it nowhere in this class.
	 */
	public interface OnClickLisnterProductInfoLink
	{
		void OnClickProductInfoDetailsButton(int which);
	}
	/**
	 * Implemented by the owner of the list to handle every forwarded tap. It receives the target
	 * URL, which is empty for the wait-time buttons, and the numeric type code that tells which
	 * control was tapped.
	 */
	public interface onClickDashBoardInfoDetailsView
	{
		/**
		 * The url is empty for types 1 and 2. For type 6 it is taken from the tapped description's
		 * tag, so it is never null there.
		 */
		void onClickDashBoardDetails(String url, int type); 
	}
}
