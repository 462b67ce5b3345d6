/*
 * Reloads page 1 of its channel when the list is pulled down.
 */
package com.welreren.adapter;

import android.os.Handler;

import com.welreren.model.SimpleItem;
import com.welreren.view.OnHeaderRefreshListener;
import com.welreren.view.PullToRefreshView;

/**
 * 用户下拉到一定程度之后的回调
 * 
 */
class HeaderRefreshListener implements OnHeaderRefreshListener 
{
	final CenterPagerAdapter pagerAdapter;

	private final int position;

	private final Handler toastHandler;// 用于处理最新内容的通知
	private final Handler resultHandler;// 用于处理加载内容之后的结果通知
	private final PullToRefreshView pullRefreshView;

	HeaderRefreshListener(CenterPagerAdapter pagerAdapter, int position,
			Handler resultHandler, Handler toastHandler,
			PullToRefreshView pullRefreshView) {
		this.pagerAdapter = pagerAdapter;
		this.position = position;

		this.resultHandler = resultHandler;
		this.toastHandler = toastHandler;
		this.pullRefreshView = pullRefreshView;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Passing false for cache means no request is made once the channel has a cache entry:
		// loadPage only schedules the already-latest toast, which also ends the header refresh.
		// Only a channel with no entry yet, such as one whose first load failed, is fetched again.
		pagerAdapter.loadPage(position, ((SimpleItem) pagerAdapter.channels.get(position)).count,
				((SimpleItem) pagerAdapter.channels.get(position)).name, 1,
				pagerAdapter.pageSize, resultHandler, toastHandler,
				pullRefreshView, false);
	}
}
