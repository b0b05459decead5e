/*
 * Lists the products in one user's collection. onCreate reads the uid extra and starts
 * GetStoreData. The task shows a progress dialog, then downloads and parses an XML feed for that
 * user id on a background thread. On the UI thread it hands a non-empty result to CustomAdapter to
 * fill the list. Each row's gift button carries its product as the view tag and opens
 * SearchUserToGiftAc with that product's collection id, and product images are drawn through the
 * activity's ImageLoader.
 */
package com.MW;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.MW.model.MWStoreProduct;
import com.MW.util.ImageLoader;
import com.MW.xmlparser.MWXMLPushPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MyCollectionAC extends Activity {

	private ImageButton backButton;
	private ListView myStoreListView;
	int u_id;
	private ImageLoader imageLoader;
	/**
	 * Shared between GetStoreData's onPreExecute and onPostExecute; both run on the UI thread.
	 */
	private ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);
		
		imageLoader = new ImageLoader(this);
		myStoreListView = (ListView) findViewById(R.id.myCollectionList);
		
		Intent i = getIntent(); 
		if(i!=null)
		{
			// -1 is used when the extra is missing, and the request is still sent with that value.
			u_id = i.getIntExtra("uid",-1); 
		}
		backButton = (ImageButton) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyCollectionAC.this.finish();
			}
		});
		// The execute argument is ignored by doInBackground.
		new GetStoreData().execute("");
	}
	
	private class CustomAdapter extends ArrayAdapter<MWStoreProduct>
	{
		ArrayList<MWStoreProduct> items;
		Context context;
		public CustomAdapter(Context context, int textViewResourceId,List<MWStoreProduct> objects) 
		{
			super(context, textViewResourceId, objects);
			// The cast requires the caller to pass an ArrayList, or it throws ClassCastException.
			items = (ArrayList<MWStoreProduct>) objects;
			this.context = context;
		}
		
		public View getView(int position, View convertView,ViewGroup parent) 
		{
			View v = convertView;
			// Recycled rows are reused as they are, and every field and the button tag are bound
			// again below, so nothing stale survives scrolling.
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.mwcollection_list_item, null);
			}
			
			Button giftButton = (Button) v.findViewById(R.id.productBuybtn);
			// The product is kept on the button instead of being captured from position, so the
			// click handler reads the row the button currently belongs to.
			giftButton.setTag(items.get(position));
			giftButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					MWStoreProduct mwProduct = (MWStoreProduct) v.getTag();
					
					Intent i = new Intent(MyCollectionAC.this,SearchUserToGiftAc.class);
					i.putExtra("hdd_col_id", mwProduct.getColl_Id());
					startActivity(i);
					
				}
			});
			
			TextView productName = (TextView) v.findViewById(R.id.productText);
			productName.setText(items.get(position).getProductName());
			
			TextView productStatus = (TextView) v.findViewById(R.id.productStatusText);
			productStatus.setText(items.get(position).getProductStatus());
		
			TextView productDescription = (TextView) v.findViewById(R.id.prodcutDescriptionText);
			productDescription.setText(items.get(position).getProductDescription());
			
			ImageView productImage = (ImageView)v.findViewById(R.id.productImage);
			// Image loading for the row is handed to the ImageLoader created in onCreate.
			imageLoader.DisplayImage(items.get(position).getProductImage(), productImage);
			
			return v;
		}
		
	}

	class GetStoreData extends AsyncTask<String , Integer , List<MWStoreProduct>>
	{
		@Override
		protected List<MWStoreProduct> doInBackground(String... params) {
			
			// Starts as an empty list, so a failed download or parse returns an empty list rather
			// than null. onPostExecute then sets no adapter and shows no message.
			List<MWStoreProduct> collectionList = new ArrayList<MWStoreProduct>();
			try
			{
				InputStream xmlStream = MWXMLPushPullParser.downloadUrl("http://www.parkstore.example/mwstorewebservices/getUserCollections.php?version=7&puser_id="+u_id);
				collectionList = MWXMLPushPullParser.parseMWStoreMyCollection(xmlStream);
				Log.v("MyStoreProducts", "List:- "+collectionList.toString());
			}
			catch (Exception e) 
			{
			}
			return collectionList;
		}
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pd = ProgressDialog.show(MyCollectionAC.this, "","");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) 
		{
		
		}
		
		@Override
		protected void onPostExecute(List<MWStoreProduct> result) 
		{
			// The dialog is closed first, so it disappears on both the empty path and the filled
			// path.
			if(pd!=null && pd.isShowing())
			{
				pd.cancel();
			}
			if(result!=null && result.size()>0)
			{
				CustomAdapter customAdapter = new CustomAdapter(MyCollectionAC.this, R.layout.mwcollection_list_item, result);
				myStoreListView.setAdapter(customAdapter);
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
	
	/**
	 * Loads a bitmap off the UI thread from the URL held as the ImageView's tag, then sets it in
	 * onPostExecute. On any failure the bitmap is null, and setImageBitmap(null) clears the view's
	 * image.
	 */
	private class DownloadImageTask extends AsyncTask<ImageView, Void, Bitmap> {
		
		ImageView imageView;

		public DownloadImageTask() {
		}

		protected Bitmap doInBackground(ImageView... imageViews) {
			this.imageView = imageViews[0];
			String imageUrl = (String) this.imageView.getTag();
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(imageUrl).openStream();
				bitmap = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}
}
