/*
 * Loads the next page of a channel when the list is pulled up, working out the page number from
 * how many items the channel's cache entry holds. Each listener is tied to one channel position,
 * which is also the cache key. The channel's name is sent as the class ids and its count as the
 * site id.
 */
package com.welreren.adapter;

import android.os.Handler;

import com.welreren.model.News;
import com.welreren.model.SimpleItem;
import com.welreren.view.OnFooterRefreshListener;
import com.welreren.view.PullToRefreshView;

import java.util.List;

/**
 * 用户上拉到一定程度之后的回调，加载下一页
 * 
 */
class FooterRefreshListener implements OnFooterRefreshListener 
{
	final CenterPagerAdapter pagerAdapter;
	private final int position;	
	private final Handler toastHandler;// 用于处理最新内容的通知
	private final Handler resultHandler;// 用于处理加载内容之后的结果通知
	private final PullToRefreshView pullRefreshView;

	FooterRefreshListener(CenterPagerAdapter pagerAdapter, int position, Handler resultHandler,
			Handler toastHandler, PullToRefreshView pullRefreshView) 
	{
		this.pagerAdapter = pagerAdapter;
		this.position = position;
		this.resultHandler = resultHandler;
		this.toastHandler = toastHandler;
		this.pullRefreshView = pullRefreshView;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		List<News> newsList = (List<News>) pagerAdapter.newsCache.get(String.valueOf(position));
		// 首页尚未加载成功时没有可追加的页：收起底部，下拉刷新可重新加载
		if (newsList == null) {
			pullRefreshView.onFooterRefreshComplete();
			return;
		}
		int size = newsList.size();
		int pageSize = pagerAdapter.pageSize;
		String classIds = ((SimpleItem) pagerAdapter.channels.get(position)).name;
		int siteId = ((SimpleItem) pagerAdapter.channels.get(position)).count;
		// Next page from the cached count rounded up: 20 items with pageSize 10 gives page 3; a
		// short last page of 15 also gives 3, which comes back empty.
		int nextPage = (size + pageSize - 1) / pageSize + 1;
		// With a cached list and a page above 1, loadPage takes the load-more path. An empty
		// cached list gives (0+9)/10+1 = 1, so page 1 is fetched again with the header shown as
		// refreshing.
		pagerAdapter.loadPage(position, siteId,
				classIds,
				nextPage, pagerAdapter.pageSize,
				resultHandler, toastHandler, pullRefreshView,
				true);
	}

}
