/*
 * Shows one news item, passed in as the Serializable "news" extra. onCreate creates the favorites
 * store and preferences, then showNews binds the views, sets the favorite icon from the store,
 * sizes WebView text by the txtSize preference and loads the item's HTML. Taps close the screen,
 * share the title and path, toggle the favorite, open CommentActivity or send a comment. Sending
 * URL-encodes the trimmed text, shows a non-cancelable loading dialog and starts a
 * NewsContentTextRunnable thread. postComment posts the comment and reports to
 * NewsContentResultHandler with what 401 (no network), 402 (empty reply or exception) or 400,
 * carrying the reply's S and msg.
 */
package com.welreren.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.welreren.data.ApiUrls;
import com.welreren.data.AppUtil;
import com.welreren.data.CollectStore;
import com.welreren.data.HttpUtil;
import com.welreren.model.News;
import com.welreren.store.PrefStore;
import com.welreren.view.CustomDialog;

/**
 * 新闻详情
 */
public class NewsContentActivity extends NightModeActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	ImageButton backButton, menuButton, collectionButton; // 返回，分享，收藏按钮
	TextView titleView, commentNumView, timeView; // 新闻标题，评论数，发稿时间
	Button commentButton;
	LinearLayout commentNumLayout; // 评论布局
	EditText commentEditText; // 发表评论
	WebView webView; // 新闻内容
	News news;
	CustomDialog loadingDialog = null; // 加载框
	/**
	 * Mirrors the store for this item; showNews sets it and the favorite button flips it, so it
	 * decides whether the next tap removes or saves the item.
	 */
	boolean collected = false; // 该新闻是否已被收藏
	CollectStore favoriteStore = null; // 收藏db
	/**
	 * postComment sends its result here as what 401, 402 or 400.
	 */
	Handler handler = new NewsContentResultHandler(this);
	PrefStore prefStore; // 设置项目

	/**
	 * 显示详情
	 */
	private void showNews() {
		// 找出控件
		backButton = (ImageButton) findViewById(R.id.btn_content_back);
		collectionButton = (ImageButton) findViewById(R.id.btn_content_collection);
		menuButton = (ImageButton) findViewById(R.id.btn_content_menu);
		titleView = (TextView) findViewById(R.id.txt_news_title);
		commentNumView = (TextView) findViewById(R.id.txt_content_commentNum);
		timeView = (TextView) findViewById(R.id.txt_news_time);
		commentButton = (Button) findViewById(R.id.btn_content_comment);
		commentNumLayout = (LinearLayout) findViewById(R.id.lyt_content_commentNum);
		commentEditText = (EditText) findViewById(R.id.eTxt_content_comment);
		webView = (WebView) findViewById(R.id.webV_content);

		// 设置收藏按钮
		if (favoriteStore.isCollected(news)) {
			collectionButton.setImageResource(R.drawable.btn_hd_collection_check);
			collected = true;
		}

		// 显示主要内容
		titleView.setText(news.title);
		timeView.setText("来源：示例资讯  " + news.addDate);
		commentNumView.setText(String.valueOf(news.commentCount));

		// 设置事件监听
		backButton.setOnClickListener(this);
		collectionButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		commentNumLayout.setOnClickListener(this);
		commentEditText.setOnFocusChangeListener(this);
		webView.setWebViewClient(new NewsContentWebViewClient(this));

		// 设置WebView，加载新闻内容
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");

		// txtSize defaults to 1 (normal). A value outside 0 to 2 leaves the WebView's text size
		// untouched.
		switch (prefStore.settingPrefs.getInt("txtSize", 1)) {
		case 0:
			webSettings.setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 1:
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 2:
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
			break;
		}

		// On ICE_CREAM_SANDWICH and later the same preference also sets text zoom: 0 gives 100, 1
		// gives 120 and 2 gives 150 percent.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			switch (prefStore.settingPrefs.getInt("txtSize", 1)) {
			case 0:
				webSettings.setTextZoom(100);
				break;
			case 1:
				webSettings.setTextZoom(120);
				break;
			case 2:
				webSettings.setTextZoom(150);
				break;
			}
		}

		// 调整图片至适合webView的大小
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setSupportZoom(true); // 设置出现缩放工具
		webSettings.setBuiltInZoomControls(true);

		// If content is null, replace throws, the catch prints the trace and nothing is loaded.
		try {
			System.out.println(news.content);
			// The HTML is loaded with a null base URL, so root-relative image paths starting with
			// /NewsFiles get the site host prepended. The rewritten text replaces content on the
			// News object itself.
			news.content = news.content.replace("src=\"/NewsFiles", "src=\"http://www.news-portal.example/NewsFiles");
			// The inline style sheet goes before the content, setting font size, line height and
			// colour for every element.
			webView.loadDataWithBaseURL(
					null,
					"<style>* {font-size:15px;line-height:24px;color:#555555;}p {color:#555555;}</style>"
							+ news.content, "text/html", "utf-8", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送评论请求
	 */
	void postComment(String comment) {
		Log.i("NewsContentActivity", "parse comment Data...");
		Message msg = new Message();

		try {
			if (!HttpUtil.isNetworkAvailable(this)) {
				msg.what = 401;
			} else {
				String urlStr = ApiUrls.addReviewUrl;
				Map<String, String> params = new HashMap<String, String>();
				params.put("newsId", news.newsId);
				params.put("domain", news.domain);
				params.put("content", comment);
				params.put("to", "0");

				System.out.println(urlStr);
				String result = HttpUtil.post(urlStr, params);
				System.out.println(result);
				// A null or empty reply counts as a failed fetch (402). Any other reply must parse
				// as JSON, or the catch sends 402.
				if (result != null && !result.equals("")) {
					JSONObject resultJsonObject = new JSONObject(result);
					// 信息
					int isOk = resultJsonObject.optInt("S");
					String msgStr = resultJsonObject.optString("msg");

					msg.what = 400;

					Bundle data = new Bundle();
					data.putInt("isOk", isOk);
					data.putString("msgStr", msgStr);
					msg.setData(data);
				} else {
					msg.what = 402;
				}
			}

			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a JSON parse error, happens before the send above, so the
			// same Message goes out once, as 402.
			msg.what = 402;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 发送评论
	 */
	void sendCommentInBackground(String comment) {
		// The dialog is built on first use and reused. setCancelable(false) keeps it up until the
		// result handler closes it.
		if (loadingDialog == null) {
			loadingDialog = new CustomDialog(this, R.layout.view_dialog_load);
			loadingDialog.setCancelable(false);
		}
		loadingDialog.show();

		new Thread(new NewsContentTextRunnable(this, comment)).start();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_content_back:
			finish();
			break;
		// 分享资讯
		case R.id.btn_content_menu:
			Intent sharedIntent = new Intent(Intent.ACTION_SEND);
			sharedIntent.setType("text/plain");
			sharedIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			// The title and path are appended straight after the prefix, with no separator.
			sharedIntent.putExtra(Intent.EXTRA_TEXT, "示例资讯_"+ news.title + news.path);
			sharedIntent.putExtra(Intent.EXTRA_TITLE, "资讯分享");
			sharedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(sharedIntent, "请选择"));
			break;
		// 收藏资讯
		case R.id.btn_content_collection:
			// The flag, the store and the icon are changed together, so the next tap does the
			// opposite.
			if (collected) {
				collected = false;
				favoriteStore.removeCollect(news);
				collectionButton.setImageResource(R.drawable.btn_hd_collection);
				Toast.makeText(this, "已取消收藏", 50).show();
			} else {
				collected = true;
				favoriteStore.saveCollect(news);
				collectionButton.setImageResource(R.drawable.btn_hd_collection_check);
				Toast.makeText(this, "收藏成功", 50).show();
			}
			break;
		// 进入评论
		case R.id.lyt_content_commentNum:
			// The comment screen opens only when the item reports at least one comment; return
			// leaves before the Intent is built.
			if(news.commentCount <= 0){
				AppUtil.showToast(this, "没有评论！");
				return;
			}
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("news", news);
			startActivity(intent);
			break;
		case R.id.btn_content_comment:
			String comment = commentEditText.getText().toString().trim();
			if (!comment.equals("")) {
				try {
					// If UTF-8 were unsupported, the catch leaves the comment unencoded and it is
					// still sent.
					comment = URLEncoder.encode(comment, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				sendCommentInBackground(comment);
			} else {
				Toast.makeText(this, "请输入评论内容", 50).show();
			}
			break;
		}
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_content);
		// 初始化变量
		favoriteStore = new CollectStore(this);
		prefStore = new PrefStore(this);
		// 获取来源资讯
		Intent intent = getIntent();
		// The item comes in as a Serializable extra under the key "news"; showNews reads
		// it right away, so it must be present.
		news = (News) intent.getSerializableExtra("news");

		showNews();
	}

	/**
	 * 输入焦点改变事件
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.eTxt_content_comment:
			// Focus grows the box to three lines and swaps the comment count for the send button.
			// Losing focus reverses this and discards any typed text.
			if (hasFocus) {
				commentButton.setVisibility(android.view.View.VISIBLE);
				commentNumLayout.setVisibility(android.view.View.GONE);
				commentEditText.setLines(3);
			} else {
				commentButton.setVisibility(android.view.View.GONE);
				commentNumLayout.setVisibility(android.view.View.VISIBLE);
				commentEditText.setLines(1);
				commentEditText.setText("");
			}
			break;
		default:
			break;
		}
	}

}
