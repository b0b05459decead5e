/*
 * Shows the store's product catalogue and lets the user buy items from it. onCreate reads the user
 * id from the launching intent, wires the back button and starts GetStoreData, which downloads and
 * parses the product XML off the main thread and binds the result to the list through
 * CustomAdapter. Each row's buy button starts BuyProductTask, which posts the product id and the
 * stored user id to the purchase endpoint and shows the reply in a toast. Both tasks share the
 * single pd field: each shows a spinner before it runs and cancels the dialog when it finishes.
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
import android.widget.Toast;

import com.MW.model.MWStoreProduct;
import com.MW.util.ImageLoader;
import com.MW.xmlparser.MWXMLPushPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyStoreAC extends Activity {
	/**
	 * Holds the spinner of the most recently started task; each task's onPostExecute cancels
	 * whatever dialog this field refers to at that moment, if it is still showing.
	 */
	private ProgressDialog pd;
	private ListView myStoreListView;
	private ImageButton backButton;
	private ImageLoader imageLoader;
	/**
	 * Set from the "uid" extra, or -1 when that extra is absent; BuyProductTask sends it with
	 * every purchase.
	 */
	private int u_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store);
		Intent i = getIntent();
		if(i!=null)
		{
			u_id = i.getIntExtra("uid", -1);
		}
		// Created before any adapter exists because getView uses this loader to fill each row's
		// image.
		imageLoader=new ImageLoader(this);
		
		myStoreListView = (ListView) findViewById(R.id.myStoreList);
		backButton = (ImageButton)findViewById(R.id.btnBack);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Started only after the list view and back button are bound, because onPostExecute sets
		// the adapter on myStoreListView.
		new GetStoreData().execute("http://www.storeservice.example/mwstorewebservices/getAllProducts.php?version=7");
	}

	/**
	 * Downloads the product list on a background thread, then binds it to the list on the main
	 * thread.
	 */
	class GetStoreData extends AsyncTask<String,Integer,List<MWStoreProduct>>
	{
		@Override
		protected List<MWStoreProduct> doInBackground(String... params) 
		{	
			List<MWStoreProduct> mwStoreProductsList = new ArrayList<MWStoreProduct>();
			try
			{
				// If the download or the parse throws, the empty list created above is returned,
				// and onPostExecute then leaves the list view without an adapter.
				mwStoreProductsList = MWXMLPushPullParser.parseMWStoreProduct(
						MWXMLPushPullParser.downloadUrl("http://www.storeservice.example/mwstorewebservices/getAllProducts.php?version=7"));
				Log.v("MyStoreProducts","List:- "+mwStoreProductsList.toString());
			}
			catch(Exception e)
			{
			}
			return mwStoreProductsList;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground, so the spinner stays visible for the
			// whole download.
			pd = ProgressDialog.show(MyStoreAC.this,"", "Store Data Loading...");
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
 
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}
		@Override
		protected void onPostExecute(final List<MWStoreProduct> result) {
			if (pd != null && pd.isShowing()) {
				pd.cancel();
            }
			// A null or empty result sets no adapter, so the list keeps whatever it showed before.
			if(result!=null && result.size()>0)
			{
				CustomAdapter customAdapter = new CustomAdapter(MyStoreAC.this, R.layout.mwstore_list_item, result);
				
				myStoreListView.setAdapter(customAdapter);
			}
		}
	}
	
/**
 * Binds each MWStoreProduct to a row showing its name, price, description, quantity and image,
 * plus a buy button.
 */
private class CustomAdapter extends ArrayAdapter<MWStoreProduct> {
        
        // declaring our ArrayList of items
        ArrayList<MWStoreProduct> tempList;
        Context c;

