/*
 * Keeps the news body web view on its own page by opening each clicked link in WebActivity
 * instead.
 */
package com.welreren.app;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 新闻内容网页浏览器客户端
 */
class NewsContentWebViewClient extends WebViewClient {

    final NewsContentActivity activity;

    NewsContentWebViewClient(NewsContentActivity activity) {
        this.activity = activity;
    }

    // 拦截页面内链接跳转，交给WebActivity打开
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("urlStr", urlStr);
        activity.startActivity(intent);
        // Returning true tells the WebView the load was handled, so it does not navigate by
        // itself.
        return true;
    }

}
