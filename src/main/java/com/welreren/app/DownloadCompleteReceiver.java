/*
 * Listens for the DownloadManager completion broadcast. When the finished download matches the id
 * stored in AppUtil.downloadId, it looks up the downloaded file and starts a view intent that
 * installs it as an APK. registerReceiver must be called before any broadcast arrives. It
 * registers on the context given to the constructor, while the install intent is started from the
 * activity.
 */
package com.welreren.app;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.welreren.data.AppUtil;

import java.io.File;

/**
 * 文件下载完成广播接收器
 */
class DownloadCompleteReceiver extends BroadcastReceiver {
    final MainActivity activity;
    private Context context;

    public DownloadCompleteReceiver(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MainActivity", "file is finish download");
        // -1 is the fallback when the broadcast carries no id.
        long receiveDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        /*
         * 判断下载的应用是否为本应用
         */
        if (receiveDownloadId == AppUtil.downloadId) {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();

            query.setFilterById(receiveDownloadId);
            Cursor c = dm.query(query);
            Uri contentUri = null;
            /*
             * 通过下载系统的查询结果获取文件的URI
             */
            while (c.moveToNext()) {
                // Column index 1 of the query row is read as a file path. If there are several
                // rows the last one wins, and if there are none contentUri stays null.
                contentUri = Uri.fromFile(new File(c.getString(1)));
            }
            c.close();
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // The APK MIME type makes the view intent open the system package installer.
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            activity.startActivity(installIntent);
        }
    }

}
