/*
 * Runs an update check as an AsyncTask: doInBackground fetches the URL through HttpUtil.get on a
 * worker thread, and onPostExecute reads the reply on the UI thread. A JSON reply with S equal to
 * 1 opens a non-cancelable dialog whose buttons either queue the decoded download URL or close the
 * dialog. Other S values show an up-to-date toast, a null or empty reply shows a network-error
 * toast, and a parse failure is only logged.
 */
package com.welreren.data;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welreren.app.R;
import com.welreren.view.CustomDialog;

import java.net.URLDecoder;

import org.json.JSONObject;

class UpdateCheckTask extends AsyncTask {
    /**
     * Also read by DownloadClickListener for its toast and download.
     */
    Context context;

    public UpdateCheckTask(Context context) {
        this.context = context;
    }

    /**
     * Only params[0] is used.
     */
    protected String fetchVersionInfo(String... params) {
        String rt = "";
        //执行请求升级信息
        if (HttpUtil.isNetworkAvailable(context)) {
            rt = HttpUtil.get(params[0]);
        } else {
            rt = "";// 空结果由showUpdateResult提示网络异常
        }
        return rt;
    }

    protected void showUpdateResult(String result) {
        try {
            // Both the null that HttpUtil.get returns for a non-200 status and the empty string it
            // returns on failure land in the network-error branch.
            if (result != null && !result.equals("")) {
                JSONObject json = new JSONObject(result);
                // optInt yields 0 when S is missing or not a number, so such replies show the
                // up-to-date toast.
                int s = json.optInt("S");
                if (s == 1) {
                    String vName = json.optString("version");
                    String content = json.optString("Content");
                    // Content and url arrive URL-encoded and are decoded as UTF-8, so a+b becomes
                    // "a b".
                    content = URLDecoder.decode(content, "utf-8");
                    String url = json.optString("url");
                    url = URLDecoder.decode(url, "utf-8");
                    View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
                    TextView txtTitle = (TextView) view.findViewById(R.id.txt_alertDialog_title);
                    TextView txtMsg = (TextView) view.findViewById(R.id.txt_alertDialog_content);
                    Button btn1 = (Button) view.findViewById(R.id.btn_alertDialog_btn1);
                    Button btn2 = (Button) view.findViewById(R.id.btn_alertDialog_btn2);
                    final CustomDialog dlg = new CustomDialog(context, view, 0.5f, 1.0f);
                    dlg.setCancelable(false);
                    txtTitle.setText("检测到新版本");
                    txtMsg.setText("版本号：" + vName + "\n" + content);
                    txtMsg.setGravity(Gravity.LEFT);
                    btn1.setText("马上下载");
                    btn1.setOnClickListener(new DownloadClickListener(this, url));
                    btn2.setText("稍后下载");
                    btn2.setOnClickListener(new DismissClickListener(this, dlg));
                    dlg.show();
                } else {
                    AppUtil.showToast(context, "已经是最新版了！");
                }
            } else {
                AppUtil.showToast(context, "网络异常！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast works because checkUpdate passes a String[] as the varargs array itself.
        return fetchVersionInfo((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUpdateResult((String) result);
    }
}
