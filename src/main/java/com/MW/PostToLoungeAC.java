/*
 * Lets a logged-in user send a message, with an optional picture, to the lounge chat endpoint as a
 * form POST. The picture travels through DashboardTabGroup's static fields. onCreate, pickPicture
 * and onResume point picUpload at this screen's image view. The pick result stores the decoded
 * bitmap and thumbnail and sets isImageSet, and post reads them back to build a Base64 JPEG.
 * PostAsynchTask sends the form and, on a reply of 1, records From_PostToLounge in preferences and
 * leaves through goBack, which either finishes or hands control to m_FoodDetailMessage.
 */
package com.MW;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.MW.app.MainTabBarActivity;
import com.MW.group.DashboardTabGroup;
import com.MW.group.LoungeTabGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Writes a message (with an optional picture) to the lounge. The picture is picked through the
 * gallery; when this screen runs inside DashboardTabGroup or LoungeTabGroup the group receives
 * the pick result and fills DashboardTabGroup's statics, otherwise this screen does it itself.
 */
public class PostToLoungeAC extends Activity {

	/**
	 * Host callback: post calls OnShowDetalFromList with 106 when no user is stored, and goBack
	 * calls OnClickbackButton when openType is above 2.
	 */
	public static FoodAC.FoodDetailMessage m_FoodDetailMessage;
	/**
	 * Set by the opener of this screen; values up to 2 make goBack simply finish this activity.
	 */
	public static int openType = 0;

	private static final String POST_URL = "http://www.themepark-lounge.example/insert_chat.php";
	/** Same request code the tab groups handle. */
	private static final int REQ_CODE_PICK_IMAGE = 1;
	/** Longer side of a decoded picture, in pixels (downsampled by a power of two). */
	private static final int IMAGE_MAX_SIZE = 400;
	/** Longer side of the preview thumbnail when the media store has none. */
	private static final int THUMB_MAX_SIZE = 96;

