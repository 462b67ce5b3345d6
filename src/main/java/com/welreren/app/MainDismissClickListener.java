/*
 * Click listener that hides the main activity's exit dialog without closing the activity.
 */
package com.welreren.app;

import android.view.View;

/**
 * 对话框隐藏按钮监听器
 */
class MainDismissClickListener implements android.view.View.OnClickListener {

    final MainActivity activity;

    MainDismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }

}
