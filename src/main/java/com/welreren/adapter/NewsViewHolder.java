/*
 * Looks up the image and four text views of one news row by id so NewsListAdapter can fill in the
 * title, date, summary and comment count; a missing id leaves that field null.
 */
package com.welreren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreren.app.R;

public class NewsViewHolder {
	
	public ImageView image;
	public TextView title;
	public TextView addTime;
	public TextView summary;
	public TextView commentCount;

	public NewsViewHolder(View view) {
		image = (ImageView) view.findViewById(R.id.img_news);
		title = (TextView) view.findViewById(R.id.txt_news_title);
		addTime = (TextView) view.findViewById(R.id.txt_news_addTime);
		summary = (TextView) view.findViewById(R.id.txt_news_summary);
		commentCount = (TextView) view.findViewById(R.id.txt_news_comCount);		
	}

}
