/*
 * Keeps the banner's indicator dots in step with the pager: when a page is selected it asks the
 * owning NewsListAdapter to highlight the dot at that index, and it ignores scrolling and state
 * changes.
 */
package com.welreren.adapter;

import android.support.v4.view.ViewPager;

/**
 * banner翻页时更新指示点
 * 
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

	final NewsListAdapter newsListAdapter;

	BannerPageChangeListener(NewsListAdapter newsListAdapter) {
		this.newsListAdapter = newsListAdapter;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageSelected(int currentPage) {
		newsListAdapter.updateIndicator(newsListAdapter.indicatorViews, currentPage);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

}
