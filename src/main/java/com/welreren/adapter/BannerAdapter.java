/*
 * Shows banner stories as pages in the news list header. Each page is a prebuilt view from
 * pageViews. When the pager creates a page, its title text and picture are filled from the
 * bannerNews item at the same index. Pictures load through the shared ImageLoader, and tapping one
 * goes to BannerClickListener. pageViews and bannerNews must line up index for index;
 * NewsListAdapter builds one view per banner item to keep that true.
 */
package com.welreren.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.welreren.app.R;
import com.welreren.model.ReviewItem;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
	List pageViews;
	List bannerNews = new ArrayList();
	Context context;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	int count;

	public BannerAdapter(Context context, List pageViews, List bannerNews,
			ImageLoader imageLoader) {
		this.context = context;
		this.pageViews = pageViews;
		this.bannerNews = bannerNews;
		count = pageViews.size();
		this.imageLoader = imageLoader;
		// One placeholder drawable is shown while loading, for an empty address and on failure.
		// Images are cached in memory and on disk, and a corner radius of 0 leaves them square.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default_one)
				.showImageForEmptyUri(R.drawable.img_default_one)
						.showImageOnFail(R.drawable.img_default_one).cacheInMemory().cacheOnDisc()
						.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return pageViews.size();

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			container.addView((View) pageViews.get(position));
			// 绑定标题和图片
			TextView title = (TextView) ((View) pageViews.get(position))
					.findViewById(R.id.txt_content_title);
			ImageView newsImage = (ImageView) ((View) pageViews.get(position))
					.findViewById(R.id.img_content_news);
			// The author and time fields hold the banner's Title and PicPath, as
			// CenterPagerAdapter.fetchNews fills them.
			title.setText(((ReviewItem) bannerNews.get(position)).author);
			// 獲取網絡圖片
			String imagePath = ((ReviewItem) bannerNews.get(position)).time;
			imageLoader.displayImage(imagePath, newsImage, displayOptions);
			// 绑定点击事件
			newsImage.setOnClickListener(new BannerClickListener(this, position));
		} catch (Exception e) {
			// Any failure here, such as a missing view id, is only printed; the view stays added
			// and is still returned.
			e.printStackTrace();
		}
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Identity works because instantiateItem returns the page view itself as the key.
		return view == obj;
	}
}
