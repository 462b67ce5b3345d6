/*
 * Groups static helpers for screen size, readable byte counts, one reused toast, system download
 * queuing, version lookup and starting an update check. The toast and the last download id are
 * static state shared by every caller. download stores the id from DownloadManager.enqueue in
 * downloadId, and checkUpdate hands the URL to UpdateCheckTask, which requests it off the main
 * thread and reports through showToast.
 */
package com.welreren.data;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class AppUtil {
    /**
     * Created once and afterwards only given new text, so a new message replaces the one on screen
     * instead of queuing a second toast.
     */
    private static Toast toast;
    /**
     * Id of the most recent download queued by download; zero until one is queued.
     */
    public static long downloadId = 0;

    public static Point getScreenSize(Context context) {
        // The cast requires an Activity; passing an application context throws ClassCastException.
        WindowManager wm = ((Activity) context).getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

    public static String formatSize(long length) {
        String rt = "";
        if (length < 1024) {
            rt = String.valueOf(length) + "B";
        } else if (length >= 1024 && length < 1024 * 1024) {
            // Keeps one decimal by truncating, not rounding: 1536 bytes gives 1.5KB, and 2047
            // gives 19.99, then 19, then 1.9KB.
            double size = (int) (length / 1024.0 * 10) / 10.0;
            rt = String.valueOf(size) + "KB";
        } else if (length >= 1024 * 1024 && length < 1024 * 1024 * 1024) {
            double size = (int) (length / (1024.0 * 1024.0) * 10) / 10.0;
            rt = String.valueOf(size) + "MB";
        } else {
            // Every size of 1 GB or more ends here, so even terabyte sizes are shown in GB.
            double size = (int) (length / ((1024 * 1024 * 1024.0)) * 10) / 10.0;
            rt = String.valueOf(size) + "GB";
        }
        return rt;
    }

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, 50);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setText(msg);
        toast.show();
    }

    public static void download(String url, Context context, String title) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadId = dm.enqueue(request);
    }

    public static int getVersionCode(Context context) {
        // Returned unchanged when the package lookup throws.
        int version = 10000;
        try {
            version = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void checkUpdate(final Context context, String url) {
        // The URL is passed as a one-element String[], which UpdateCheckTask.doInBackground casts
        // back.
        new UpdateCheckTask(context).execute(new String[]{url});
    }
}
