/*
 * Wraps a load made when loadPage finds no usable cache entry, so fetchNews waits on the network
 * off the UI thread. It does the same work as LoadMoreRunnable, and the outcome reaches the UI
 * only as a message to the handler.
 */
package com.welreren.adapter;

import android.os.Handler;

/**如果在缓存中不存在的话，进行相应的新闻获取请求
 * 
 */
class LoadPageRunnable implements Runnable 
{
	final CenterPagerAdapter pagerAdapter;
	private final int siteId, page, pageSize, channelId;
	private final String classIds;
	private final Handler handler;

	LoadPageRunnable(CenterPagerAdapter pagerAdapter, int channelId,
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
