package com.welreren.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welreren.app.R;
import com.welreren.data.ApiUrls;
import com.welreren.data.HttpUtil;
import com.welreren.model.IntBean;
import com.welreren.model.News;
import com.welreren.model.ReviewItem;
import com.welreren.model.SimpleItem;
import com.welreren.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pager over one prebuilt view per channel; the page position doubles as channelId and as the
 * cache key (as a String) in newsCache and newsAdapters.
 */
public class CenterPagerAdapter extends PagerAdapter {

	List channels = new ArrayList();
	Context context;
	int pageSize = 10;// 默认每页数量为10	
	List pageViews;
	IntBean category;// 搜索类别参数

	// 装载已经加载过的每個頻道的新聞緩存鍵值為channelId
	Map newsCache = new HashMap<String, List<News>>();
	// 每個頻道的適配器緩存鍵值為channelId
	Map newsAdapters = new HashMap<String, NewsListAdapter>();
	/**
	 * Shared by every channel and filled only while empty, so the first successful response
	 * supplies the banner for all channels.
	 */
	List bannerNews = new ArrayList();// 装载banner新闻
	ImageLoader imageLoader;

	public CenterPagerAdapter(List pageViews, List channels, ImageLoader imageLoader,
			Context context) {
		this.channels = channels;
		this.pageViews = pageViews;
		this.context = context;
		this.imageLoader = imageLoader;
	}

	/**获取新闻数据并更新
	 * @param channelId 频道索引，用作缓存键值
	 * @param siteId 站点id
	 * @param classIds 分类id，多个以逗号分隔
	 * @param page 页码
	 * @param pageSize 每页数量
	 * @param handler 接收请求结果的Handler
	 */
	final void fetchNews(int channelId, int siteId, String classIds, int page,
			int pageSize, Handler handler) {
		// arg1 carries the page so the handler can tell a header refresh (page 1) from a footer
		// load.
		Message msg = new Message();
		msg.arg1 = page;
		try {
			if (!HttpUtil.isNetworkAvailable(context)){ //检测网络是否可用
				msg.what = 401;
			} else {

				// 读取类别参数值
				int cat = this.category != null ? this.category.value : 0;
				// 装配URL
				String url = String.format(ApiUrls.newsListUrl, siteId,
						classIds, cat, page, pageSize);
				Log.i("CenterPagerAdapter", url);

				// 获取响应，解析结果集
				String result = HttpUtil.get(url);
				if (result != null && !result.equals("")) {
					JSONObject root = new JSONObject(result); // 转换成JSON对象
					int isOk = root.optInt("S"); // 请求结果标志
					String msgStr = root
							.optString("msg"); // 返回消息
					// Only this status parses the list; any other status still posts 400 with isOk
					// and msg so the handler can show msgStr.
					if (isOk == 10006) {
						// 读取列表集合
						List<News> newsList = null;
						// 第一页新建列表，其余页追加到缓存中的列表
						if (page == 1) {
							newsList = new ArrayList();
						} else {
							// Later pages go to a copy of the cached list, put back below: the
							// list an adapter holds is not changed off the UI thread.
							newsList = new ArrayList((List<News>) newsCache
									.get(String.valueOf(channelId)));
						}

						JSONObject listResult = root
								.optJSONObject("list");
						// optJSONArray gives null when the key is absent: then there are no banners
						JSONArray bannerArray = listResult.optJSONArray("PicNewsList");
						//只获取一次banner；各频道在各自的线程里同时加载
						synchronized (bannerNews) {
							if (bannerNews.size() == 0 && bannerArray != null) {
								for (int i = 0; i < bannerArray.length(); i++) {
									JSONObject bannerObj = bannerArray.getJSONObject(i);
									ReviewItem bannerItem = new ReviewItem();
									bannerItem.title = bannerObj.optString("NewsId");// 新闻ID
									bannerItem.content = bannerObj.optString("Path");// 访问地址
									bannerItem.author = bannerObj.optString("Title");// 新闻标题
									bannerItem.time = bannerObj.optString("PicPath");// 图片地址
									bannerNews.add(bannerItem);
								}
							}
						}
						JSONArray subNewsArray = listResult.optJSONArray("NewsList");
						for (int i = 0; i < subNewsArray.length(); i++) {
							JSONObject subNewsObj = subNewsArray.getJSONObject(i);
							News news = new News();
							news.newsId = subNewsObj.optString("NewsId");// 新闻id
							news.content = subNewsObj.optString("Content");// 新闻内容
							news.title = subNewsObj.optString("Title");// 新闻标题
							news.summary = subNewsObj.optString("Summary");// 新闻摘要
							news.addDate = subNewsObj.optString("AddDate");// 新闻日期
							news.classId = subNewsObj.optString("ClassId");// 分类id
							news.domain = subNewsObj.optString("Domain");// 新闻域名
							news.siteId = subNewsObj.optInt("SiteId");// 站点id
							news.commentCount = subNewsObj.optInt("CommentCount");// 新闻評論數量
							news.path = subNewsObj.optString("Path");// 新闻访问地址
							newsList.add(news);
						}
						// 存入缓存中
						// Every page replaces the cache entry with a new list; an adapter already
						// built still holds the old list.
						newsCache.put(String.valueOf(channelId),
								newsList);
					}

					msg.what = 400; // 标示请求结束
					Bundle data = new Bundle();
					data.putInt("isOk", isOk);
					data.putString("msgStr", msgStr);
					msg.setData(data);

				} else {
					msg.what = 402; // 获取数据失败
				}

			}
			// Sent from a worker thread; the handler runs on the thread whose Looper it was
			// created on.
			handler.sendMessage(msg); 
		} catch (Exception ex) {
			// 数据无法解析：与无数据一样提示，并结束刷新状态
			ex.printStackTrace();
			msg.what = 402;
			handler.sendMessage(msg);
		}
	}

