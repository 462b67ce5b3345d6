/*
 * Fills the site selection screen once site data has loaded. On what 400 with status 10006, it
 * reads category names from the site database, groups the sites by category and binds a category
 * list and a site list, the site list showing the first group. Other statuses, and the 401 and 402
 * failures, show a toast and put the load view in state 3.
 */
package com.welreren.app;

import android.os.Handler;
import android.os.Message;

import com.welreren.adapter.CategoryAdapter;
import com.welreren.adapter.SiteAddAdapter;
import com.welreren.data.AppUtil;

/**
 * 网站信息处理器
 */
class SiteSelectResultHandler extends Handler {

    final SiteSelectActivity activity;

    SiteSelectResultHandler(SiteSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 400:
                int isOk = msg.getData().getInt("isOk");
                String msgStr = msg.getData().getString("msgStr");
                if (isOk == 10006) {
                    // The names are read first, so the category adapter built below gets the
                    // current list.
                    activity.categoryNames = activity.siteDb.getCateNames();
                    activity.groupSitesByCategory();
                    activity.categoryAdapter = new CategoryAdapter(activity, activity.categoryNames);
                    // siteGroups must hold at least one group, or get(0) throws. The site list
                    // starts on the first category.
                    activity.siteAdapter = new SiteAddAdapter(activity, activity.siteGroups.get(0));
                    activity.classListView.setAdapter(activity.categoryAdapter);
                    activity.siteListView.setAdapter(activity.siteAdapter);
                    // Across these handlers, state 2 marks a successful load and state 3 a failed
                    // one.
                    activity.loadDataView.setState(2);
                } else {
                    AppUtil.showToast(activity, msgStr);
                    activity.loadDataView.setState(3);
                }
                break;
            case 401:
                AppUtil.showToast(activity, "网络连接异常！");
                activity.loadDataView.setState(3);
                break;
            case 402:
                AppUtil.showToast(activity, "数据获取失败！");
                activity.loadDataView.setState(3);
                break;
            default:
                break;
        }
    }

}
