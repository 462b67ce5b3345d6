/*
 * Handles taps on CollectActivity's favorites list. In edit mode a tap toggles that row's entry in
 * the adapter's checked-state map, keyed by the position as a string, and redraws the list.
 * Otherwise it opens NewsContentActivity with the tapped favorite as the "news" extra.
 */
package com.welreren.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Item单击事件
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final CollectActivity collectActivity;

	CollectItemClickListener(CollectActivity collectActivity) {
		this.collectActivity = collectActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (collectActivity.editMode) {
			// A position missing from the map counts as unchecked, so the first tap stores true
			// and later taps flip the stored value.
			if (!collectActivity.adapter.getCheckedStates().containsKey(String.valueOf(position))) {
				collectActivity.adapter.getCheckedStates().put(String.valueOf(position), true);
			} else {
				collectActivity.adapter.getCheckedStates().put(String.valueOf(position), !(Boolean) collectActivity.adapter.getCheckedStates().get(String.valueOf(position)));
			}
			collectActivity.adapter.notifyDataSetChanged();
		} else {
			// 进入新闻详情
			Intent intent = new Intent(collectActivity, NewsContentActivity.class);
			intent.putExtra("news", (Serializable) collectActivity.favorites.get(position));
			collectActivity.startActivity(intent);
		}
	}
}
