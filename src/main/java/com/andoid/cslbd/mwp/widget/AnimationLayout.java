package com.andoid.cslbd.mwp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import com.MW.R;

/**
 * A layout with a sidebar under its content. It needs two children, with the ids
 * animation_layout_sidebar and animation_layout_content. The content fills the layout; the
 * sidebar sits at the left edge, three quarters of the layout wide (or its own width when the
 * layout gives it a fixed one), and is hidden while closed. Opening slides the content right by
 * the sidebar's width, closing slides it back. The state changes at once (isOpening() answers
 * the new state right after openSidebar() / closeSidebar()); only the picture is animated.
 * While open, a touch on the content goes to Listener.onContentTouchedWhenOpening().
 */
public class AnimationLayout extends ViewGroup {

	public interface Listener {
		void onSidebarOpened();

		void onSidebarClosed();

		/**
		 * Called when the content is touched while the sidebar is open. Return true to take the
		 * touch (the content then does not get it).
		 */
		boolean onContentTouchedWhenOpening();
	}

	private static final int DURATION = 250;

	private View mSidebar;
	private View mContent;
	private int mSidebarWidth;
	private boolean mOpened;
	/** True while the rest of a gesture taken by onContentTouchedWhenOpening is swallowed. */
	private boolean mTouchTaken;
	private Listener mListener;

	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mSidebar = findViewById(R.id.animation_layout_sidebar);
		mContent = findViewById(R.id.animation_layout_content);
		if (mSidebar == null || mSidebar.getParent() != this) {
			throw new IllegalArgumentException("AnimationLayout needs a child with id animation_layout_sidebar");
		}
		if (mContent == null || mContent.getParent() != this) {
			throw new IllegalArgumentException("AnimationLayout needs a child with id animation_layout_content");
		}
		// The content is drawn last, so it covers the sidebar.
		if (indexOfChild(mContent) < indexOfChild(mSidebar)) {
			bringChildToFront(mContent);
		}
		mSidebar.setVisibility(View.INVISIBLE);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public boolean isOpening() {
		return mOpened;
	}

	public void toggleSidebar() {
		if (mOpened) {
			closeSidebar();
		} else {
			openSidebar();
		}
	}

	public void openSidebar() {
		if (mOpened) {
			return;
		}
		mOpened = true;
		mSidebar.setVisibility(View.VISIBLE);
		slideContent(-mSidebarWidth);
		requestLayout();
		if (mListener != null) {
			mListener.onSidebarOpened();
		}
	}

	public void closeSidebar() {
		if (!mOpened) {
			return;
		}
		mOpened = false;
		mSidebar.setVisibility(View.INVISIBLE);
		slideContent(mSidebarWidth);
		requestLayout();
		if (mListener != null) {
			mListener.onSidebarClosed();
		}
	}

	/**
	 * The content is laid out at its new place at once; the animation starts it fromX pixels away
	 * from there.
	 */
	private void slideContent(int fromX) {
		if (fromX == 0) {
			return;
		}
		TranslateAnimation animation = new TranslateAnimation(fromX, 0, 0, 0);
		animation.setDuration(DURATION);
		mContent.startAnimation(animation);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		int sidebarWidth = width * 3 / 4;
		LayoutParams sidebarParams = mSidebar.getLayoutParams();
		if (sidebarParams != null && sidebarParams.width > 0 && sidebarParams.width < width) {
			sidebarWidth = sidebarParams.width;
		}
		mSidebarWidth = sidebarWidth;

		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		mSidebar.measure(MeasureSpec.makeMeasureSpec(sidebarWidth, MeasureSpec.EXACTLY), heightSpec);
		mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		mSidebar.layout(0, 0, mSidebarWidth, height);
		int offset = mOpened ? mSidebarWidth : 0;
		mContent.layout(offset, 0, offset + width, height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mTouchTaken = false;
			if (mOpened && ev.getX() >= mContent.getLeft()) {
				if (mListener != null) {
					mTouchTaken = mListener.onContentTouchedWhenOpening();
				} else {
					closeSidebar();
					mTouchTaken = true;
				}
			}
		}
		return mTouchTaken;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mTouchTaken) {
			int action = ev.getAction();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mTouchTaken = false;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
