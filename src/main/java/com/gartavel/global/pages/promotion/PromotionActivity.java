/*
 * Shows a promotion screen: an action bar titled for promotion over a WebView that loads the
 * launching intent's eventData extra as a URL, with JavaScript, window opening, database storage
 * and the app cache turned on and file access turned off.
 */
package com.gartavel.global.pages.promotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.gartavel.R;
import com.gartavel.global.view.ActionBarListener;
import com.gartavel.global.view.ActionBarView;

public class PromotionActivity extends Activity implements ActionBarListener{
	
	/**
	 * Lint warns on any call that enables JavaScript in a WebView, so that warning is suppressed
	 * for this method.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion);
		ActionBarView actionBar = (ActionBarView) findViewById(R.id.promotion_action_bar);
		actionBar.setTitle("推广页面");
		actionBar.setActionBarListener(this);
		
		// If the extra is absent, the WebView is never set up or loaded and stays blank.
		String eventData = getIntent().getStringExtra("eventData");
		if(eventData != null){
			WebView wb = (WebView) findViewById(R.id.promotion_webview);		
			wb.getSettings().setAppCacheEnabled(true);
			wb.getSettings().setDatabaseEnabled(true);
			wb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			wb.getSettings().setJavaScriptEnabled(true);
			wb.getSettings().setDatabaseEnabled(true);	
			wb.getSettings().setAllowFileAccess(false);
			wb.loadUrl(eventData);
		}
	}

	/**
	 * The action bar calls this back through the listener registered in onCreate; the tap runs
	 * normal back handling and then finishes the activity.
	 */
	@Override
	public void onBackArrowClicked(View BTN) {
		this.onBackPressed();
		this.finish();
	}
}
