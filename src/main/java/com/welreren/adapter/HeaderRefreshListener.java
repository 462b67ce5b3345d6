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

	private final Handler loadHandler;// 用于处理最新内容的通知
	private final Handler refreshHandler;// 用于处理加载内容之后的结果通知
	private final PullToRefreshView pullRefreshView;

	HeaderRefreshListener(CenterPagerAdapter centerpageradapter, int pos,
			Handler handler, Handler handler1,
			PullToRefreshView pulltorefreshview) {
		pagerAdapter = centerpageradapter;
		position = pos;

		// The first handler gets results and the second gets the toast, matching the order
		// loadPage expects.
		refreshHandler = handler;
		loadHandler = handler1;
		this.pullRefreshView = pulltorefreshview;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pagerAdapter.loadPage(position, ((SimpleItem) pagerAdapter.channels.get(position)).count,
				((SimpleItem) pagerAdapter.channels.get(position)).name, 1,
				pagerAdapter.pageSize, refreshHandler, loadHandler,
				pullRefreshView, false);
	}
}