        public CustomAdapter(Context context, int textViewResourceId, List<MWStoreProduct> objects) {
            super(context, textViewResourceId, objects);
            // Requires the caller to pass an ArrayList; any other List implementation throws
            // ClassCastException here.
            tempList = (ArrayList<MWStoreProduct>)objects;
            c = context;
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
                LayoutInflater vi = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.mwstore_list_item, null);
            }
            Button btnBuy = (Button) v.findViewById(R.id.productBuybtn);
            // The tag is reset on every call because a recycled row keeps its old button; the
            // click handler reads the product from the tag, not from position, so it buys the
            // product the row shows now.
            btnBuy.setTag(tempList.get(position));
            btnBuy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					MWStoreProduct mwStoreProduct = (MWStoreProduct)v.getTag();
					// Only the product id is passed in; the task reads the user id from the
					// activity field.
					new BuyProductTask().execute(mwStoreProduct.getProductId());
				}
			});
           
            // isolate textView
            TextView tvName = (TextView) v.findViewById(R.id.productText);
            tvName.setText(tempList.get(position).getProductName());
            TextView tvPrice = (TextView) v.findViewById(R.id.productPriceText);
            tvPrice.setText(tempList.get(position).getProductPrice());
            TextView tvDescription = (TextView) v.findViewById(R.id.prodcutDescriptionText);
            tvDescription.setText(tempList.get(position).getProductDescription());
            TextView tvQuantity = (TextView) v.findViewById(R.id.productQuanitityText);
            tvQuantity.setText(tempList.get(position).getProductQuantity());
            ImageView ivImage = (ImageView) v.findViewById(R.id.productImage);
            // Hands the product's image URL and the row's ImageView to the shared ImageLoader.
            imageLoader.DisplayImage(tempList.get(position).getProductImage(), ivImage);
            return v;
        }
    }

/**
 * Fetches a bitmap from the URL stored as the ImageView's tag and sets it on that view; the view
 * must carry a String tag before execute is called.
 */
private class DownloadImageTask extends AsyncTask<ImageView, Void, Bitmap> {
    ImageView imageView;
    
    public DownloadImageTask() {
    }

    protected Bitmap doInBackground(ImageView... imageViews) {
    	imageView = imageViews[0];
        String imageUrl = (String) imageView.getTag();
        Bitmap bitmap = null;
        try {
            InputStream in = new URL(imageUrl).openStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any error the stack trace is printed and null is returned, so onPostExecute sets a
        // null bitmap and clears the image.
        return bitmap;
    }

    protected void onPostExecute(Bitmap result) {
        imageView.setImageBitmap(result);
    }
}

/**
 * Posts a purchase for one product id and reports the server's reply.
 */
class BuyProductTask extends AsyncTask<String,Integer,String>
{
	@Override
	protected String doInBackground(String... params) 
	{ 
		String response = null;
		try
		{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("http://www.storeservice.example/mwstorewebservices/buyproduct.php");
			ResponseHandler<String> res = new BasicResponseHandler();
			// The form body carries version, user_id and product_id as URL-encoded fields; for
			// u_id 12 and product "5" it is version=7&user_id=12&product_id=5.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
		    nameValuePairs.add(new BasicNameValuePair("version", "7"));
		    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(u_id)));
		    nameValuePairs.add(new BasicNameValuePair("product_id", params[0]));
			
		    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    // BasicResponseHandler returns the body as a String and throws for status codes of 300
		    // and above; the throw lands in the catch and leaves response null.
		    response = httpClient.execute(httpPost, res);	
		}
		catch(Exception e)
		{
			
		}
		
		return response;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The title and message are empty, so only the spinner shows that the purchase is in
		// progress.
		pd = ProgressDialog.show(MyStoreAC.this,"", "");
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
		// There are three outcomes: a non-empty reply is shown as it is, null from any exception
		// shows the fallback message, and an empty reply shows nothing.
		if(result!=null && !result.equals(""))
			Toast.makeText(MyStoreAC.this, result, Toast.LENGTH_SHORT).show();
		else if(result==null)
			Toast.makeText(MyStoreAC.this, "The purchase could not be completed. Please try again later.", Toast.LENGTH_SHORT).show();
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
