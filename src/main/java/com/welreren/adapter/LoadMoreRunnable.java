/*
 * Carries the arguments of a later-page request so fetchNews can run on a worker thread; the
 * result goes back to the UI as a message to the given handler rather than by touching views here.
 */
package com.welreren.adapter;

import android.os.Handler;

/**
 * 翻页加载动作，缓存中已存在时加载后续页
 * 
 */
class LoadMoreRunnable implements Runnable 
{
	final CenterPagerAdapter pagerAdapter;
	private final int siteId, page, pageSize, channelId;
	private final String classIds;
	private final Handler handler;

	LoadMoreRunnable(CenterPagerAdapter pagerAdapter, int channelId,
			int siteId, String classIds, int page, int pageSize,
			Handler handler) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.channelId = channelId;
		this.siteId = siteId;
		this.classIds = classIds;
		this.page = page;
		this.pageSize = pageSize;
		this.handler = handler;
	}

	@Override
	public void run() {
		pagerAdapter.fetchNews(channelId, siteId, classIds, page, pageSize, handler);
	}
}
