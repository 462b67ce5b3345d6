/*
 * Posts empty message 0 to the handler when the timer fires, then cancels its own Timer so that
 * timer's thread ends after this single run.
 */
package com.welreren.adapter;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 延迟向Handler发送消息0，然后取消计时器
 * 
 */
class DelayedSendTask extends TimerTask {
	final CenterPagerAdapter pagerAdapter;

	private final Handler handler;
	private final Timer timer;

	DelayedSendTask(CenterPagerAdapter pagerAdapter, Handler handler,
			Timer timer) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.handler = handler;
		this.timer = timer;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
		timer.cancel();
	}
}
