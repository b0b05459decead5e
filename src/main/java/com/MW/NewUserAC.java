/*
 * Runs an account sign-up screen. It checks the user name, password and email as the user edits
 * them, then registers the account and logs it in over HTTP. Leaving the user name or email field
 * first runs local checks, then an HTTP GET availability check on AsyncTask's shared executor; the
 * result is posted back through mHandler so that the field colours and dialogs are changed on the
 * UI thread. The three validity flags carry the outcome of those checks to the create button. The
 * button accepts only when the agreement box is ticked and all three flags are true. On success it
 * writes the new account's details into the default shared preferences and hands navigation to the
 * static FoodDetailMessage callback.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class NewUserAC extends Activity {
	private TextView	agreeTV;
	private CheckBox	agreeCB;
    EditText txtUN ;
    EditText txtPW ;
    EditText txtCPW ;
    EditText txtEM ;
    Button btnNewUser ;
    WebView webview;
    HttpClient client;
    HttpParams params;
    public  ProgressBar prograssBar;
    /**
     * Value passed to the back callback when the top-bar back button is pressed; because it is
     * static, the value last set applies to every instance of this screen.
     */
    public static int openType = 0;
    ImageButton btnBack;
    ImageButton btnBackward;
    ImageButton btnRefresh;
    ImageButton btnForward;
    
    /**
     * Each flag is set only by its field's validator, and all three must be true before the create
     * button sends a registration request.
     */
    boolean isPassword = false;
    boolean isEmail = false;
    boolean isUsername = false;
    
    /**
     * One editor is kept for the whole screen; values reach storage only when commit is called on
     * it.
     */
    SharedPreferences app_preferences; 
    SharedPreferences.Editor editor;
    
    String value;
    /**
     * Constructed along with the activity on the main thread, so runnables posted to it run where
     * views and dialogs may be touched; the background network code relies on this.
     */
    final Handler mHandler = new Handler();
	/**
	 * Static callback used to show the agreement page and to navigate back; it has to be assigned
	 * before any of those clicks, since this class only reads it.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newuser);
		prograssBar = (ProgressBar)findViewById(R.id.progressbar);
		prograssBar.setVisibility(View.INVISIBLE);

        webview = (WebView)findViewById(R.id.WebView01);
		btnNewUser = (Button)findViewById(R.id.createuserbtn);
        txtUN = (EditText)findViewById(R.id.usernametxt);
        txtPW = (EditText)findViewById(R.id.passwordtxt);
        txtCPW = (EditText)findViewById(R.id.confirmpasswordtxt);
        txtEM = (EditText)findViewById(R.id.emailtxt);
        
    	agreeCB 			= (CheckBox)findViewById(R.id.agreementCheckBox);
    	agreeTV 			= (TextView)findViewById(R.id.agreement_tv);
    	// Starts unticked, so the user has to tick it on every visit before the create button will
    	// proceed.
    	agreeCB.setChecked(false);
    	
    	agreeTV.setOnClickListener(new OnClickListener(){
 			
 			public void onClick(View v) {
 				// The agreement page is shown through the callback, not in this screen's own
 				// WebView.
 				String url = "http://service-host.example/blog/?page_id=405";
 				m_FoodDetailMessage.OnShowDetalWebView(url);
 			}           	
 	
 		});        
        
        app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = app_preferences.edit();
        
        // A single client is shared by both availability checks, the registration request and the
        // login request.
        params = new BasicHttpParams();
        client = new DefaultHttpClient(params);

        txtUN.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                // Validation happens only when the field loses focus; regaining focus resets the
                // colour to black.
                if (!hasFocus) {
                	// Names under four characters, such as "abc", are rejected before any network
                	// call.
                	if (txtUN.getText().length() < 4)
                	{
						txtUN.setTextColor(Color.RED);
                    	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
                    	adb.setTitle("Error!");
                    	adb.setMessage("User name too short.");
                    	adb.setPositiveButton("Ok",null);
                    	adb.show();
                	}
                	else
                	{
	                	if(hasInvalidCharacters(txtUN.getText().toString()))
	                	{
							txtUN.setTextColor(Color.RED);
	                    	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
	                    	adb.setTitle("Error!");
	                    	adb.setMessage("User name must only contains alphabets,numeric and hyphen (-),no space or other special characters allowed.Thanks");
	                    	adb.setPositiveButton("Ok",null);
	                    	adb.show();
	                	}
	                	else
	                	{
	                		// Network access runs on AsyncTask's background executor, because
	                		// Android does not allow it on the main thread.
	                		AsyncTask.execute(new Runnable() { public void run() {
	                		try
	                		{
		                        // The name is trimmed before encoding, so " bob " is checked as
		                        // "bob".
		                        String myUrl = "http://www.service-host.example/xml/verify_username.php?user_name=" + URLEncoder.encode(txtUN.getText().toString().trim(), "UTF-8");
		                        
		                        HttpResponse response = client.execute(new HttpGet(myUrl));
		                        InputStream is = response.getEntity().getContent();
		                        
		                        // convertStreamToString appends "\n" to every line, so a body that
		                        // is exactly the single line "0" arrives as "0\n" and means the
		                        // name is free; any other reply counts as taken.
		                        final String answer = convertStreamToString(is);
		                        mHandler.post(new Runnable() { public void run() {
		                        if (answer.equals("0\n"))
		                        {
		                        	isUsername = true; 
		    						txtUN.setTextColor(Color.GREEN);
		                        }
		                        else
		                        {
		                        	isUsername = false;
		                        	
		    						txtUN.setTextColor(Color.RED);
		                        	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
		                        	adb.setTitle("Error!");
		                        	adb.setMessage("User already exist.");
		                        	adb.setPositiveButton("Ok",null);
		                        	adb.show();
		                        }
		                        }});
	                		}
							catch(Exception ex)
							{
								// Any failure, whether encoding, network or stream, lands here;
								// isUsername keeps its previous value.
								mHandler.post(new Runnable() { public void run() {
		                    	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
		                    	adb.setTitle("No Network Connectivity");
		                    	adb.setMessage("ParkTimes is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@service-host.example");
		                    	adb.setPositiveButton("Ok",null);
		                    	adb.show();
								}});
							}
							}});
							}
                    	}
                    }
                else
				{
					txtUN.setTextColor(Color.BLACK);
				}
            }
        });
        
        // One watcher is attached to both password fields, so editing either field rechecks
        // whether they match.
        TextWatcher matchWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
				
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Both fields go black before each edit; onTextChanged then paints them green or
				// red.
				txtPW.setTextColor(Color.BLACK);
				txtCPW.setTextColor(Color.BLACK);
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Trimmed texts are compared, so "abc " matches "abc", and two empty fields also
				// count as a match.
				if(txtPW.getText().toString().trim().equals(txtCPW.getText().toString().trim()))
				{
					isPassword = true;
					txtPW.setTextColor(Color.GREEN);
					txtCPW.setTextColor(Color.GREEN);
				}
				else
				{
					isPassword = false;
					txtPW.setTextColor(Color.RED);
					txtCPW.setTextColor(Color.RED);
				}
			}
        };
        txtCPW.addTextChangedListener(matchWatcher);
        txtPW.addTextChangedListener(matchWatcher);
       
        txtEM.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                	if ( txtEM.getText().length() < 6)
                	{
						txtEM.setTextColor(Color.RED);
                    	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
                    	adb.setTitle("Error!");
                    	adb.setMessage("Invalid Email address.");
                    	adb.setPositiveButton("Ok",null);
                    	adb.show();
                	}
                	else
                	{
                		AsyncTask.execute(new Runnable() { public void run() {
                		try
                		{
	                        String myUrl = "http://www.service-host.example/xml/verify_useremail.php?user_email=" + URLEncoder.encode(txtEM.getText().toString().trim(), "UTF-8");
	                        
	                        HttpResponse response = client.execute(new HttpGet(myUrl));
	                        InputStream is = response.getEntity().getContent();
	                        
	                        final String answer = convertStreamToString(is);
	                        mHandler.post(new Runnable() { public void run() {
	                        // Same reply rule as the user name check: only a single line "0" marks
	                        // the address as available.
	                        if (answer.equals("0\n"))
	                        {
	                        	isEmail = true; 
	    						txtEM.setTextColor(Color.GREEN);
	                        }
	                        else
	                        {
	                        	isEmail = false;
	                        	
	    						txtEM.setTextColor(Color.RED);
	                        	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
	                        	adb.setTitle("Error!");
	                        	adb.setMessage("Email address already exist.");
	                        	adb.setPositiveButton("Ok",null);
	                        	adb.show();
	                        }
	                        }});
                		}
						catch(Exception ex)
						{
							mHandler.post(new Runnable() { public void run() {
	                    	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
	                    	adb.setTitle("No Network Connectivity");
	                    	adb.setMessage("ParkTimes is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@service-host.example");
	                    	adb.setPositiveButton("Ok",null);
	                    	adb.show();
							}});
						}
						}});
                		}
                    }
                else
				{
					txtEM.setTextColor(Color.BLACK);
				}
            }
        });
        
        btnNewUser.setOnClickListener(new OnClickListener() {
            public void onClick(View view1) {
            	// Checks run in order: agreement ticked, then all three validity flags, then the
            	// network request.
            	if (agreeCB.isChecked())
                {
	            	if (isUsername&&isEmail&&isPassword)
	            	{
	            		AsyncTask.execute(new Runnable() { public void run() {
	            		try
	            		{
		                	// All three values are trimmed and URL-encoded, so spaces or "&"
		                	// inside them cannot break the query string.
		                	String myUrl = "http://www.service-host.example/xml/user_register.php?user_name=" + URLEncoder.encode(txtUN.getText().toString().trim(), "UTF-8") + "&user_email=" + URLEncoder.encode(txtEM.getText().toString().trim(), "UTF-8") + "&user_password=" + URLEncoder.encode(txtPW.getText().toString().trim(), "UTF-8");
		     				
		     				HttpResponse response = client.execute(new HttpGet(myUrl));
		     				InputStream is = response.getEntity().getContent();
		     				// Only the first line of the reply is parsed; for example, "57\n"
		     				// gives id 57. A non-numeric reply throws, and the catch below shows
		     				// the connectivity dialog.
		     				int newUserId = Integer.parseInt(convertStreamToString(is).split("\n")[0]);
		     				
		     				// A positive id means the account was created; zero or a negative id
		     				// is reported as a duplicate email.
		     				if (newUserId > 0)
	                        {
		     					// From_NEW_USER marks that the stored account was just created on
		     					// this screen.
		     					editor.putInt("USER_ID", newUserId);
								editor.putInt("From_NEW_USER", 1);
								editor.putString("USER_EMAIL", txtEM.getText().toString().trim());
								editor.putString("USER_NAME", txtUN.getText().toString().trim());
								editor.commit();
								
								// log the new user in right away
							    String loginUrl = "http://www.service-host.example/iphone_login.php?user_name=" + URLEncoder.encode(txtUN.getText().toString().trim(), "UTF-8") + "&user_password=" + URLEncoder.encode(txtPW.getText().toString().trim(), "UTF-8");
								// The account is logged in right away with the same credentials
								// and the same client, still on the background thread.
								HttpResponse loginResponse = client.execute(new HttpGet(loginUrl));
								InputStream loginStream = loginResponse.getEntity().getContent();
								String loginResult = convertStreamToString(loginStream);
								// A reply longer than five characters is taken as a successful
								// login; shorter replies leave the registration values stored
								// above unchanged.
								if (loginResult.length() > 5) {
									// Tokens separated by "~" are read in this order: user id,
									// email, admin flag. The first two overwrite the values just
									// stored from registration.
									StringTokenizer st = new StringTokenizer(loginResult, "~");
									
									editor.putInt("USER_ID", Integer.parseInt(st.nextToken()));
									editor.putString("USER_EMAIL", st.nextToken());
									editor.putInt("USER_ISADMIN", Integer.parseInt(st.nextToken()));
									editor.putString("USER_NAME", txtUN.getText().toString().trim());
									editor.putInt("USER_ISLOGIN", 1);
									editor.commit();
								}
								
		                    	// The success dialog is posted to the UI thread after both
		                    	// requests finish, so it appears only after the preferences have
		                    	// been committed.
		                    	mHandler.post(new Runnable() { public void run() {
		                    	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
		                    	adb.setTitle("User Created!");
		                    	adb.setMessage("You have been successfully registered.");
		                    	adb.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
										// Passes the fixed value 8 to the back callback, not
										// openType, so the screen that follows registration
										// differs from the one reached by the back button.
										m_FoodDetailMessage.OnClickbackButton(8);
									}
		                    	});
		                    	adb.show();
		                    	}});
	                        }
		     				else
		     				{
		     					// Only the email field turns red here, because a non-positive id
		     					// is attributed to the email.
		     					mHandler.post(new Runnable() { public void run() {
		    					txtEM.setTextColor(Color.RED);
		                    	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
		                    	adb.setTitle("Error!");
		                    	adb.setMessage("Email address already exist.");
		                    	adb.setPositiveButton("Ok",null);
		                    	adb.show(); 
		     					}});
		     				}
	            		}
	    				catch(Exception ex)
	    				{
	    					mHandler.post(new Runnable() { public void run() {
	                    	AlertDialog.Builder adb=new AlertDialog.Builder(NewUserAC.this);
	                    	adb.setTitle("No Network Connectivity");
	                    	adb.setMessage("ParkTimes is experiencing connectivity problems at this time, please try again in a few minutes or you can email support at support@service-host.example");
	                    	adb.setPositiveButton("Ok",null);
	                    	adb.show(); 
	    					}});
	    				}
	    				}});
	            	}
	            	else
	            	{
    					// Reached when any of the three flags is false, including fields that were
    					// never left and so never validated.
    					AlertDialog.Builder adb = new AlertDialog.Builder(NewUserAC.this);
    					adb.setTitle("Error!");
    					adb.setMessage("You must fill all fields.");
    					adb.setPositiveButton("Ok", null);
    					adb.show();
	            	}
                }
                else
                {
					Toast.makeText(NewUserAC.this, "Please read and accept user agreement!", Toast.LENGTH_LONG).show();
                }
            }
        });
        
        //msg from top bar buttons
        btnBack = (ImageButton)findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new OnClickListener() {

            public void onClick(View view1) {
            	// Back navigation is entirely delegated to the callback, using the current static
            	// openType.
            	m_FoodDetailMessage.OnClickbackButton(openType);
            }
        });
        
        btnBackward = (ImageButton)findViewById(R.id.btnBackward);
        // Backward, refresh and forward are shared top-bar buttons that this screen hides because
        // it does not use them.
        btnBackward.setVisibility(View.INVISIBLE);

        btnRefresh = (ImageButton)findViewById(R.id.btnRefresh);
        btnRefresh.setVisibility(View.INVISIBLE);

        btnForward = (ImageButton)findViewById(R.id.btnForward);
        btnForward.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Reads the stream line by line and joins the lines with "\n" after each one. For example,
	 * "a\r\nb" becomes "a\nb\n", and an empty body becomes "". If reading fails partway, the text
	 * read so far is returned. The stream is closed in every case. Bytes are decoded with the
	 * platform default charset.
	 */
	private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
	
	/**
	 * Returns true unless the whole string consists of ASCII letters, digits and hyphens; for
	 * example, "bob-1" passes and "bob_1" fails. An empty string passes, but the caller rejects
	 * short names before calling this.
	 */
	public boolean hasInvalidCharacters(String usName)
	{
		boolean invalid=false;
        
        // The trailing "*" together with matches() means every character must belong to the class,
        // not just a prefix.
        String rexp = "[A-Za-z0-9-]*";
        Pattern pattern= Pattern.compile(rexp); 
        Matcher matcher=pattern.matcher(usName); 
        
        if(!matcher.matches())
        {
        	invalid=true;
        }
        return invalid;
    }

}
