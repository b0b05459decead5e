/*
 * DisplayImage records which URL each view should show, serves cached bitmaps at once, and
 * otherwise hands a PhotoLoader to a three-thread pool. The loader downloads the bitmap, caches it
 * and posts to the main thread. The picture is set only if the view still maps to that URL,
 * checked through the shared imageViews map.
 */
package com.MW.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads pictures into ImageViews. A picture already loaded comes from memory at once; otherwise it
 * is downloaded on a background thread and set on the UI thread, unless the view has been reused
 * for another URL in the meantime (list rows are recycled).
 */
public class ImageLoader {

	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * Weak keys drop the entry for a view once nothing else refers to it; the value is the URL the
	 * view should show now.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Daemon threads keep the pool from holding the process open; at most three downloads run at
	 * once.
	 */
	private final ExecutorService executorService = Executors.newFixedThreadPool(3, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			t.setDaemon(true);
			return t;
		}
	});
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Recording the URL first makes any pending load for the view's earlier URL stale; a null
		// URL is stored as "" so it matches no download.
		imageViews.put(imageView, url == null ? "" : url);
		Bitmap bitmap = url == null ? null : memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// Clears the picture a recycled view may still show while the new one loads.
		imageView.setImageDrawable(null);
		if (url == null || url.length() == 0) {
			return;
		}
		executorService.submit(new PhotoLoader(url, imageView));
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("ImageLoader", "Error loading " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private boolean imageViewReused(String url, ImageView imageView) {
		String current = imageViews.get(imageView);
		return current == null || !current.equals(url);
	}

	private class PhotoLoader implements Runnable {
		private final String url;
		private final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		@Override
		public void run() {
			// Skips the download if the view has moved to another URL before this task starts.
			if (imageViewReused(url, imageView)) {
				return;
			}
			final Bitmap bitmap = download(url);
			if (bitmap != null) {
				// A failed download is not cached, so a later DisplayImage for the same URL tries
				// again.
				memoryCache.put(url, bitmap);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the main thread, since the view may have been reused during
					// the download; the bitmap stays cached either way.
					if (bitmap != null && !imageViewReused(url, imageView)) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}
}
