package com.MW;

import android.widget.ImageView;
import com.MW.app.MainTabBarActivity;
import com.androidquery.AQuery;
import org.junit.Test;

public class H13DebugTest extends AppTestBase {
	@Test
	public void dbg() throws Exception {
		DashBoardMenuAC d = startDashboard();
		new AQuery(MainTabBarActivity.current).id(R.id.imageView1).image("http://www.parkapp.example/images/bg/1.png", true, true, 480, R.drawable.backg, null, AQuery.FADE_IN_NETWORK, Float.MAX_VALUE);
		ImageView hv = (ImageView) host.findViewById(R.id.imageView1);
		for (int i = 0; i < 30; i++) { idle(); Thread.sleep(100); }
		System.out.println("DBG1 " + hv.getDrawable() + " tag " + hv.getTag(AQuery.TAG_URL));
		new AQuery(MainTabBarActivity.current).id(R.id.imageView1).image("http://www.parkapp.example/images/bg/2.png", true, true, 480, R.drawable.backg, null, AQuery.FADE_IN_NETWORK, AQuery.RATIO_PRESERVE);
		for (int i = 0; i < 30; i++) { idle(); Thread.sleep(100); }
		System.out.println("DBG2 " + hv.getDrawable() + " tag " + hv.getTag(AQuery.TAG_URL));
		new AQuery(MainTabBarActivity.current).id(R.id.imageView1).image("http://www.parkapp.example/images/bg/3.png", true, true, 480, R.drawable.backg, null, AQuery.FADE_IN_NETWORK, 0);
		for (int i = 0; i < 30; i++) { idle(); Thread.sleep(100); }
		System.out.println("DBG3 " + hv.getDrawable() + " tag " + hv.getTag(AQuery.TAG_URL));
	}
}
