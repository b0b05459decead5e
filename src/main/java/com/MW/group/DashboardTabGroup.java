/*
 * Hosts the dashboard tab's child stack, starting it with DashBoardMenuAC. It turns a gallery pick
 * into two bitmaps kept in static fields, which LoungeTabGroup also reads and writes. For request
 * code 1 with RESULT_OK, a new thread only posts the work back through a Handler made on the
 * calling thread, so the path lookup, decoding and ImageView update run on that thread. onDestroy
 * recycles both bitmaps, but only when both are set.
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
import android.widget.ImageView;

import com.MW.DashBoardMenuAC;
import com.MW.PostToLoungeAC;

import java.io.File;

public class DashboardTabGroup extends TabGroupActivity {
	/**
	 * Static so LoungeTabGroup can reach it; the posted task calls setImageBitmap on it, and if it
	 * is still null that throws and is caught there.
	 */
	public static ImageView picUpload;
	public static Bitmap yourSelectedImage = null;
	public static Bitmap picUploadBitmap = null;
	private Handler handler;
	/**
	 * Set true after a pick is fully processed; nothing in this class sets it back to false, not
	 * even onDestroy.
	 */
	public static boolean isImageSet;
	private String filePath="";
	private static final int REQ_CODE_PICK_IMAGE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        	startChildActivity("DashBoardMenuAC", new Intent(this, DashBoardMenuAC.class));
    }
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

		switch(requestCode) { 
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

										// Resolves the returned content URI to a file path through
										// the media DATA column; the finally block closes the
										// cursor even if reading the column throws.
										Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
										try {
											cursor.moveToFirst();

											int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
											filePath = cursor.getString(columnIndex);
										} finally {
											cursor.close();
										}
										
										File img = new File(filePath);
										// The two bitmaps come from different sources: decodeFile
										// reads the file itself, while getImageThumbByPath goes
										// through the media store by path.
										yourSelectedImage = PostToLoungeAC.decodeFile(img, DashboardTabGroup.this);
										
										picUploadBitmap = getImageThumbByPath(DashboardTabGroup.this, filePath);
						    			picUpload.setImageBitmap(picUploadBitmap);
						    			isImageSet = true;
						    			
					        			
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
		// managedQuery ties this cursor to the activity's lifecycle, so it is not closed here.
		Cursor cursor = ctxt.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
				MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
		cursor.moveToFirst();

		String id = cursor.getString(0); // this takes the first one of the list
		return getImageThumb(ctxt, Integer.valueOf(id));
	}
	
	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Both bitmaps are recycled and cleared together; if only one is set, neither is touched.
    	if(yourSelectedImage!=null && picUploadBitmap!=null){
			yourSelectedImage.recycle();
			yourSelectedImage = null;
			picUploadBitmap.recycle();
			picUploadBitmap = null;
		}
        
    }
}
