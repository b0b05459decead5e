package com.MW;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.android.vending.billing.BillingStore;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class GuideTest extends AppTestBase {

	@After
	public void notBought() {
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, false);
	}

	private InsidersGuide openGuide() {
		final InsidersGuide guide = (InsidersGuide) startTab("insider");
		ShadowActivity.IntentForResult purchase = shadowOf((Activity) host).getNextStartedActivityForResult();
		assertEquals(PurchaseItem.class.getName(), purchase.intent.getComponent().getClassName());
		Activity item = Robolectric.buildActivity(PurchaseItem.class, purchase.intent).setup().get();
		System.out.println("RC " + shadowOf(item).getResultCode()+" req "+purchase.requestCode+" who "+org.robolectric.util.ReflectionHelpers.getField(guide,"mEmbeddedID")+" same "+(host.getLocalActivityManager().getActivity("insider")==guide));
		shadowOf((Activity) host).receiveResult(purchase.intent, shadowOf(item).getResultCode(), null);
		idle();
		return guide;
	}

	@Test
	public void explore() throws Exception {
		startDashboard();
		BillingStore.setPurchased(BillingStore.SKU_GUIDE, true);
		final InsidersGuide guide = openGuide();
		final ListView list = (ListView) guide.findViewById(R.id.mainList);
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast()+" dlg "+org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
		for (int k=0;k<40;k++){ idle(); Thread.sleep(100);} 
		System.out.println("ADAPTER " + list.getAdapter()+" "+(list.getAdapter()==null?-1:list.getAdapter().getCount()));
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		System.out.println("ROWS " + list.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
	}
}
