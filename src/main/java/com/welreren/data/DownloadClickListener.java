/*
 * Click handler for the update dialog's download button: it shows a toast and queues the given URL
 * with the system download manager, using the task's context.
 */
package com.welreren.data;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final UpdateCheckTask task;
    private final String url;

    DownloadClickListener(UpdateCheckTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        AppUtil.showToast(task.context, "后台下载中...");
        AppUtil.download(url, task.context, "Demo考试资讯");
    }
}
