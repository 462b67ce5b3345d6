package com.welreren.adapter;

import android.os.Handler;

/**如果在缓存中不存在的话，进行相应的新闻获取请求
 * 
 */
class LoadPageRunnable implements Runnable 
{
	final CenterPagerAdapter pagerAdapter;
	private final int category, page, pageSize ,channelId;
	private final String keyWord;
	private final Handler handler;

	LoadPageRunnable(CenterPagerAdapter centerpageradapter, int channelId,
			int category, String keyWord, int page, int pagesize,
			Handler handler) {
		super();
		pagerAdapter = centerpageradapter;
		this.channelId = channelId;
		this.category = category;
		this.keyWord = keyWord;
		this.page = page;
		this.pageSize = pagesize;
		this.handler = handler;
	}

	@Override
	public void run() {
		pagerAdapter.fetchNews(channelId, category, keyWord, page, pageSize, handler);
	}
}
