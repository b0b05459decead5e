package com.MW;

import android.widget.ImageView;
import com.MW.app.MainTabBarActivity;
import com.androidquery.AQuery;
import org.junit.Test;

public class H13DebugTest extends AppTestBase {
	@Test
	public void dbg() throws Exception {
		DashBoardMenuAC d = startDashboard();
		ImageView other = new ImageView(host);
		new AQuery(host).id(other).image("http://www.parkapp.example/images/bg/1.png", true, true, 100, 0, null, AQuery.FADE_IN_NETWORK);
		new AQuery(MainTabBarActivity.current).id(R.id.imageView1).image("http://www.parkapp.example/images/bg/1.png", true, true, 480, R.drawable.backg, null, AQuery.FADE_IN_NETWORK, Float.MAX_VALUE);
		ImageView hv = (ImageView) host.findViewById(R.id.imageView1);
		for (int i = 0; i < 30; i++) { idle(); Thread.sleep(100); }
		System.out.println("DBG1 " + hv.getDrawable() + " tag " + hv.getTag(AQuery.TAG_URL) + " other " + other.getDrawable());
	}
}
