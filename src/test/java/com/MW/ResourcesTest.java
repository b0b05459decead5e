package com.MW;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Every layout, drawable and font the code names comes from the packaged resources. */
public class ResourcesTest extends AppTestBase {

	@Test
	public void everyLayoutDrawableAndFontLoads() throws Exception {
		Activity activity = null;
		for (Field f : R.layout.class.getFields()) {
			// A fresh activity each: the two map layouts hold a fragment under the same id.
			activity = Robolectric.buildActivity(Activity.class).setup().get();
			assertNotNull(f.getName(), activity.getLayoutInflater().inflate(f.getInt(null), new FrameLayout(activity), false));
		}
		for (Field f : R.drawable.class.getFields()) {
			assertNotNull(f.getName(), activity.getResources().getDrawable(f.getInt(null)));
		}
		assertNotNull(Typeface.createFromAsset(activity.getAssets(), "fonts/Avenir_Heavy.ttf"));
		assertNotNull(Typeface.createFromAsset(activity.getAssets(), "fonts/Avenir_45_Book.ttf"));
	}
}
