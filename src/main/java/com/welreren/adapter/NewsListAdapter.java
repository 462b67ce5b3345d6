/*
 * Shows one channel's news as list rows. For type 0, when banner items exist, it adds a header at
 * position 0 holding a banner ViewPager with one indicator dot per banner. The header is built
 * once, on first request, and kept in headerView. Its pager uses BannerAdapter over bannerViews
 * and bannerNews, which are filled in the same loop so their indices line up, and
 * BannerPageChangeListener calls updateIndicator as pages change. Every news position is shifted
 * by one while the header is present.
 */
package com.welreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welreren.app.R;
import com.welreren.data.AppUtil;
import com.welreren.model.News;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter 
{
	View headerView;
	LinearLayout indicatorLayout;
	ViewPager viewPager;

	List newsList = new ArrayList();
	List bannerNews = new ArrayList();
	Context context;
	ImageLoader imageLoader;
	boolean useBanner = true;
	List bannerViews = new ArrayList();
	/**
	 * Final and package-visible because BannerPageChangeListener passes this same list back into
	 * updateIndicator.
	 */
	final List indicatorViews = new ArrayList();

	LayoutInflater inflater;
	int type;
	
	public NewsListAdapter(Context context, List newsList,
			ImageLoader imageLoader,List bannerNews,int type) {
		this.newsList = newsList;
		this.bannerNews = bannerNews;
		this.context = context;
		this.imageLoader = imageLoader;
		inflater = LayoutInflater.from(context);
		this.type = type;
	}

	/**
	 * Marks the dot at currentPage as checked and all others as normal; a page outside the list
	 * leaves every dot normal.
	 */
	final void updateIndicator(List indicatorViews, int currentPage) {
		for (int i = 0; i < indicatorViews.size(); i++) {
			if (i == currentPage) {
				((ImageView) indicatorViews.get(i))
						.setImageResource(R.drawable.ico_flash_check);
			} else {
				((ImageView) indicatorViews.get(i))
						.setImageResource(R.drawable.ico_flash_nomal);
			}
		}
	}

	public News getNews(int position) {
		// With the header, position 1 is the first news item: position 3 reads newsList index 2.
		if(type==0&&bannerNews.size()>0){
			return (News)newsList.get(position-1);
		}else{
			return (News)newsList.get(position);
		}
		
	}

	@Override
	public int getCount() {
		if(type==0&&bannerNews.size()>0){
			// With the header, 10 news items give 11 rows.
			return newsList.size()+1;
		}else{
			return newsList.size();
		}		
	}

	@Override
	public Object getItem(int position) {
		return getNews(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder viewHolder;
		View nlView;
		if(type==0&&bannerNews.size()>0){
			// 填充banner头部视图
						
			if (position == 0) {
				// A later call for position 0 returns the same header, so the banner pages and
				// dots are not rebuilt.
				if (headerView == null) {
					headerView = inflater.inflate(R.layout.item_content2, null);
					viewPager = (ViewPager) headerView
							.findViewById(R.id.img_vPager);
					indicatorLayout = (LinearLayout) headerView
							.findViewById(R.id.lyt_content_labImg);

					// 设置固定宽度
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
						// 如果sdk 版本大于3.2
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								AppUtil.getScreenSize(context).x, AppUtil
										.getScreenSize(context).x * 3 / 5);
						// The pager is as wide as the screen and three fifths as tall: a width of
						// 720 pixels gives a height of 432.
						viewPager.setLayoutParams(lp);
					} else {
						// Older versions read the width from the default display, and the cast
						// needs context to be an Activity.
						Display display = ((Activity) context).getWindowManager()
								.getDefaultDisplay();
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(display.getWidth(),
								display.getWidth() * 3 / 5);
						viewPager.setLayoutParams(lp);
					}
					
					// 填充viewpager中的图片，为指示灯创建数组	
					for (int i = 0; i < bannerNews.size(); i++) {
						View imgPagerV = inflater.inflate(R.layout.view_img_pager, null);
						bannerViews.add(imgPagerV);
						ImageView indicator = new ImageView(context);
						indicator.setImageResource(R.drawable.point1);
						indicator.setPadding(4, 0, 4, 0);
						indicatorViews.add(indicator);
						indicatorLayout.addView(indicator);
					}
					// Highlights the first dot to match the pager's starting page.
					updateIndicator(indicatorViews, 0);
					viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
					// 翻页适配器
					BannerAdapter imgAdapter = new BannerAdapter(context,bannerViews,bannerNews,imageLoader);
					// 设置适配器给viewPager
					viewPager.setAdapter(imgAdapter);

				}

				nlView = headerView;
			} else {

				// A new row is inflated on every call instead of reusing convertView; the adapter
				// reports one view type, so a recycled view could be the banner header.
				nlView = inflater.inflate(R.layout.item_newslist, null);
				viewHolder = new NewsViewHolder(nlView);
				nlView.setTag(viewHolder);
				viewHolder.title.setText(getNews(position).title);
				viewHolder.addTime.setText(getNews(position).addDate);
				viewHolder.summary.setText(getNews(position).summary);
				viewHolder.commentCount.setText(String.valueOf(getNews(position).commentCount));
				
			}

		}
		else 
		{
			nlView = inflater.inflate(R.layout.item_newslist, null);
			viewHolder = new NewsViewHolder(nlView);
			nlView.setTag(viewHolder);
			viewHolder.title.setText(getNews(position).title);
			viewHolder.addTime.setText(getNews(position).addDate);
			viewHolder.summary.setText(getNews(position).summary);
			viewHolder.commentCount.setText(String.valueOf(getNews(position).commentCount));
			
		}

		return nlView;
	}
}
