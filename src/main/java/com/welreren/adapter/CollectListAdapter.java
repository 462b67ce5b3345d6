/*
 * Lists saved news items and, in edit mode, shows a checkbox on each row. Each checkbox's state
 * comes from checkedStates, a map from the row position as a string to a Boolean. Callers switch
 * edit mode or mark all rows through the setters and read the map back to act on checked rows.
 * Neither setter refreshes the list, so notifyDataSetChanged is needed to show the change.
 */
package com.welreren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welreren.app.R;
import com.welreren.model.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectListAdapter extends BaseAdapter {

	List<News> newsList = new ArrayList<News>();
	/**
	 * Keys are row positions as strings, not news ids; a missing key reads as unchecked.
	 */
	private Map checkedStates = new HashMap();
	Context context;
	Boolean editMode = false;

	public CollectListAdapter(Context context, List<News> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	public News getNews(int position) {
		return newsList.get(position);
	}

	public Map getCheckedStates() {
		return checkedStates;
	}

	public void setEditMode(Boolean editMode) {
		this.editMode = editMode;
	}

	public void setAllChecked(boolean checked) {
		// Sets keys "0" through size-1 only: a list of 3 gets "0", "1" and "2".
		for (int i = 0; i < newsList.size(); i++)
			checkedStates.put(String.valueOf(i), checked);
	}

	@Override
	public int getCount() {
		return newsList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CollectViewHolder viewHolder;
		// Rows are recycled: a row is inflated and its holder stored in the tag only when
		// convertView is null.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_collect_list, null);
			viewHolder = new CollectViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CollectViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(getNews(position).title);
		viewHolder.addTime.setText(getNews(position).addDate);
		viewHolder.summary.setText(getNews(position).summary);
		viewHolder.commentCount.setText(String.valueOf(getNews(position).commentCount));

		if (editMode) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			String key = String.valueOf(position);
			if (checkedStates.containsKey(key)
					&& (Boolean) checkedStates.get(key)) {
				System.out.println(String.valueOf(position)
						+ String.valueOf(checkedStates.containsKey(key)));
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}

		} else {
			viewHolder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}
}