	EditText txtMessage;
	ImageView imgPicture;
	Button btnPickPicture, btnPost, btnBack;
	SharedPreferences app_preferences;
	/**
	 * Made once in onCreate and reused by the post task to store From_PostToLounge.
	 */
	SharedPreferences.Editor editor;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_to_lounge);

		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = app_preferences.edit();

		txtMessage = (EditText) findViewById(R.id.postLoungeMessage);
		imgPicture = (ImageView) findViewById(R.id.postLoungePicture);
		btnPickPicture = (Button) findViewById(R.id.postLoungePickPicture);
		btnPost = (Button) findViewById(R.id.postLoungeSend);
		btnBack = (Button) findViewById(R.id.postLoungeBack);

		// The tab groups show the picked picture in this view; a picture picked for another
		// screen (the profile picture) is not carried over.
		DashboardTabGroup.picUpload = imgPicture;
		DashboardTabGroup.isImageSet = false;

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		btnPickPicture.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pickPicture();
			}
		});

		btnPost.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				post();
			}
		});
	}

	private void pickPicture() {
		// Repeated here because another screen may have pointed these statics elsewhere meanwhile;
		// the reset also means a cancelled pick leaves nothing to send.
		DashboardTabGroup.picUpload = imgPicture;
		DashboardTabGroup.isImageSet = false;
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// The request goes through the group found by getPickGroup; with no group, this activity's
		// own onActivityResult below receives it.
		getPickGroup(this).startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
	}

	/**
	 * The enclosing tab group, which receives the pick result (a result for an activity nested
	 * deeper is not delivered), or the activity itself when there is none.
	 */
	public static Activity getPickGroup(Activity activity) {
		// Walks the whole parent chain, so a group several levels up is still found; with no
		// matching ancestor the activity itself is returned.
		Activity a = activity.getParent();
		while (a != null) {
			if (a instanceof DashboardTabGroup || a instanceof LoungeTabGroup) {
				return a;
			}
			a = a.getParent();
		}
		return activity;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each check must pass; a cancelled pick or a result without a Uri changes nothing here.
		if (requestCode == REQ_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null
				&& data.getData() != null) {
			String filePath = getPath(this, data.getData());
			if (filePath == null) {
				Toast.makeText(this, "Unable to load the picture.", Toast.LENGTH_SHORT).show();
				return;
			}
			Bitmap picture = decodeFile(new File(filePath), this);
			if (picture == null) {
				Toast.makeText(this, "Unable to load the picture.", Toast.LENGTH_SHORT).show();
				return;
			}
			// yourSelectedImage is what post compresses; picUploadBitmap is only for display, and
			// the full bitmap is shown when no thumbnail exists.
			DashboardTabGroup.yourSelectedImage = picture;
			DashboardTabGroup.picUploadBitmap = getImageThumbByPath(this, filePath);
			imgPicture.setImageBitmap(DashboardTabGroup.picUploadBitmap != null
					? DashboardTabGroup.picUploadBitmap : picture);
			// Set last, so it becomes true only once both bitmaps are stored.
			DashboardTabGroup.isImageSet = true;
		}
	}

	private void post() {
		String msg = txtMessage.getText().toString().trim();
		if (msg.length() == 0) {
			Toast.makeText(this, "Please write a message first.", Toast.LENGTH_SHORT).show();
			return;
		}
		// -1 is the default when USER_ID was never stored, and it is taken as not logged in.
		int u_id = app_preferences.getInt("USER_ID", -1);
		if (u_id == -1) {
			Toast.makeText(this, "Please log in before posting to the lounge.", Toast.LENGTH_SHORT).show();
			m_FoodDetailMessage.OnShowDetalFromList(106);
			return;
		}
		String uName = app_preferences.getString("USER_NAME", "");
		String image = null;
		// The picture is sent only after a successful pick since the last reset. It is encoded as
		// JPEG at quality 90, then Base64 without line breaks so the form value stays one line.
		if (DashboardTabGroup.isImageSet && DashboardTabGroup.yourSelectedImage != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DashboardTabGroup.yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			image = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		}
		// Parameter order is user id, name, message, image; image stays null when no picture was
		// chosen.
		new PostAsynchTask().execute(String.valueOf(u_id), uName, msg, image);
	}

	protected class PostAsynchTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(getDialogContext());
			progressDialog.setMessage("Posting...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
				nameValuePairs.add(new BasicNameValuePair("user_id", params[0]));
				nameValuePairs.add(new BasicNameValuePair("username", params[1]));
				nameValuePairs.add(new BasicNameValuePair("msg", params[2]));
				// A null picture leaves the Image field out of the form instead of sending an
				// empty value.
				if (params[3] != null) {
					nameValuePairs.add(new BasicNameValuePair("Image", params[3]));
				}
				HttpPost httpPost = new HttpPost(POST_URL);
				// UrlEncodedFormEntity percent-encodes each value in UTF-8, so Base64 characters
				// such as + / = arrive unchanged.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				// A status of 300 or above makes BasicResponseHandler throw, so the result is null
				// and the connectivity dialog shows.
				return new DefaultHttpClient().execute(httpPost, new BasicResponseHandler());
			} catch (Exception e) {
				Log.w("PostToLoungeAC", "post failed", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			if (result == null) {
				AlertDialog.Builder adb = new AlertDialog.Builder(getDialogContext());
				adb.setTitle("No Network Connectivity");
				adb.setMessage("The lounge is experiencing connectivity problems at this time, please try again in a few minutes.");
				adb.setPositiveButton("Ok", null);
				adb.show();
			} else if (result.trim().equals("1")) {
				Toast.makeText(PostToLoungeAC.this, "Posted", Toast.LENGTH_SHORT).show();
				// commit writes the flag synchronously, before goBack can leave this screen.
				editor.putInt("From_PostToLounge", 1);
				editor.commit();
				txtMessage.setText("");
				DashboardTabGroup.isImageSet = false;
				goBack();
			} else {
				Toast.makeText(PostToLoungeAC.this, "Your post was not accepted.", Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Dialogs need a window token: use the outermost activity when embedded. */
	private Activity getDialogContext() {
		// Climbs to the root activity, whose window can host dialogs; with no parent it returns
		// this.
		Activity a = this;
		while (a.getParent() != null) {
			a = a.getParent();
		}
		return a;
	}

	private void goBack() {
		// openType 0 to 2 just finishes; higher values let the host screen perform the back step.
		if (openType > 2)
			m_FoodDetailMessage.OnClickbackButton(openType);
		else
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-pointed on every resume because other screens may have redirected picUpload and the
		// tab bar's back hook while this one was paused.
		DashboardTabGroup.picUpload = imgPicture;
		MainTabBarActivity.backActionInterface = new MainTabBarActivity.BackActionInterface() {
			public void onBackAction() {
				goBack();
			}
		};
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	/**
	 * Decodes an image file downsampled by a power of two so that its longer side comes close to
	 * IMAGE_MAX_SIZE. Returns null when the file cannot be read or decoded.
	 */
	public static Bitmap decodeFile(File file, Activity activity) {
		return decodeScaled(file, IMAGE_MAX_SIZE);
	}

	private static Bitmap decodeScaled(File file, int maxSize) {
		FileInputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels; the stream is then
			// closed and reopened because that pass consumed it.
			options.inJustDecodeBounds = true;
			in = new FileInputStream(file);
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			int scale = 1;
			if (options.outHeight > maxSize || options.outWidth > maxSize) {
				// The exponent is log base 0.5 of maxSize over the longer side, rounded. With max
				// 400, a 1600 px side gives ratio 0.25, exponent 2, scale 4, so 400 px. A 1000 px
				// side gives ratio 0.4, exponent 1.32 rounding to 1, scale 2, so 500 px.
				scale = (int) Math.pow(2, (int) Math.round(Math.log(maxSize
						/ (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.5)));
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			in = new FileInputStream(file);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			// Closes whichever stream in last referred to; closing the first stream a second time
			// has no effect.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The file path behind a picked image: a content Uri is looked up in the media store's DATA
	 * column, a file Uri gives its own path. Null when there is none.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri without a scheme is treated as a plain file path.
		if (scheme == null || "file".equalsIgnoreCase(scheme)) {
			return uri.getPath();
		}
		if ("content".equalsIgnoreCase(scheme)) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				// moveToFirst is false when no row matches, and a missing column gives index -1;
				// both fall through to null.
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (columnIndex >= 0) {
						return cursor.getString(columnIndex);
					}
				}
			} catch (Exception e) {
				Log.w("PostToLoungeAC", "no path for " + uri, e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * The media store's thumbnail of the image at path; when the store has none, the file itself
	 * decoded small.
	 */
	public static Bitmap getImageThumbByPath(Context context, String path) {
		if (path == null) {
			return null;
		}
		Bitmap thumb = null;
		String[] projection = { MediaStore.Images.Media._ID };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
			if (cursor != null && cursor.moveToFirst()) {
				long id = cursor.getLong(0);
				thumb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id,
						MediaStore.Images.Thumbnails.MINI_KIND, null);
			}
		} catch (Exception e) {
			Log.w("PostToLoungeAC", "no media store thumbnail for " + path, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (thumb == null) {
			// The fallback uses the same power-of-two sampling: a 1600 px side with max 96 gives
			// ratio 0.06, exponent 4.06 rounding to 4, scale 16, so 100 px.
			thumb = decodeScaled(new File(path), THUMB_MAX_SIZE);
		}
		return thumb;
	}
}
