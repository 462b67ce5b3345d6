/*
 * Checks NewsContentActivity on news opened from the hot list. It covers the title, source line,
 * comment count and web body, collecting to a file and back, and sharing through a chooser. It
 * also covers posting a comment, opening the comment list, and sending in-page links to
 * WebActivity. A second test covers news with no comments, blank input, and a post answered with
 * non-JSON.
 */
package com.welreren.app;

import static com.welreren.TestSupport.NOT_JSON;
import static com.welreren.TestSupport.awaitBackend;
import static com.welreren.TestSupport.nextStartedActivity;
import static com.welreren.TestSupport.waitUntil;
import static com.welreren.app.NewsListTest.openedNews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welreren.data.ApiUrls;
import com.welreren.model.News;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityTest {

	@Before
	public void backend() {
		awaitBackend();
	}

	static NewsContentActivity open(Intent intent) {
		return Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
	}

	/**
	 * A collected news is a file named by its news id in the app's external "collect" directory.
	 */
	static File collectFile(NewsContentActivity activity) {
		return new File(activity.getExternalFilesDir("collect"), activity.news.newsId);
	}

	@Test
	public void detailShowsTheNewsAndCollectsSharesAndComments() {
		NewsContentActivity activity = open(openedNews(1));
		assertEquals("2027年职业资格考试时间公布", activity.titleView.getText().toString());
		assertEquals("来源：示例资讯  2026-12-28", activity.timeView.getText().toString());
		// The count is only bounded below, because other tests may post comments to the same news
		// on the shared backend.
		int count = Integer.parseInt(activity.commentNumView.getText().toString());
		assertTrue(count >= 12);
		// The body goes through loadDataWithBaseURL, and its image source must be absolute.
		String html = shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("src=\"http://www.news-portal.example/NewsFiles/news1.png\""));
		assertEquals(120, activity.webView.getSettings().getTextZoom());

		// Each click toggles: the first writes the file and shows the checked icon, the second
		// deletes it.
		activity.collectionButton.performClick();
		assertTrue(collectFile(activity).exists());
		assertEquals(R.drawable.btn_hd_collection_check, shadowOf(activity.collectionButton.getDrawable()).getCreatedFromResId());
		activity.collectionButton.performClick();
		assertFalse(collectFile(activity).exists());
		assertEquals(R.drawable.btn_hd_collection, shadowOf(activity.collectionButton.getDrawable()).getCreatedFromResId());

		activity.menuButton.performClick();
		Intent chooser = nextStartedActivity(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text is the source name, an underscore, the title, and then the page link with
		// no separator.
		assertEquals("示例资讯_2027年职业资格考试时间公布http://www.news-portal.example/news/101.html",
				share.getStringExtra(Intent.EXTRA_TEXT));

		activity.commentEditText.setText("时间安排很合理");
		activity.commentButton.performClick();
		// A successful post raises the shown count by one.
		waitUntil(() -> activity.commentNumView.getText().toString().equals(String.valueOf(count + 1)));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		activity.commentNumLayout.performClick();
		Intent comments = nextStartedActivity(activity);
		assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("101", ((News) comments.getSerializableExtra("news")).newsId);

		String link = "http://www.news-portal.example/news/guide.html";
		// Calling the WebViewClient directly acts as a tapped link; it starts WebActivity with the
		// link under "urlStr".
		shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link);
		Intent web = nextStartedActivity(activity);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(link, web.getStringExtra("urlStr"));
	}

	@Test
	public void withoutCommentsTheCountSaysSoAndAnEmptyOrUnansweredCommentAddsNone() {
		NewsContentActivity activity = open(openedNews(5));
		assertEquals("0", activity.commentNumView.getText().toString());
		// With a zero count, a tap shows a toast and starts nothing.
		activity.commentNumLayout.performClick();
		assertEquals("没有评论！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).peekNextStartedActivity());

		// Text of spaces counts as empty, so no loading dialog is created.
		activity.commentEditText.setText("  ");
		activity.commentButton.performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertNull(activity.loadingDialog);

		String url = ApiUrls.addReviewUrl;
		ApiUrls.addReviewUrl = NOT_JSON;
		try {
			activity.commentEditText.setText("时间安排很合理");
			activity.commentButton.performClick();
			waitUntil(() -> !activity.loadingDialog.isShowing());
			assertEquals("数据获取失败！", ShadowToast.getTextOfLatestToast());
			// A failed post leaves the count at zero.
			assertEquals("0", activity.commentNumView.getText().toString());
		} finally {
			ApiUrls.addReviewUrl = url;
		}
	}
}
