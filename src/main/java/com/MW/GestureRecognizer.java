package com.MW;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports horizontal flings as onSwipeLeft / onSwipeRight. It never consumes
 * the touch, so the view still scrolls and handles taps.
 */
public class GestureRecognizer implements View.OnTouchListener {

	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private GestureDetector gestureDetector;

	public GestureRecognizer() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector needs a Context, so it is made on the first touch.
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(v.getContext(), new SwipeListener());
		}
		gestureDetector.onTouchEvent(event);
		return false;
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	private final class SwipeListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			if (Math.abs(diffX) > Math.abs(diffY)
					&& Math.abs(diffX) > SWIPE_THRESHOLD
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
				if (diffX > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}
				return true;
			}
			return false;
		}
	}
}