	/**加载指定頻道的內容
	 * @param channelId 频道索引，用作缓存键值
	 * @param siteId 站点id
	 * @param classIds 分类id，多个以逗号分隔
	 * @param page 页码
	 * @param pageSize 每页数量
	 * @param resultHandler 用于处理加载内容之后的结果通知
	 * @param toastHandler 用于处理最新内容的通知
	 * @param pullRefreshView 用于处理正在加载的状态显示
	 * @param cache 为true时即使已有缓存也重新加载第一页
	 */
	final void loadPage(int channelId, int siteId, String classIds, int page,
			int pageSize, Handler resultHandler, Handler toastHandler,
			PullToRefreshView pullRefreshView, boolean cache) {
		// 判断該頻道内容是否已存在,如果存在則不重新加載,只提示已是最新内容
		if (newsCache.containsKey(String.valueOf(channelId))
				&& page == 1 && !cache) {
			Timer timer = new Timer();
			timer.schedule(new DelayedSendTask(this, toastHandler, timer), 500);
		} else if (newsCache.containsKey(String.valueOf(channelId))
				&& page > 1) {
			// 如果在缓存中存在，但是需要翻页，则调用翻页逻辑处理
			new Thread(new LoadMoreRunnable(this, channelId, siteId, classIds,
					page, pageSize, resultHandler)).start();
		} else {
			// 如果不存在，则从网络中获取新闻
			pullRefreshView.headerRefreshing();
			// The header spinner is started here; finishLoading or LatestToastHandler must end it.
			new Thread(new LoadPageRunnable(this, channelId, siteId, classIds,
					page, pageSize, resultHandler)).start();
		}
	}


	/**通知PullToRefreshView更改状态
	 * @param page 页码值，用于判断是下拉还是上拉的刷新
	 * @param pullRefreshView 更改状态的视图
	 */
	void finishLoading(int page, PullToRefreshView pullRefreshView) {
		// Page 1 came from a pull-down, later pages from a pull-up, so the matching indicator is
		// reset.
		if (page == 1)
			pullRefreshView.onHeaderRefreshComplete();
		else
			pullRefreshView.onFooterRefreshComplete();
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are reused from pageViews rather than inflated, so the same View object is
		// returned for the key check below.
		container.addView((View) pageViews.get(position));
		ListView newsList = (ListView) ((View) pageViews.get(position)).findViewById(
				R.id.LtV_content_news);

		PullToRefreshView pullRefreshView = (PullToRefreshView) ((View) pageViews.get(
				position)).findViewById(R.id.content_pull_refresh_view);

		// 下载完成后的回调
		LoadResultHandler loadResultHandler = new LoadResultHandler(this,
				newsList, position, pullRefreshView);
		// 负责已是最新内容的提示
		LatestToastHandler toastHandler = new LatestToastHandler(this,
				pullRefreshView);

		newsList.setOnItemClickListener(new ItemClickListener(this, position));

		// 用户下拉到一定程度之后的回调
		pullRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(
				this, position, loadResultHandler, toastHandler,
				pullRefreshView));
		// 用户上拉到一定程度之后的回调
		pullRefreshView.setOnFooterRefreshListener(new FooterRefreshListener(
				this, position, loadResultHandler, toastHandler,
				pullRefreshView));

		// 首次进行第一页的加载
		this.loadPage(position, ((SimpleItem) channels.get(position)).count,
				((SimpleItem) channels.get(position)).name, 1, pageSize,
				loadResultHandler, toastHandler, pullRefreshView, true);

		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			// With a single page the view is left attached.
			if(pageViews.size()>1)container.removeView((View) pageViews.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void finishUpdate(ViewGroup viewgroup) 
	{
		super.finishUpdate(viewgroup);
	}
}
