/*
 * Holds the views of one saved-news row, looked up once when the row is inflated, so
 * CollectListAdapter can refill a recycled row without searching its view tree again; the checkbox
 * is the one shown in edit mode.
 */
package com.welreren.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreren.app.R;

public class CollectViewHolder {
	final CollectListAdapter adapter;

	public ImageView image;
	public CheckBox checkBox;
	public TextView title;
	public TextView addTime;
	public TextView summary;
	public TextView commentCount;

	public CollectViewHolder(CollectListAdapter adapter, View view) {
		this.adapter = adapter;

		image = (ImageView) view.findViewById(R.id.img_news);
		checkBox = (CheckBox) view.findViewById(R.id.cBox_collect_edit);
		title = (TextView) view.findViewById(R.id.txt_news_title);
		addTime = (TextView) view.findViewById(R.id.txt_news_addTime);
		summary = (TextView) view.findViewById(R.id.txt_news_summary);
		commentCount = (TextView) view.findViewById(R.id.txt_news_comCount);
	}
}
