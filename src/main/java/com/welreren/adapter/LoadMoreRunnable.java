package com.welreren.adapter;

import android.os.Handler;

/**
 * 翻页加载动作，缓存中已存在时加载后续页
 * 
 */
class LoadMoreRunnable implements Runnable 
{
	final CenterPagerAdapter pagerAdapter;
	private final int category, page, pageSize, channelId;
	private final String keyWord;
	private final Handler handler;

	LoadMoreRunnable(CenterPagerAdapter centerpageradapter, int channelId,
			int category, String keyWord, int page, int pageSize,
			Handler handler) {
		super();
		pagerAdapter = centerpageradapter;
		this.channelId = channelId;
		this.category = category;
		this.keyWord = keyWord;
		this.page = page;
		this.pageSize = pageSize;
		this.handler = handler;
	}

	@Override
	public void run() {
		pagerAdapter.fetchNews(channelId, category, keyWord, page, pageSize, handler);
	}
}
