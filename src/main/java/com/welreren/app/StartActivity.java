/*
 * Shows the splash layout with a zoom transition and schedules a SplashTimerTask for 1500 ms later
 * on the Timer's thread. The task reads the settings field, so settings is created before the
 * schedule call.
 */
package com.welreren.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

import com.welreren.store.PrefStore;

/**
 * 启动画面
 */
public class StartActivity extends Activity{
	Timer timer;
	TimerTask splashTask;
	PrefStore settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		// 开启动画
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		// Store Settings
		settings = new PrefStore(this);
		
		//进入首页
		timer = new Timer();
		splashTask = new SplashTimerTask(this);
		timer.schedule(splashTask, 1500);
	}

	// 离开启动画面后不再进入下一页
	@Override
	protected void onDestroy() {
		// cancel also stops a task that has not run yet, so no next screen opens after the splash
		// is gone.
		timer.cancel();
		super.onDestroy();
	}
}
