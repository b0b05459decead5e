/*
 * Hosts the lounge tab's child stack, starting it with LoungeAC, and handles gallery picks the
 * same way as DashboardTabGroup. The results go into that class's static fields, so a picture
 * chosen here shows in the dashboard's picUpload view. The work runs on the calling thread through
 * a Handler posted from a short-lived thread. onDestroy recycles those shared bitmaps as well, so
 * whichever group is destroyed first frees them for both.
 */
package com.MW.group;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;

import com.MW.LoungeAC;
import com.MW.app.MainTabBarActivity;
import com.MW.PostToLoungeAC;

import java.io.File;

public class LoungeTabGroup extends TabGroupActivity {
	private static final int REQ_CODE_PICK_IMAGE = 1;
	private Handler handler;
	/**
	 * Holds the most recently resolved path; it starts empty and is overwritten on each pick.
	 */
	private String filePath="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainTabBarActivity.setImageforDashBoard();
		
		// Passes TabIndex 1 and a fixed URL extra to the first child.
		startChildActivity("LoungeAC", new Intent(this, LoungeAC.class).putExtra("TabIndex", 1).putExtra("URL", "ABC"));
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		switch(requestCode) { 
		// Request code 1 is the only case handled; other codes and cancelled picks pass through
		// with no effect.
		case REQ_CODE_PICK_IMAGE:
			if(resultCode == RESULT_OK){  
				try {
					handler = new Handler();
					Thread t = new Thread() {
						
						public void run() {
							handler.post(new Runnable() {
								
					        	public void run() {
					        		try {
					        			Uri selectedImage = imageReturnedIntent.getData();
										String[] filePathColumn = {MediaStore.Images.Media.DATA};

										Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
										cursor.moveToFirst();

										int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
										filePath = cursor.getString(columnIndex);
										cursor.close();
										
										File img = new File(filePath);
										// Writes into DashboardTabGroup's statics rather than
										// fields of this class, so the dashboard's image view and
										// isImageSet reflect a pick made from this tab.
										DashboardTabGroup.yourSelectedImage = PostToLoungeAC.decodeFile(img, LoungeTabGroup.this);
										
										DashboardTabGroup.picUploadBitmap = getImageThumbByPath(LoungeTabGroup.this, filePath);
										DashboardTabGroup.picUpload.setImageBitmap(DashboardTabGroup.picUploadBitmap);
										DashboardTabGroup.isImageSet = true;
					        			
					        		}catch (Exception e) {
										e.printStackTrace();
									}
			                    }
			                });
			            }
			        };
			        t.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		break;
	}
		
	}
	
	// Simple method to fetch the thumbnail image from an image ID.
	private static Bitmap getImageThumb(Activity ctxt, int id) {
		return MediaStore.Images.Thumbnails.getThumbnail(
				ctxt.getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND, null);
	}

	// Simple method to fetch the thumbnail image from an image path.
	public static Bitmap getImageThumbByPath(Activity ctxt, String path) {
		String[] proj = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		Cursor cursor = ctxt.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
				MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
		cursor.moveToFirst();

		String id = cursor.getString(0); // this takes the first one of the list
		return getImageThumb(ctxt, Integer.valueOf(id));
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Frees bitmaps held in DashboardTabGroup's statics, so the dashboard group sees them as
    	// null afterwards.
    	if(DashboardTabGroup.yourSelectedImage!=null && DashboardTabGroup.picUploadBitmap!=null){
    		DashboardTabGroup.yourSelectedImage.recycle();
    		DashboardTabGroup.yourSelectedImage = null;
    		DashboardTabGroup.picUploadBitmap.recycle();
    		DashboardTabGroup.picUploadBitmap = null;
		}
        
    }
}
