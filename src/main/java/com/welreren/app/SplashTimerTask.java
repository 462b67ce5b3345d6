package com.welreren.app;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final StartActivity startActivity;

	SplashTimerTask(StartActivity startActivity) {
		this.startActivity = startActivity;
	}

	@Override
	public void run() {
		Intent intent;
		// Redirect to GuideActivity if it is the first time launch the
		// application
		if (this.startActivity.settings.isFirstRun()) {
			// restore defaults
			this.startActivity.settings.restoreDefaults();
			intent = new Intent(this.startActivity, GuideActivity.class);
			intent.putExtra("entry", "start");
			this.startActivity.startActivity(intent);
			this.startActivity.finish();
		} else {
			// redirect to MainActivity
			intent = new Intent(this.startActivity, MainActivity.class);
			this.startActivity.startActivity(intent);
			this.startActivity.finish();
		}
	}
}
