/*
 * Runs on the looper of the thread that creates it. For message 0, sent by DelayedSendTask, it
 * ends the header refresh and shows a short already-latest toast; it ignores any other message
 * code.
 */
package com.welreren.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welreren.view.PullToRefreshView;

/**
 * 提示已是最新内容的回调
 * 
 */
class LatestToastHandler extends Handler {
	final CenterPagerAdapter pagerAdapter;
	private final PullToRefreshView pullRefreshView;

	LatestToastHandler(CenterPagerAdapter pagerAdapter,
			PullToRefreshView pullRefreshView) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.pullRefreshView = pullRefreshView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			pullRefreshView.onHeaderRefreshComplete();

			Toast.makeText(pagerAdapter.context, "已经是最新内容", Toast.LENGTH_SHORT)
			.show();

			break;

		default:
			break;
		}
	}
}
