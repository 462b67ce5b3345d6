/*
 * Click listener that closes the main activity by calling finish on it.
 */
package com.welreren.app;

import android.view.View;

/**
 * 窗口关闭控件点击监听器
 */
class MainCloseClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    MainCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
