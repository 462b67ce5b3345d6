/*
 * Handles a tap on a site in the side menu. Picking a different site makes it current, reloads its
 * columns and refreshes the list highlight. The left menu always closes.
 */
package com.welreren.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * 网站信息项点击监听器
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Tapping the current site again, matched by siteId, skips the reload. With no current
        // site yet, any tap loads.
        if (activity.currentSite == null
                || activity.currentSite.siteId != activity.sites.get(i).siteId) {
            activity.currentSite = activity.sites.get(i);
            activity.loadColumns();
            activity.siteListAdapter.setSelectedSite(activity.currentSite);
            activity.siteListAdapter.notifyDataSetChanged();
        }
        activity.slidingMenu.hideLeftMenu();
    }

}
