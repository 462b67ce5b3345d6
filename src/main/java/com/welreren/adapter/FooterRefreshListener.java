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
	private final Handler loadHandler;// 用于处理最新内容的通知
	private final Handler refreshHandler;// 用于处理加载内容之后的结果通知
	private final PullToRefreshView pullRefreshView;

	FooterRefreshListener(CenterPagerAdapter centerpageradapter, int pos, Handler handler,
			Handler handler1, PullToRefreshView pulltorefreshview) 
	{
		pagerAdapter = centerpageradapter;
		position = pos;
		refreshHandler = handler;
		loadHandler = handler1;
		this.pullRefreshView = pulltorefreshview;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		List <News>info = (List <News>)pagerAdapter.newsCache.get(String.valueOf(position));
		// 首页尚未加载成功时没有可追加的页：收起底部，下拉刷新可重新加载
		if (info == null) {
			pullRefreshView.onFooterRefreshComplete();
			return;
		}
		int size = (int)info.size();
		int pageSize = pagerAdapter.pageSize;
		int i = (int)1;
		String str1 = ((SimpleItem) pagerAdapter.channels.get(position)).name;
		int count = ((SimpleItem) pagerAdapter.channels.get(position)).count;
		// Next page from the cached count rounded up: 20 items with pageSize 10 gives page 3; a
		// short last page of 15 also gives 3, which comes back empty.
		int pagesize =  (size + pageSize - 1)/pageSize+ i;
		pagerAdapter.loadPage(position,count,
				str1,
				pagesize, pagerAdapter.pageSize,
				refreshHandler, loadHandler, pullRefreshView,
				true);
	}

}
