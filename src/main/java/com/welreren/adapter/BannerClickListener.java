/*
 * Opens WebActivity for a tapped banner picture, passing as "urlStr" the content field of the
 * bannerNews item at the captured position; the news loader fills that field from the banner's
 * Path, and the item is read at tap time.
 */
package com.welreren.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welreren.app.WebActivity;
import com.welreren.model.ReviewItem;

class BannerClickListener implements OnClickListener {
	final BannerAdapter bannerAdapter;

	private final int position;

	BannerClickListener(BannerAdapter bannerAdapter, int position) 
	{
		this.bannerAdapter = bannerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(bannerAdapter.context, WebActivity.class);
		intent.putExtra("urlStr",
				((ReviewItem) bannerAdapter.bannerNews.get(position)).content);
		bannerAdapter.context.startActivity(intent);
	}
}
