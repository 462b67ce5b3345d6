/*
 * Drives CommentActivity against the backend: paged loading through pull-up and pull-down, posting
 * comments and replies, empty input, non-JSON answers, and Chinese form text sent through
 * HttpUtil. Tests that swap an ApiUrls field restore it in finally, because the fields are static
 * and later tests read them.
 */
package com.welreren.app;

import static com.welreren.TestSupport.NOT_JSON;
import static com.welreren.TestSupport.awaitBackend;
import static com.welreren.TestSupport.pull;
import static com.welreren.TestSupport.pullUpUntilAnswered;
import static com.welreren.TestSupport.waitUntil;
import static com.welreren.app.NewsListTest.openedNews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welreren.data.ApiUrls;
import com.welreren.data.HttpUtil;
import com.welreren.model.Comment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

	@Before
	public void backend() {
		awaitBackend();
	}

	private static Comment comment(CommentActivity activity, int position) {
		return (Comment) activity.comments.get(position);
	}

	@Test
	public void commentsLoadByPageAndNewCommentsAndRepliesPost() {
		CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, openedNews(1)).setup().get();
		waitUntil(() -> activity.commentAdapter != null);
		// A first page holds ten comments; news 1 has more, so the pull-up below loads another
		// page.
		assertEquals(10, activity.comments.size());
		assertEquals("2026-12-28", activity.timeView.getText().toString());

		// A pull arms only at the list's ends, so the last row is selected and seen before pulling
		// up.
		activity.listView.setSelection(9);
		waitUntil(() -> activity.listView.getLastVisiblePosition() == 9);
		pull(activity.refreshView, -200);
		waitUntil(() -> activity.comments.size() > 10);

		// the last page was short: a second pull-up appends nothing and the footer goes
		int loaded = activity.comments.size();
		activity.listView.setSelection(loaded - 1);
		waitUntil(() -> activity.listView.getLastVisiblePosition() == loaded - 1);
		pullUpUntilAnswered(activity.refreshView, activity.refreshView);
		assertEquals(loaded, activity.comments.size());

		activity.listView.setSelection(0);
		waitUntil(() -> activity.listView.getFirstVisiblePosition() == 0);
		// Back at the top, a pull down reloads; the toast appears when nothing newer came.
		pull(activity.refreshView, 200);
		waitUntil(() -> "已经是最新内容".equals(ShadowToast.getTextOfLatestToast()));

		activity.commentEdit.setText("我也准备报考");
		activity.submitButton.performClick();
		// After posting, the list reloads to a first page of ten, with the new comment at its
		// head.
		waitUntil(() -> activity.comments.size() == 10 && "我也准备报考".equals(comment(activity, 0).content));
		Comment mine = comment(activity, 0);
		// A top-level comment is addressed to 0.
		assertEquals(0, mine.toWho);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// A row click opens the reply dialog, hinted with that comment's author.
		shadowOf(activity.listView).performItemClick(0);
		assertTrue(activity.replyDialog.isShowing());
		assertEquals("回复" + mine.userName, activity.replyEdit.getHint().toString());
		activity.replyEdit.setText("一起加油");
		activity.replyButton.performClick();
		waitUntil(() -> comment(activity, 0).content.endsWith("一起加油"));
		Comment reply = comment(activity, 0);
		// A reply is stored with a coloured @ prefix naming the author, and it is addressed to the
		// author's numeric user id.
		assertEquals("<font color=\"#2198D2\">@ " + mine.userName + "</font> 一起加油", reply.content);
		assertEquals(Integer.parseInt(mine.userId), reply.toWho);
		assertFalse(activity.replyDialog.isShowing());
	}

	@Test
	public void emptyCommentsAndRepliesWarnAndPostNothing() {
		CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, openedNews(2)).setup().get();
		waitUntil(() -> activity.commentAdapter != null);
		// Empty input only shows a toast; the loading dialog is never created.
		activity.submitButton.performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

		shadowOf(activity.listView).performItemClick(0);
		activity.replyButton.performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.replyDialog.isShowing());
		assertEquals(null, activity.loadDialog);
	}

	@Test
	public void repliesThatAreNotJsonEndTheRefreshAndCloseTheLoadingDialog() {
		Intent news = openedNews(2);
		String listUrl = ApiUrls.reviewListUrl;
		String postUrl = ApiUrls.addReviewUrl;
		// Both URLs serve a picture, so parsing fails on the load and on the post.
		ApiUrls.reviewListUrl = NOT_JSON;
		ApiUrls.addReviewUrl = NOT_JSON;
		try {
			CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, news).setup().get();
			// After the failed load the header, child 0, is hidden again.
			waitUntil(() -> "数据获取失败！".equals(ShadowToast.getTextOfLatestToast())
					&& activity.refreshView.getChildAt(0).getVisibility() == View.GONE);

			activity.commentEdit.setText("我也准备报考");
			activity.submitButton.performClick();
			// The loading dialog shows during the post and closes even though parsing fails.
			assertTrue(activity.loadDialog.isShowing());
			waitUntil(() -> !activity.loadDialog.isShowing());
			assertEquals("数据获取失败！", ShadowToast.getTextOfLatestToast());
		} finally {
			ApiUrls.reviewListUrl = listUrl;
			ApiUrls.addReviewUrl = postUrl;
		}
	}

	@Test
	public void postedFormFieldsKeepTheirChineseText() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("newsId", "102");
		params.put("domain", "zhiye.demo.example");
		params.put("content", "报名时间是几号");
		params.put("to", "0");
		// Posts straight through HttpUtil and then reads the list for the same news id and domain.
		// The content must come back as the same Chinese text.
		assertTrue(HttpUtil.post(ApiUrls.addReviewUrl, params).contains("10006"));
		String reviews = HttpUtil.get(String.format(ApiUrls.reviewListUrl, "102", "zhiye.demo.example", 1, 10));
		assertTrue(reviews, reviews.contains("\"Content\":\"报名时间是几号\""));
	}

	@Test
	public void aPullUpOnFewerCommentsThanAPageSaysLatestAndEndsTheFooter() {
		// News 2 has fewer comments than a page, so the list is already at its bottom and the
		// pull-up needs no scrolling.
		CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, openedNews(2)).setup().get();
		waitUntil(() -> activity.commentAdapter != null);
		int loaded = activity.comments.size();
		pullUpUntilAnswered(activity.refreshView, activity.refreshView);
		assertEquals("已经是最新内容", ShadowToast.getTextOfLatestToast());
		assertEquals(loaded, activity.comments.size());
	}
}
