/*
 * Shows a list of comments, one row per Comment with its user id, time and content, and reuses
 * recycled rows through a CommentViewHolder kept in each row's tag.
 */
package com.welreren.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welreren.app.R;
import com.welreren.model.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter 
{ 
	List<Comment> comments = new ArrayList<Comment>();
	Context context;

	public CommentListAdapter(Context context, List<Comment> comments) 
	{
		this.context = context;
		this.comments = comments;
	}

	public Comment getComment(int position) 
	{
		return comments.get(position);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a comment if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		CommentViewHolder viewHolder;
		if (convertView == null) 
		{
			// Inflated with no parent, so the layout parameters on the row's XML root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment,null);
			viewHolder = new CommentViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} 
		else
		{
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		viewHolder.userId.setText(getComment(position).userId);
		viewHolder.addTime.setText(getComment(position).addTime);
		// Content is parsed as HTML, so its markup shows as styled text rather than as literal
		// tags.
		viewHolder.content.setText(Html.fromHtml(getComment(position).content));

		return convertView;
	}
}
