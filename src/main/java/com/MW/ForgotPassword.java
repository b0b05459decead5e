/*
 * Takes the email the user typed, sends it URL-encoded in a GET request to the reset endpoint off
 * the main thread, and shows the outcome both in txtStatus and in a dialog. The click handler
 * rejects blank input and starts ForgotPasswordAsynchTask; the task's pre step shows the
 * activity's progressDialog, and its post step cancels that dialog before reporting.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Asks for the account's email and has the backend send a password reset mail to it. Started
 * standalone from LoginAC.
 */
public class ForgotPassword extends Activity {

	EditText txtEmail;
	Button btnSend, btnBack;
	TextView txtStatus;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);

		txtEmail = (EditText) findViewById(R.id.forgotEmail);
		btnSend = (Button) findViewById(R.id.forgotSend);
		btnBack = (Button) findViewById(R.id.forgotBack);
		txtStatus = (TextView) findViewById(R.id.forgotStatus);

		btnSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String email = txtEmail.getText().toString().trim();
				// Input is trimmed first, so whitespace alone counts as empty and never reaches
				// the task.
				if (email.length() == 0) {
					Toast.makeText(ForgotPassword.this, "Please enter your email address.", Toast.LENGTH_SHORT).show();
					return;
				}
				new ForgotPasswordAsynchTask().execute(email);
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected class ForgotPasswordAsynchTask extends AsyncTask<String, Void, String> {
		/**
		 * Saved in doInBackground so onPostExecute can name the address in the success message.
		 */
		String email;

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(ForgotPassword.this, "", "Sending...");
		}

		@Override
		protected String doInBackground(String... params) {
			email = params[0];
			try {
				String myUrl = "http://www.waitapp.example/forgot_password.php?user_email="
						+ URLEncoder.encode(email, "UTF-8");
				// BasicResponseHandler returns the body as text and throws for a status of 300 or
				// above, so such replies end as null, like a network failure.
				return new DefaultHttpClient().execute(new HttpGet(myUrl), new BasicResponseHandler());
			} catch (Exception e) {
				Log.w("ForgotPassword", "request failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			String title;
			String message;
			// Null means the request failed, and a trimmed body of exactly 1 means the mail was
			// sent. Any other body is shown as an unknown email.
			if (result == null) {
				title = "No Network Connectivity";
				message = "The service is experiencing connectivity problems at this time, please try again in a few minutes.";
			} else if (result.trim().equals("1")) {
				title = "Password Reset";
				message = "A password reset mail has been sent to " + email + ".";
			} else {
				title = "Password Reset";
				message = "No account with this email";
			}
			txtStatus.setText(message);
			AlertDialog.Builder adb = new AlertDialog.Builder(ForgotPassword.this);
			adb.setTitle(title);
			adb.setMessage(message);
			adb.setPositiveButton("Ok", null);
			adb.show();
		}
	}
}
