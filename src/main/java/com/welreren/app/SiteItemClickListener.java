/*
 * Toggles whether a tapped site is added. It finds the site in the group of the selected category
 * and sets its added flag, the row checkbox and the database flag to the same new value.
 */
package com.welreren.app;

import android.view.View;
import android.widget.AdapterView;

import com.welreren.adapter.SiteAddHolder;
import com.welreren.model.Site;

class SiteItemClickListener implements AdapterView.OnItemClickListener {
	final SiteSelectActivity siteSelectActivity;

	SiteItemClickListener(SiteSelectActivity siteSelectActivity) {
		this.siteSelectActivity = siteSelectActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The row's tag must be the SiteAddHolder that the adapter attached to the view.
		SiteAddHolder siteAddHolder = (SiteAddHolder) view.getTag();
		Site s = siteSelectActivity.siteGroups.get(
				siteSelectActivity.categoryAdapter.getSelected())
				.get(position);
		if (s.added) {
			s.added = false;
			siteAddHolder.checkBox.setChecked(false);
			siteSelectActivity.siteDb.setAdded(s.siteId, false);
		} else {
			s.added = true;
			siteAddHolder.checkBox.setChecked(true);
			siteSelectActivity.siteDb.setAdded(s.siteId, true);
		}
	}
}
