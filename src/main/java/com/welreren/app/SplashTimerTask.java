package com.welreren.app;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final StartActivity activity;

	SplashTimerTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent;
		// Redirect to GuideActivity if it is the first time launch the
		// application
		if (this.activity.settings.isFirstRun()) {
			// restore defaults
			this.activity.settings.restoreDefaults();
			intent = new Intent(this.activity, GuideActivity.class);
			intent.putExtra("entry", "start");
			this.activity.startActivity(intent);
			this.activity.finish();
		} else {
			// redirect to MainActivity
			intent = new Intent(this.activity, MainActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
