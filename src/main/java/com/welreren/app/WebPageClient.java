/*
 * Keeps link taps inside WebActivity's WebView. On page start it refreshes the navigation buttons
 * and shows the progress bar. On finish it refreshes them, runs a script passing the page's HTML,
 * wrapped with a style, to window.local_obj.showSource, and hides the bar.
 */
package com.welreren.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final WebActivity webActivity;

	WebPageClient(WebActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true after loadUrl tells the WebView that this client has handled the load.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.webActivity.updateNavButtons();
		this.webActivity.progressBar.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.webActivity.updateNavButtons();
		view.loadUrl("javascript:window.local_obj.showSource('<head>"
				+ "<style>#baidu_clb_wrapper_ad_1396164608042{display: none!important;}</style>'+"
				+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

		this.webActivity.progressBar.setVisibility(android.view.View.GONE);
	}
}
