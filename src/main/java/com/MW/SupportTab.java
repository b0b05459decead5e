/*
 * Collects a name, email address and comment, checks them on the send button and mails a support
 * report built from them plus the device model, app version name, Android SDK level and the stored
 * user name. The mail is sent on a worker thread while a progress dialog shows; the outcome comes
 * back as message 1 (sent) or 2 (failed) to MailHandler, which runs on the UI thread. Both the
 * cancel button and the system back key go through onClickBackButton, whose behaviour depends on
 * the static openType and m_FoodDetailMessage set by the screen that opens this one.
 */
package com.MW;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.MW.util.Mail;

public class SupportTab extends Activity {
	private EditText editEmail;
	private EditText editName;
	private EditText editComment;
	private Button btnSend;
	private Button btnCancle;
	private ProgressDialog progressDialog;
	/**
	 * Static, so one value is shared by every instance and read when the user leaves; it stays 0
	 * unless other code changes it.
	 */
	static public int openType = 0;
	static public FoodAC.FoodDetailMessage m_FoodDetailMessage;
	/**
	 * Created in onCreate on the UI thread, so messages sent to it from the mail thread are
	 * handled on the UI thread.
	 */
	public MailHandler handler;
	private static String SUBJECT = "MouseWait Support Request";
	private String[] toAddr = { "support@parkfeed.example" };
	/**
	 * Read once in onCreate from the default preferences key "USER_NAME"; "Not Logged In" is used
	 * when the key is absent.
	 */
	private String u_name;
	/**
	 * deviceName, appVersionName and deviceOSVrsion are filled at the end of onCreate and read by
	 * the send thread, which can only start after a later click.
	 */
	private String deviceName;
	private String appVersionName;
	private String deviceOSVrsion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support_activity);
		
		editEmail = (EditText) findViewById(R.id.supportEmail);
		editName = (EditText) findViewById(R.id.supportname);
		editName.requestFocus();
		editComment = (EditText) findViewById(R.id.suppportUerComment);
		btnSend = (Button) findViewById(R.id.btnSendMail);
		
		
		SharedPreferences app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		u_name = app_preferences.getString("USER_NAME","Not Logged In");

		
		handler = new MailHandler();
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order (name, email, comment, then email format) and only the first
				// failure shows a toast. Emptiness is a test for exactly "", so a field holding
				// only spaces passes.
				if (editName.getText().toString().equals("")) {
					Toast.makeText(SupportTab.this, "Please Enter Name",
							Toast.LENGTH_SHORT).show();
				} else if (editEmail.getText().toString().equals("")) {
					Toast.makeText(SupportTab.this,
							"Please Enter Email Address", Toast.LENGTH_SHORT)
							.show();
				} else if (editComment.getText().toString().equals("")) {
					Toast.makeText(SupportTab.this, "Please Enter Comment",
							Toast.LENGTH_SHORT).show();
				} else {
					boolean validEmail = Patterns.EMAIL_ADDRESS.matcher(
							editEmail.getText().toString()).matches();
					if (validEmail) {
						// The dialog is shown before the thread starts and is dismissed only by
						// MailHandler once the result arrives.
						progressDialog = ProgressDialog.show(
								SupportTab.this, "",
								"Email is Sending to Support");
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);

						// Sending runs off the UI thread so the screen stays responsive; the
						// result is reported only through handler messages.
						new Thread(new Runnable() {
							@Override
							public void run() {
								
								Mail mail = new Mail();
								mail.setTo(toAddr);
								mail.setSubject(SUBJECT);
								mail.setFrom(editEmail.getText().toString());
								
								// Every field is labelled and separated by a blank line. If the
								// package lookup failed, appVersionName is null and the report
								// shows the text "null".
								String reportAttached = "Name:- "+editName.getText().toString()+"\n\nEmail:- "+editEmail.getText().toString()+"\n\nUserComment:- \n"+editComment.getText().toString()+"\n\nDeviceName:- "+deviceName+"\n\nApplication Version:- "+appVersionName+"\n\nDevice Android Version:- "+deviceOSVrsion+"\n\nMouseWait User Name:- "+u_name+"\n";

								Log.v("CustomeReport", "CustomeReport:- "+reportAttached);
								
								if (reportAttached!=null)	{
									mail.setBody(reportAttached);
									try {
										mail.send();
										// what = 1 means sent; the catch below sends what = 2 for
										// any exception thrown by send.
										Message msg = Message.obtain();
										msg.what = 1;
										handler.sendMessage(msg);
									} catch (Exception e) {
										Message msg = Message.obtain();
										msg.what = 2;
										handler.sendMessage(msg);
										e.printStackTrace();
									}
									
								}

							}
						}).start();

					} else {
						Toast.makeText(SupportTab.this,
								"Please Enter Valid Email Address",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		btnCancle = (Button) findViewById(R.id.btnCancle);
		btnCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SupportTab.this.onClickBackButton();				
			}
		});
		
		// MODEL is the device's model string. SDK_INT is stored as text, for example "19".
		deviceName = android.os.Build.MODEL;
		PackageInfo pInfo = null;
		try {
			pInfo = SupportTab.this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {			
			e.printStackTrace();
		}
		
		// When the lookup throws, pInfo stays null and appVersionName keeps its default null.
		if (pInfo!=null)
			appVersionName = pInfo.versionName;
		
		deviceOSVrsion = String.valueOf(android.os.Build.VERSION.SDK_INT);

	}
	
	/**
	 * super.onBackPressed is not called, so the back key never finishes the screen directly;
	 * onClickBackButton decides.
	 */
	public void onBackPressed() {
		onClickBackButton();
		Log.v("BAck","Pressing back button of emulator");
	}

	private class MailHandler extends Handler {
		public void handleMessage(Message msg) {
			// After a successful send, the screen is left only if the dialog is still showing; a
			// second success message therefore does nothing.
			if (msg.what == 1) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					 SupportTab.this.onClickBackButton();
				}
			} else if (progressDialog != null && progressDialog.isShowing()) {
				// 2: the mail was not sent; the form stays filled in for another try.
				progressDialog.dismiss();
				Toast.makeText(SupportTab.this, "Sending failed. Please try again later.", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	/**
	 * With openType 0, back finishes this screen. Any other value is handed to m_FoodDetailMessage, which
	 * must be set before then. Every non-zero branch passes the same value.
	 */
	private void onClickBackButton() {
		if (openType == 0) {
			finish();
		} else if (openType == 1) {
			m_FoodDetailMessage.OnClickbackButton(openType);
		} else if (openType == 2) {
			m_FoodDetailMessage.OnClickbackButton(2);
		} else if (openType == 3) {
			m_FoodDetailMessage.OnClickbackButton(openType);
		} else if (openType == 4) {
			m_FoodDetailMessage.OnClickbackButton(openType);
		} else {
			m_FoodDetailMessage.OnClickbackButton(openType);
		}
		
	}
}
