/*
 * Runs a login screen. The Login button opens a dialog, an AsyncTask sends the name and password
 * as a GET query, and goForLogin parses the "~"-separated reply into the default
 * SharedPreferences, setting USER_ISLOGIN to 1. Logout loads a page in a WebView and clears the
 * same keys once that page finishes loading. A picked profile picture flows from the picker
 * through onActivityResult and decodeFile into static fields on DashboardTabGroup, where it can be
 * rotated and then uploaded as Base64 JPEG by SendText on a worker thread. Navigating away goes
 * through the static m_FoodDetailMessage and openType, which the caller must set before the
 * handlers that use them fire.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.MW.app.MainTabBarActivity;
import com.MW.group.DashboardTabGroup;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class LoginAC extends Activity 
{

	FrameLayout mBanner;
	/**
	 * Static hook the caller assigns. The back, new-user and existing-user buttons, and the
	 * dialogs after login and logout, all call through it, so it must be non-null before any of
	 * them runs.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	/**
	 * The back paths compare this with 2: above 2 the step is handed to m_FoodDetailMessage with
	 * this value, otherwise the activity simply finishes.
	 */
	public static int openType=0;
	WebView webview;
	/**
	 * Request code given to the picker chooser and matched by the only case in onActivityResult.
	 */
	protected static final int ACTIVITY_SELECT_IMAGE = 1;
	/**
	 * Pixel limit used by decodeFile: an image whose width or height exceeds it is decoded at a
	 * power-of-two reduction.
	 */
	private static final int IMAGE_MAX_SIZE = 400;
	Button btnRotate;
	EditText userName;
	EditText txtPassword ;
	String strBase64;
	HttpParams httpParams;
	private static final int REQ_CODE_PICK_IMAGE=1;
	File myImgFile;
	final String PREFS_NAME = "MyPrefsFile";
	SharedPreferences app_preferences;
	HttpClient client;
	String str;
	/**
	 * Holds the last reply read by SendText. After a failed request the UI thread sets it to "-1".
	 */
	String result;
	/**
	 * Filled on the upload thread just before SendText reads it into the "Image" form field.
	 */
	String base64ImageString;
	public ProgressBar prograssBar;
	ImageButton btnBack;
	ImageButton btnBackward;
	ImageButton btnForward;
	ImageButton btnRefresh;
	ImageButton btnGetPic;
	SharedPreferences.Editor editor;
	String filePath;
	
	/**
	 * Created during field initialisation on the UI thread, so runnables that worker threads post
	 * here run where toasts and dialogs may be shown.
	 */
	final Handler mHandler = new Handler();
	final Runnable mUpdateResults = new Runnable() {
	        public void run() {

	        }
	};

	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setContentView(R.layout.login_new);
		mBanner = new FrameLayout(this);
		btnRotate=(Button)findViewById(R.id.btnRotate);
		// Each press replaces the shared bitmap with a copy turned 90 degrees, so a later upload
		// sends the turned image. Nothing happens until a picture has been chosen.
		btnRotate.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				if(DashboardTabGroup.isImageSet)
				{
					Matrix mtx = new Matrix();

					mtx.postRotate(90);
					// createBitmap with this matrix swaps the dimensions, e.g. a 400x300 bitmap
					// becomes 300x400.
					DashboardTabGroup.yourSelectedImage = 
							Bitmap.createBitmap(DashboardTabGroup.yourSelectedImage,0,0,DashboardTabGroup.yourSelectedImage.getWidth(),DashboardTabGroup.yourSelectedImage.getHeight(),mtx, true);
					
					
					BitmapDrawable drawable = new BitmapDrawable(DashboardTabGroup.yourSelectedImage);
					DashboardTabGroup.picUpload.setImageDrawable(drawable);
				}
			}
		});



		Button btnLogin = (Button)findViewById(R.id.bt1);
		Button btnLogout = (Button)findViewById(R.id.btlogout);
		Button btnUploadPic=(Button)findViewById(R.id.btnUploadPic);
		Button btnNewUser=(Button)findViewById(R.id.btnNewUser);
		Button btnExUser=(Button)findViewById(R.id.btnExUser);
		Button btnForgotPwd=(Button)findViewById(R.id.btnForgotPassword);
		// Stored in a static field so the rotate, upload and picker-result code can all reach the
		// same ImageView.
		DashboardTabGroup.picUpload=(ImageView)findViewById(R.id.myImageView);
		prograssBar = (ProgressBar) findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.INVISIBLE);
		btnBack=(ImageButton)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new ImageButton.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				// Same rule as onBackPressed and the tab-bar back action set in onResume.
				if(openType > 2)
					m_FoodDetailMessage.OnClickbackButton(openType);
				else
				finish();
			}
		});
		btnExUser.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				String url="http://www.waitapp.example/gen_password.php";
				m_FoodDetailMessage.OnShowDetalWebView(url,8);	
			}
		});
		btnForgotPwd.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				Intent i = new Intent(LoginAC.this,ForgotPassword.class);
				startActivity(i);
			}
		});
		btnNewUser.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				m_FoodDetailMessage.OnShowDetalFromList(704);

			}
		});
		
		btnGetPic = (ImageButton)findViewById(R.id.myImageButton);
		btnGetPic.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View arg0) 
			{
				Intent intent = new Intent();
			
				intent
						.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Launched through the group that PostToLoungeAC.getPickGroup returns, using the
				// request code that onActivityResult handles.
				PostToLoungeAC.getPickGroup(LoginAC.this).startActivityForResult(
						Intent.createChooser(intent, "Select Picture"),
						ACTIVITY_SELECT_IMAGE);

			}
		});
		
		
		btnBackward=(ImageButton)findViewById(R.id.btnBackward);
		// The backward, refresh and forward buttons are hidden as soon as they are found.
		btnBackward.setVisibility(View.INVISIBLE);
		btnBackward.setOnClickListener(new ImageButton.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
			

			}
		});
		btnRefresh=(ImageButton)findViewById(R.id.btnRefresh);
		btnRefresh.setVisibility(View.INVISIBLE);
		btnRefresh.setOnClickListener(new ImageButton.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				prograssBar.setVisibility(View.VISIBLE);
		

			}
		});
		btnForward=(ImageButton)findViewById(R.id.btnForward);
		btnForward.setVisibility(View.INVISIBLE);
		btnForward.setOnClickListener(new ImageButton.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				

			}
		});
		btnUploadPic.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) 
			{
				
				
				// Upload needs both USER_ISLOGIN equal to 1, which goForLogin writes, and a chosen
				// picture. Otherwise a dialog names the missing step.
				if(app_preferences.getInt("USER_ISLOGIN", -1)==1)
				{
					if(DashboardTabGroup.isImageSet)
					{
						// Compression, encoding and the blocking HTTP post run off the UI thread,
						// and every toast is posted through mHandler.
						Thread uploadThread = new Thread()
						{  
						    public void run()
						    {
						        try
						        {
						        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
									// Encodes as JPEG at quality 100. Base64.DEFAULT inserts line
									// breaks into the encoded text.
									DashboardTabGroup.yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
									byte[] jpegBytes = baos.toByteArray();
									base64ImageString = Base64.encodeToString(jpegBytes, Base64.DEFAULT);
									mHandler.post(new Runnable() 
									{
										public void run() 
										{
											Toast.makeText(LoginAC.this,"Uploading..... ",Toast.LENGTH_LONG).show();
										}
							        });
									String res=SendText();
									// Success is judged only by length: a reply of more than 10
									// characters counts as uploaded.
									if(res.length()>10)
									{
										mHandler.post(new Runnable() 
								        {
								        	public void run() 
								        	{
								        		Toast.makeText(LoginAC.this,"Image uploaded successfully.",Toast.LENGTH_LONG).show();
								        	}
									    });	
									}
									else
									{
										mHandler.post(new Runnable() 
										{
								        	public void run() 
								        	{
								        		Toast.makeText(LoginAC.this,"Unable to upload.",Toast.LENGTH_LONG).show();
								        		
								        	}
									    });
										DashboardTabGroup.picUpload.setImageBitmap(DashboardTabGroup.yourSelectedImage);
									}
						        }
						        catch (Exception e) 
						        {
						            e.printStackTrace();
						        }
						    }
						  } ;
						  uploadThread.start();
					}
					else
					{
						AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
						adb.setTitle("Error!");
						adb.setMessage("Please select image first.");
						adb.setPositiveButton("Ok", null);
						adb.show();
					}
				}
				else
				{
					AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
					adb.setTitle("Profile Required");
					adb.setMessage("Please login first to upload your porfile picture.");
					adb.setPositiveButton("Ok", null);
					adb.show();
					// The picture is shown again even though it cannot be uploaded before login.
					if(DashboardTabGroup.isImageSet)
					{
						DashboardTabGroup.picUpload.setImageBitmap(DashboardTabGroup.yourSelectedImage);
					}
				}
			}
		});
		
		// Assigned only after the listeners above are set, which still works because those
		// listeners read it only when clicked, after onCreate returns.
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();
		httpParams = new BasicHttpParams();
		client = new DefaultHttpClient(httpParams);
		btnLogin.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				
				enterLogin();

			}
		});


		btnLogout.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Cleared when logout starts; goForLogin sets it to true again after a successful
				// login.
				SubmitPasstPassTab.flag=false;
				prograssBar.setVisibility(View.VISIBLE);
				String url="http://waitapp.example/iphone_logout.php";
				webview=(WebView) findViewById(R.id.webView);
				webview.getSettings().setJavaScriptEnabled(true);
				// The local session ends only in onPageFinished, once the logout page has loaded.
				// The dialog's Ok button then hands navigation to m_FoodDetailMessage.
				webview.setWebViewClient(new WebViewClient() 
				{
				   
				    public void onPageFinished(WebView view, String url) 
				    {
				    	
						prograssBar.setVisibility(View.INVISIBLE);
						
							editor.putInt("USER_ID",-1);
							editor.putString("USER_EMAIL", "");
							editor.putString("USER_NAME", "");
							editor.putString("USER_RANK","Login");
							editor.putString("USER_POSITION","Login");
							// -1 here makes the upload button refuse until the next login.
							editor.putInt("USER_ISLOGIN",-1);
							editor.commit();
							AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
							adb.setTitle("Logout Success");
							adb.setMessage("You have been logged out successfully");
							adb.setPositiveButton("Ok", 
									new DialogInterface.OnClickListener() 
									{
										public void onClick (DialogInterface dialog, int whichButton) 
										{
											m_FoodDetailMessage.OnClickbackButton(openType);	
										}
									});
							adb.show();
							
				  }
				});
				
				try
				{
					// loadUrl returns at once; the preference reset waits for onPageFinished
					// above.
					webview.loadUrl(url);
					
				}
				catch(Exception ex)
				{
					AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
					adb.setTitle("No Network Connectivity");
					adb.setMessage("WaitApp is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@waitapp.example");
					adb.setPositiveButton("Ok", null);
					adb.show();
				}
		    			
			}
		});

	}
	
	
	
	
	/**
	 * Posts the Base64 image as the form field "Image" to an upload address, with the stored user
	 * id in the query string. It blocks until the whole reply is read through
	 * convertStreamToString, then stores the reply in result and returns it. It is called only
	 * from the upload thread. On any exception it posts a connectivity dialog to the UI thread.
	 */
	protected String SendText() 
	{
		// Gives -1 when no id is stored. The upload button runs this only once USER_ISLOGIN is 1.
		int u_id=app_preferences.getInt("USER_ID", -1);
		
		String url="http://www.waitapp.example/android_test.php?user_id="+u_id;
		Log.v("URL", url);
		try
		{
			Map<String, String> kvPairs = new HashMap<String, String>();
			kvPairs.put("Image", base64ImageString);
			
            HttpClient httpclient=new DefaultHttpClient();
            HttpPost httppost=new HttpPost(url);
            
            // The map always holds one entry here, so this branch always runs.
            if (kvPairs != null && !kvPairs.isEmpty()) 
			{
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						kvPairs.size());
				Iterator<String> itKeys = kvPairs.keySet().iterator();

				while (itKeys.hasNext()) 
				{
					String key = itKeys.next();
					String value = kvPairs.get(key);

					nameValuePairs.add(new BasicNameValuePair(key, value));
				}

				// UrlEncodedFormEntity percent-encodes the Base64 text, including its '+', '/' and
				// line-break characters.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			}
            HttpResponse response=httpclient.execute(httppost);
            InputStream is=response.getEntity().getContent();
            result=convertStreamToString(is);
			Log.v("STR", ""+result);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			mHandler.post(new Runnable()
			{
				public void run() 
				{
					AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
					adb.setTitle("No Network Connectivity");
					adb.setMessage("WaitApp is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@waitapp.example");
					adb.setPositiveButton("Ok", null);
					adb.show();
		
					result="-1";
				}
			});
		}
        return result;
	}
	/**
	 * Runs on the UI thread from onPostExecute. A reply longer than 5 characters is treated as
	 * success: its first three "~" tokens become the user id, email and admin flag, and later
	 * tokens are ignored. Exactly "no\n" shows a failure dialog. Any other short reply, including
	 * the empty string from a failed request, shows nothing. A missing token or a non-numeric
	 * field throws and is caught before commit is reached.
	 */
	protected void goForLogin(String result) 
	{
		try
		{
			if(result.length()>5)
			{		
				StringTokenizer st = new StringTokenizer(result, "~");
				editor.putInt("USER_ID",Integer.parseInt(st.nextToken()));
				editor.putString("USER_EMAIL", st.nextToken());
				editor.putInt("USER_ISADMIN",Integer.parseInt(st.nextToken()));
				// The stored name comes from the dialog field, not from the server reply.
				editor.putString("USER_NAME",  userName.getText().toString().trim());
				editor.putInt("USER_ISLOGIN", 1);
				
				
				editor.commit();
				
				String savedEmail = app_preferences.getString("USER_EMAIL", null); 
				Log.i("AndroidNews", "Parser duration=" + savedEmail);

				AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
				adb.setTitle("Login Success");
				adb.setMessage("You have been logged in successfully");
				adb.setPositiveButton("Ok", 
						new DialogInterface.OnClickListener() 
						{
							public void onClick (DialogInterface dialog, int whichButton) 
							{
								SubmitPasstPassTab.flag=true;
								// When From_Lounge is 1, a chat address is built from the
								// URI-encoded name and email plus the id and saved as LOUNGE_URL.
								int fromLounge=app_preferences.getInt("From_Lounge", -1);
								if(fromLounge==1)
								{
									String st_email = app_preferences.getString("USER_EMAIL", "");
									int u_id=app_preferences.getInt("USER_ID", -1);
									String st_UName = app_preferences.getString("USER_NAME", "");
									String loungeUrl="http://waitapp.example/mousewaitchat.php";
									loungeUrl += "?username="+Uri.encode(st_UName)+"&email="+Uri.encode(st_email)+"&user_id="+u_id;
									editor.putString("LOUNGE_URL",loungeUrl);
									editor.commit();
								}
								m_FoodDetailMessage.OnClickbackButton(openType);
																
							}
						});
				adb.show();
			}
			else if(result.equals("no\n"))
			{
				AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
				adb.setTitle("Login Failed");
				adb.setMessage("Please Enter correct user name and password!");
				adb.setPositiveButton("Ok", null);
				adb.show();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}



	/**
	 * Reads line by line and appends "\n" after each line, so any non-empty reply ends with a
	 * newline; "no" becomes "no\n", which goForLogin compares against. It uses the platform
	 * default charset. If reading fails part-way, the text read so far is returned, and the stream
	 * is closed in every case.
	 */
	private static String convertStreamToString(InputStream is) 
    {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String line = null;
		try 
		{
			while ((line = reader.readLine()) != null) 
			{
				sb.append(line + "\n");
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			try 
			{
				is.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		return sb.toString();
		
    }

	protected void onStart() 
	{
		super.onStart();
	
	}
	protected void onStop() 
	{
		super.onStop();
		
	}
	

	/**
	 * Handles only ACTIVITY_SELECT_IMAGE with RESULT_OK. The thread only posts to mHandler, so the
	 * path lookup, decoding and ImageView update all run on the UI thread.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
	        final Intent imageReturnedIntent)
	 {
	    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

	    switch (requestCode)
	    {
			case ACTIVITY_SELECT_IMAGE:
				    if (resultCode == RESULT_OK) 
				    {
				        try 
				        {
				        	Thread t = new Thread() {  
							    public void run() 
							    {
							    	mHandler.post(new Runnable() {
										public void run() 
										{	
											Uri selectedImage = imageReturnedIntent.getData();
									    	
											filePath=PostToLoungeAC.getPath(LoginAC.this,selectedImage);
									        	
											File img = new File(filePath);
									        // Keeps the downsampled full image for rotation and
									        // upload, while the ImageView gets a separate
									        // thumbnail. isImageSet becomes true only after both
									        // are in place.
									        DashboardTabGroup.yourSelectedImage = decodeFile(img);
									        DashboardTabGroup.picUpload.setImageBitmap(PostToLoungeAC.getImageThumbByPath(LoginAC.this,filePath));
											DashboardTabGroup.isImageSet=true;
											
										}
									});
							    }
							 };
							 t.start();
				        } 
				        catch (Exception e) 
				        {
				        	e.printStackTrace();
						}
				    }
				    
				    break;
	    }
	}
	
	
	/**
	 * Decodes in two passes: a bounds-only pass reads the dimensions, then a real decode uses the
	 * chosen inSampleSize. Returns null if the file cannot be opened.
	 */
	private Bitmap decodeFile(File file)
	{
	     Bitmap bitmap=null;
	     
	     try 
	     {
	          BitmapFactory.Options options=new BitmapFactory.Options();
	          options.inJustDecodeBounds=true;
	          BitmapFactory.decodeStream(new FileInputStream(file),null,options);

	          // Downsample by a power of two so the longer side comes close to IMAGE_MAX_SIZE
	          int scale=1;
	          if(options.outHeight > IMAGE_MAX_SIZE || options.outWidth > IMAGE_MAX_SIZE)
	          {
	               // The reduction is 0.5 raised to a rounded exponent. For a 1600x1200 image,
	               // 400/1600 = 0.25 and log(0.25)/log(0.5) = 2, so scale is 4 and the decode is
	               // 400x300. For a longer side of 1000, the ratio 0.4 gives about 1.32, which
	               // rounds to 1, so scale is 2 and the side becomes 500.
	               scale=(int)Math.pow(2, (int)Math.round(Math.log(IMAGE_MAX_SIZE / 
	                  (double)Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
	          }

	          // A fresh Options object, so inJustDecodeBounds is false and the second pass returns
	          // pixels.
	          options=new BitmapFactory.Options();
	          options.inSampleSize=scale;
	          bitmap=BitmapFactory.decodeStream(new FileInputStream(file), null, options);
	     }
	     catch (FileNotFoundException e) 
	     {
	    }
	     
	     return bitmap;
	}
	
	
	/**
	 * Shows a dialog built from an inflated layout and stores its two fields in userName and
	 * txtPassword. The AsyncTask and goForLogin read those fields later, so they always refer to
	 * the most recently opened dialog. Login starts a new UserloginFeedAsynchTask; Cancel only
	 * closes the dialog.
	 */
	public void enterLogin() 
	{
		View textEntryView = LayoutInflater.from(this).inflate(
				R.layout.edittext, null);

			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Login");
			alert.setView(textEntryView);
			alert.create();
 
			userName = (EditText) textEntryView.findViewById(R.id.usName);
			txtPassword = (EditText) textEntryView.findViewById(R.id.usPass);
			
			alert.setPositiveButton("Login",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				try 
				{
					new UserloginFeedAsynchTask().execute();
				} 
				catch (Exception e) {
					Log.w("Exception", e.getMessage());
				}
			}
			});
	
			alert.setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) 
			{


			}
			});
			alert.show();
	}


	
	/**
	 * If From_NEW_USER holds anything but -1, it is reset and the screen closes, so this happens
	 * once per flag. Each resume also reinstalls the tab bar's back action, using the same
	 * openType rule as onBackPressed.
	 */
	protected void onResume() 
	{
		super.onResume();
		int fromNewUser =app_preferences.getInt("From_NEW_USER", -1);
		if(fromNewUser!=-1)
		{
			editor.putInt("From_NEW_USER", -1);
			editor.commit();
			finish();
		}
		MainTabBarActivity.backActionInterface=new MainTabBarActivity.BackActionInterface() {
			
			public void onBackAction() 
			{
				if(openType > 2)
					m_FoodDetailMessage.OnClickbackButton(openType);
				else
				finish();
				
			}
		};
	}	
	
	 @Override
	 public void onBackPressed() 
	 {
	    if(openType > 2)
	    	m_FoodDetailMessage.OnClickbackButton(openType);
	    else
	    	finish();
	
	 }
	
	/**
	 * doInBackground sends the GET request on a worker thread through the shared client and reads
	 * the reply. onPostExecute passes the reply to goForLogin on the UI thread. On
	 * ClientProtocolException or IOException it posts a failure dialog and returns "", which
	 * goForLogin then ignores.
	 */
	protected class UserloginFeedAsynchTask extends
	AsyncTask<Void, Integer, String> 
	{
	
		
		protected String doInBackground(Void... params)
		{
			String result="";
			try 
			{
				

				// Both values are trimmed, then URL-encoded as UTF-8, with spaces turned into '+'.
				String myUrl = "http://www.waitapp.example/iphone_login.php?user_name="+ URLEncoder.encode(userName.getText().toString().trim(), "UTF-8") + "&user_password="+ URLEncoder.encode(txtPassword.getText().toString().trim(), "UTF-8");
				HttpGet httpget = new HttpGet(myUrl);
	
				HttpResponse response = client.execute(httpget);
				InputStream is = response.getEntity().getContent();
				result=convertStreamToString(is);		
				
			} 
			catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				mHandler.post(new Runnable() { public void run() {
				AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
				adb.setTitle("Login Failed");
				adb.setMessage("Please Enter correct user name and password!");
				adb.setPositiveButton("Ok", null);
				adb.show();
				}});
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
				mHandler.post(new Runnable() { public void run() {
				AlertDialog.Builder adb = new AlertDialog.Builder(LoginAC.this);
				adb.setTitle("Login Failed");
				adb.setMessage("Please Enter correct user name and password!");
				adb.setPositiveButton("Ok", null);
				adb.show();
				}});
			}
			return result;
		}
		protected void onProgressUpdate(Integer... progress) 
		{
		}
		protected void onPostExecute(String result) 
		{
			goForLogin(result);
		}
	}
	
	
	
	
	
	public void adWhirlGeneric() {
	}
}
