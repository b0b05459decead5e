package com.MW;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

/**
 * Shows the guide page named by the "URL" extra. The guide screen that opened it finished itself
 * on pause, so Back starts that screen again (named by the "AC" extra) and ends this one.
 */
public class PlatWebView extends Activity {

	WebView webView;
	ImageButton back;
	ProgressBar progressBar;
	String url = "";
	int activity = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plat_webview);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			url = extras.getString("URL");
			activity = extras.getInt("AC");
		}

		back = (ImageButton) findViewById(R.id.platWebBack);
		progressBar = (ProgressBar) findViewById(R.id.platWebProgress);
		webView = (WebView) findViewById(R.id.platWebView);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToCaller();
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.INVISIBLE);
			}
		});
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	/**
	 * AC: 1 PlatSaveToday, 2 Plat50Things, 3 PlatBestFood, 4 PlatRainyDay, 5 PlatAnnualPass,
	 * 6 PlatPlanVacation; any other value just closes this screen.
	 */
	private void backToCaller() {
		Class<?> caller = null;
		switch (activity) {
		case 1:
			caller = PlatSaveToday.class;
			break;
		case 2:
			caller = Plat50Things.class;
			break;
		case 3:
			caller = PlatBestFood.class;
			break;
		case 4:
			caller = PlatRainyDay.class;
			break;
		case 5:
			caller = PlatAnnualPass.class;
			break;
		case 6:
			caller = PlatPlanVacation.class;
			break;
		default:
			break;
		}
		if (caller != null) {
			startActivity(new Intent(PlatWebView.this, caller));
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		backToCaller();
	}
}
