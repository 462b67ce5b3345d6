/*
 * Turns fetchNews's messages into list updates for one channel. Code 400 carries the server's
 * status and message, 401 means no network and 402 a failed or unreadable response, and arg1 holds
 * the page number. Each known code ends the pull-to-refresh state, using the page to pick header
 * or footer.
 */
package com.welreren.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.welreren.data.AppUtil;
import com.welreren.model.News;
import com.welreren.view.PullToRefreshView;

import java.util.List;

/**
 * 下载完成后的回调
 * 
 */
class LoadResultHandler extends Handler 
{
	final CenterPagerAdapter pagerAdapter;
	private final ListView newsList;
	private final int position;
	private final PullToRefreshView pullRefreshView;

	LoadResultHandler(CenterPagerAdapter pagerAdapter, ListView newsList, int position, PullToRefreshView pullRefreshView) {
		super();
		this.pagerAdapter = pagerAdapter;
		this.newsList = newsList;
		this.position = position;
		this.pullRefreshView = pullRefreshView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int page = msg.arg1;
		switch (msg.what) {
		case 400:
			
			int isOk = msg.getData().getInt("isOk");
			String msgStr = msg.getData().getString("msgStr");
			// Only status 10006 means the cache entry was rebuilt; any other status shows the
			// server's message and leaves the list as it was.
			if (isOk == 10006) {
				// 记录当前的位置
				int lastposition = newsList.getFirstVisiblePosition();
				NewsListAdapter adapter = null;
				// 適配器緩存,如果存在在以上次加載數據的基礎上進行修改
				if (pagerAdapter.newsAdapters.containsKey(String.valueOf(position))) {
					adapter = (NewsListAdapter) pagerAdapter.newsAdapters
							.get(String.valueOf(position));
					adapter.notifyDataSetChanged();
				} else {
					// 设置数据适配器
					adapter = new NewsListAdapter(pagerAdapter.context,
							((List<News>) pagerAdapter.newsCache
									.get(String.valueOf(position))),
							pagerAdapter.imageLoader, pagerAdapter.bannerNews,position);

				}

				// A new adapter wraps the cache's current list, which holds every page loaded so
				// far. Passing the position as type means only channel 0 gets a banner header.
				newsList.setAdapter(adapter);

				newsList.smoothScrollToPosition(lastposition);
				newsList.setSelection(lastposition);

				pagerAdapter.finishLoading(page, pullRefreshView);

			} else {
				AppUtil.showToast(pagerAdapter.context, msgStr);
				pagerAdapter.finishLoading(page, pullRefreshView);
			}
			break;
		case 402:			
			AppUtil.showToast(pagerAdapter.context, "数据获取失败！");
			pagerAdapter.finishLoading(page, pullRefreshView);

			break;
		case 401:
			AppUtil.showToast(pagerAdapter.context, "网络连接异常！");
			pagerAdapter.finishLoading(page, pullRefreshView);
			break;
		default:
			break;
		}
	}
}
