/*
 * Keeps a back stack of child activities inside one tab. Each child runs under
 * LocalActivityManager with a unique id, its window's decor view is added to a ViewAnimator, and
 * mIdList records the ids in push order. startChildActivity pushes with a left push animation,
 * while finishFromChild pops with a right pull animation and restarts the previous child.
 * removeGroup trims the stack back to its first entry. The back key finishes the top child, which
 * Android routes to finishFromChild.
 */
package com.MW.group;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ViewAnimator;

import com.MW.R;

import java.util.ArrayList;

public class TabGroupActivity extends ActivityGroup 
{
	/**
	 * Static and overwritten by every group's onCreate, so it refers to whichever tab group was
	 * created last.
	 */
	public static Activity tabGroup;
    static final String tag = "TabGroupActivity";
    protected ArrayList<String> mIdList;
    /**
     * Shared by all groups and reset to 0 only when some group's last child finishes. It suffixes
     * ids: with count at 0, starting FoodAC gives FoodAC0, and the next start in any group gets
     * suffix 1.
     */
    private static int count = 0;
   
    private ViewAnimator mViewAnimator;//for switching activities
    
    @Override public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        tabGroup = this;
      //saves all activity ids
        if (mIdList == null) mIdList = new ArrayList<String>();
        mViewAnimator = new ViewAnimator(this);
        setContentView(mViewAnimator);
    }

    //called when a child Activity of the current tab finishes; returns to the previous Activity
    @Override
    public void finishFromChild(Activity child) 
    {
    	try {
			LocalActivityManager manager = getLocalActivityManager();
			// With fewer than two ids there is nothing to go back to, so the whole group finishes.
			// Otherwise, for [A0, B1], B1 is destroyed and its view removed, index drops to 0, and
			// A0 is started again.
			int index = mIdList.size()-1;
			if (index < 1) {count = 0;	finish();}
			else
			{
				Window newWindow = manager.destroyActivity(mIdList.get(index), true);
				View view = null;
				if(newWindow != null){view = newWindow.getDecorView();}
				if(view != null)
				{
					mViewAnimator.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_right_in));
					mViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_right_out));
					//switch animations to pull from left (back action)
					mViewAnimator.showPrevious();
					mViewAnimator.removeView(view);
				}
				mIdList.remove(index);
				index--;
				String lastId = mIdList.get(index);
				Activity lastActivity = manager.getActivity(lastId);
				Intent lastIntent = lastActivity.getIntent();
				// Re-sends the previous child its own original intent under its existing id.
				manager.startActivity(lastId, lastIntent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public void startChildActivity(String Id, Intent intent) 
    {
		// Only a child whose window yields a decor view is recorded in mIdList, but the counter
		// advances either way, so ids stay unique.
		String newId = Id+(count++);
		Window window = getLocalActivityManager().startActivity(newId, intent);
		View view = null;
		if(window!= null){view = window.getDecorView();}
		if (view != null) 
		{
			mViewAnimator.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			mViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			//switch animations to push from right (forward action)
			mViewAnimator.addView(view);
			mViewAnimator.showNext();
			mIdList.add(newId);
		}
    }
    
  //Handle special button presses
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {
    	boolean handled = false;
	    // Back is consumed here and turned into finishing the top child; other keys get the
	    // default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	              onBackPressed();
	              handled = true;
	    } else 
	    {
	              handled = super.onKeyUp(keyCode, event);
	    }
	    return handled;
    }
  
    @Override
    public void onBackPressed() 
    {
    	// With an empty list nothing happens. Finishing the only remaining child closes the group
    	// through finishFromChild.
    	int length = mIdList.size();
	    if(length >= 1)
	    {
	    	Activity current = getLocalActivityManager().getActivity(mIdList.get(length-1));
	    	current.finish();
	    }
    }

    //destroys all activities on the view except the first one
    public void removeGroup()
    {
    	// With zero or one id it returns at once. Otherwise it restarts the first child with its
    	// own intent, destroys ids 1 onward and rebuilds the animator around the first view alone,
    	// so [A0, B1, C2] becomes [A0].
    	if(mIdList == null || mIdList.size() <= 1)   return;
    	else
    	{
	    	int listSize = mIdList.size();
			String firstViewId = mIdList.get(0);
			Activity firstActivity = getLocalActivityManager().getActivity(firstViewId);
			Intent firstIntent = firstActivity.getIntent();
			View firstview = getLocalActivityManager().startActivity(firstViewId,firstIntent).getDecorView();
			Window currentWindow;
			//from i=1, we destroy all stored activities within the tab
			for (int i = 1; i < listSize; i++) 
			{
				currentWindow = getLocalActivityManager().destroyActivity(mIdList.get(i), true);
				currentWindow.getDecorView();
			}
			mViewAnimator.removeAllViews();
			mViewAnimator.addView(firstview);
			mViewAnimator.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_right_in));
			mViewAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.pull_right_out));
			mViewAnimator.showPrevious();
			mIdList.clear();
			mIdList.add(firstViewId);
    	} 
    }
}
