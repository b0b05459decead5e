/*
 * An AsyncTask whose background step only logs; it keeps the given Context and exposes a Handler,
 * created during construction and so bound to that thread's Looper, plus an unset Runnable.
 */
package com.MW;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

public class InterstitialActivity extends AsyncTask<Void, Void, Void> {
	
	Context context;
	
	@Override
	protected Void doInBackground(Void... params) {
		Log.d("interest","asyc");
		return null;
	}
	 public InterstitialActivity(Context context) {
		      this.context = context;
		  }
	 public Handler handler = new Handler();
	 public Runnable runnable;
	
	 	}
