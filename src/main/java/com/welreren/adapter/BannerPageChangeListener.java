package com.welreren.adapter;

import android.support.v4.view.bn;

/**
 * banner翻页时更新指示点
 * 
 */
class BannerPageChangeListener implements bn {

	final NewsListAdapter newsListAdapter;

	BannerPageChangeListener(NewsListAdapter newslistadapter) {
		newsListAdapter = newslistadapter;
	}

	@Override
	public void b(int i) {
	}

	@Override
	public void a(int currentPage) {
		// Only page selection changes the indicator; scroll and state callbacks do nothing.
		newsListAdapter.updateIndicator(newsListAdapter.indicatorViews, currentPage);
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

}
