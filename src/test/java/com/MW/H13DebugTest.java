package com.MW;

import android.widget.ListView;
import com.MW.app.MainTabBarActivity;
import org.junit.Test;

public class H13DebugTest extends AppTestBase {
	@Test
	public void dbg() {
		DashBoardMenuAC d = startDashboard();
		ListView lv = (ListView) d.findViewById(R.id.messagelist);
		int i = java.util.Arrays.asList(DashBoardMenuAC.MENUE).indexOf("Food- Menus");
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		idle();
		System.out.println("DBG shown " + shown(d) + " back=" + MainTabBarActivity.backActionInterface.getClass() + " openType=" + WebViewAC.openType + " parent=" + shown(d).getParent());
		shown(d).finish();
		idle();
		System.out.println("DBG after finish shown " + shown(d) + " finishing=" );
	}
}
