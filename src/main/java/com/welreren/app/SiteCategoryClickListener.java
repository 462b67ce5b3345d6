/*
 * On a category tap, marks that row as selected in the category adapter and shows the matching
 * group from siteGroups in the site list. categoryNames and siteGroups must share indexes.
 */
package com.welreren.app;

import android.view.View;
import android.widget.AdapterView;

class SiteCategoryClickListener implements AdapterView.OnItemClickListener {
	final SiteSelectActivity siteSelectActivity;

	SiteCategoryClickListener(SiteSelectActivity siteSelectActivity) {
		this.siteSelectActivity = siteSelectActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 查询数据库
		siteSelectActivity.siteDb.getSitesByCate(
				siteSelectActivity.categoryNames.get(position));
		// 设置分类选中事件
		siteSelectActivity.categoryAdapter.setSelected(position);
		// Redraw so the highlight moves to the tapped category.
		siteSelectActivity.categoryAdapter.notifyDataSetChanged();
		// 更新站点列表
		siteSelectActivity.siteAdapter.setItems(siteSelectActivity.siteGroups
				.get(position));
		siteSelectActivity.siteAdapter.notifyDataSetChanged();
	}
}
