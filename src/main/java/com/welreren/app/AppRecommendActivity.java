/*
 * Stand-in: the app-recommendation wall was an outside ad service and is not rebuilt here. This
 * screen only lets the settings row open and close a page in its place.
 */
package com.welreren.app;

import android.os.Bundle;
import android.view.View;

/**
 * 应用推荐（占位页）
 */
public class AppRecommendActivity extends NightModeActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_recommend);
		findViewById(R.id.btn_recommend_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view with this listener, so every click closes the page.
		finish();
	}
}
