/*
 * Reports the result of sending feedback on the feedback screen. A message with what 400 carries a
 * status code and a server message in its Bundle. 401 and 402 mark network and data failures.
 */
package com.welreren.app;

import android.os.Handler;
import android.os.Message;

import com.welreren.data.AppUtil;

/**
 * 反馈信息处理器
 */
class FeedbackResultHandler extends Handler {

    final FeedbackActivity activity;

    FeedbackResultHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 400:
                int isOk = msg.getData().getInt("isOk");
                String msgStr = msg.getData().getString("msgStr");
                // Status 10006 counts as success: the message is shown and the feedback screen
                // closes. Any other code only shows the message.
                if (isOk == 10006) {
                    AppUtil.showToast(activity, msgStr);
                    activity.finish();
                } else {
                    AppUtil.showToast(activity, msgStr);
                }
                break;
            case 401:
                AppUtil.showToast(activity, "网络连接异常！");
                break;
            case 402:
                AppUtil.showToast(activity, "数据获取失败！");
                break;
            default:
                break;
        }
        // The loading dialog is dismissed for every message, including unknown what values.
        activity.loadDialog.dismiss();
    }

}
