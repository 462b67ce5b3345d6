/*
 * Shows a web page in a WebView with back, previous, next and refresh buttons. onCreate binds the
 * views and sets up the WebView with JavaScript, zoom controls, a wide viewport and an initial
 * scale of 25. It then loads the "urlStr" extra, prefixing the site host when the extra does not
 * start with http. WebPageClient keeps navigation in this WebView and calls updateNavButtons when
 * a page starts and finishes, so the previous and next buttons follow the history.
 */
package com.welreren.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

/**
 * Use Webview to load the content
 */
public class WebActivity extends NightModeActivity implements View.OnClickListener {
	ImageButton backButton, previousButton, nextButton, refreshButton; // 返回，上一页，下一页，刷新
	WebView webView;
	ProgressBar progressBar;

	String url; // 自定义url

	/**
	 * 初始化控件
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_web_back);
		previousButton = (ImageButton) findViewById(R.id.imgBtn_web_previous);
		nextButton = (ImageButton) findViewById(R.id.imgBtn_web_next);
		refreshButton = (ImageButton) findViewById(R.id.imgBtn_web_refresh);

		webView = (WebView) findViewById(R.id.webV_other);
		progressBar = (ProgressBar) findViewById(R.id.progressBar_web);
		// set button listeners
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		initWebView();
	}

	/**
	 * 设置WebView
	 */
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);//使得WebView具有缩放的功能 
		webSettings.setUseWideViewPort(true);
		webView.setInitialScale(25);
		webView.setWebViewClient(new WebPageClient(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * enable/disable navigation buttons
	 */
	final void updateNavButtons() {
		// Each button is enabled only while the WebView history allows that step.
		previousButton.setEnabled(webView.canGoBack());
		nextButton.setEnabled(webView.canGoForward());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		initViews();
		
		// The urlStr extra must be present, since startsWith is called on it right away.
		url = getIntent().getStringExtra("urlStr"); // 自定义链接

		// startsWith("http") also matches https links, which load unchanged.
		if (url.startsWith("http")) {
			webView.loadUrl(url);
		} else {
			// A relative path such as "/news/1.html" becomes the site host followed by that path.
			url = "http://www.news-portal.example" + url;
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_web_back: // 返回
			finish();
			break;
		case R.id.imgBtn_web_previous: // 上一页
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;
		case R.id.imgBtn_web_next: // 下一页
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;
		case R.id.imgBtn_web_refresh: // 刷新
			webView.reload();
			break;
		}
	}
}
