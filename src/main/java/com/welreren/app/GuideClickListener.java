/*
 * Handles the enter button on the guide screen. The guide always closes. Only when it was opened
 * with entry "start" does it first open site selection and record the first run as done.
 */
package com.welreren.app;

import android.content.Intent;
import android.view.View;

/**
 * 引导活动点击进入监听器
 */
class GuideClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // entry must be non-null here, or equals throws.
        if (activity.entry.equals("start")) {
            Intent intent = new Intent(activity, SiteSelectActivity.class);
            /*
             * 标示Intent传递信息，用来标记启动活动的是哪个活动
             */
            intent.putExtra("entry", activity.entry);
            activity.startActivity(intent);
            activity.settings.markFirstRunDone();
        }
        activity.finish();
    }

}
