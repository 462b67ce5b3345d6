/*
 * Caches the three text views of one comment row so CommentListAdapter can refill a recycled row
 * without looking them up again.
 */
package com.welreren.adapter;

import android.view.View;
import android.widget.TextView;

import com.welreren.app.R;

/**
 * 評論視圖容器
 * 
 */
class CommentViewHolder {
	
	final CommentListAdapter adapter;
	
	public TextView userId;
	public TextView addTime;
	public TextView content;

	public CommentViewHolder(CommentListAdapter adapter, View view) {
		this.adapter = adapter;

		userId = (TextView) view.findViewById(R.id.txt_comment_userId);
		addTime = (TextView) view.findViewById(R.id.txt_comment_addTime);
		content = (TextView) view.findViewById(R.id.txt_comment_content);
	}
}
