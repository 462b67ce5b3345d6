/*
 * Opens NewsContentActivity for a tapped news row, passing as the "news" extra the News taken from
 * the channel's cache entry.
 */
package com.welreren.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.welreren.app.NewsContentActivity;

import java.io.Serializable;
import java.util.List;

class ItemClickListener implements OnItemClickListener {
	final CenterPagerAdapter pagerAdapter;

	private final int position;

	ItemClickListener(CenterPagerAdapter pagerAdapter, int position) 
	{
		this.pagerAdapter = pagerAdapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int pos, long id) {
		Intent intent = new Intent(pagerAdapter.context, NewsContentActivity.class);		
		// Indices match what the list shows because later pages are appended to a copy of the
		// earlier items, which keeps their order.
		List newsList = (List) pagerAdapter.newsCache.get(String.valueOf(position));
		// 首个频道列表带有banner头部，位置需减一
		if( pagerAdapter.bannerNews.size() > 0 && position == 0){			
			// With banners, row 1 is the first news item, so it reads index 0.
			intent.putExtra("news", (Serializable) newsList.get(pos-1));	
		}else{
			intent.putExtra("news", (Serializable) newsList.get(pos));	
		}		
		pagerAdapter.context.startActivity(intent);
	}
}
