package com.MW;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host set-up where Robolectric's stand-ins differ from a phone: an embedded activity's parent is
 * the group that started it and its finish goes there, a TabActivity's TabHost is the one in its layout, and a tab's
 * indicator sits in the TabWidget, where the tab host's code looks it up by index.
 */
public class HostShadows {

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowTabHost {
		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			super.addTab(spec);
			View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
			if (indicator != null) {
				((ViewGroup) indicator.getParent()).removeView(indicator);
				getTabWidget().addView(indicator);
			}
		}
	}

	@Implements(Activity.class)
	public static class ActivityShadow extends ShadowActivity {
		@RealObject
		protected Activity activity;

		@Implementation
		@Override
		protected Activity getParent() {
			return ReflectionHelpers.getField(activity, "mParent");
		}

		/** As on a phone, an embedded activity's finish goes to its parent. */
		@Implementation
		@Override
		protected void finish() {
			Activity parent = getParent();
			if (parent != null) parent.finishFromChild(activity);
			else super.finish();
		}
	}

	@Implements(ActivityGroup.class)
	public static class ActivityGroupShadow extends ActivityShadow {
	}

	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ActivityGroupShadow {
		@Implementation
		protected TabHost getTabHost() {
			return (TabHost) activity.findViewById(android.R.id.tabhost);
		}
	}
}
