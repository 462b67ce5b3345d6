/*
 * Checks FeedbackActivity's submit path. Empty input shows a toast and creates no dialog, and sent
 * feedback closes the screen. An error status or a non-JSON reply shows a message and keeps the
 * screen open.
 */
package com.welreren.app;

import static com.welreren.TestSupport.NOT_JSON;
import static com.welreren.TestSupport.awaitBackend;
import static com.welreren.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.welreren.data.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Before
	public void backend() {
		awaitBackend();
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		activity.submitButton.performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertNull(activity.loadDialog);

		activity.feedbackEdit.setText("希望增加夜间模式的亮度调节");
		activity.submitButton.performClick();
		waitUntil(() -> activity.isFinishing());
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.loadDialog.isShowing());
	}

	@Test
	public void anErrorStatusOrAReplyThatIsNotJsonShowsAMessageAndTheScreenStays() {
		FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Calling postFeedback directly skips the button's empty check, so the empty text is sent
		// and the answer's error toast is checked.
		activity.postFeedback("");
		waitUntil(() -> !activity.loadDialog.isShowing());
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		String url = ApiUrls.feedbackUrl;
		// The static URL is restored in finally, so later tests reach the real endpoint again.
		ApiUrls.feedbackUrl = NOT_JSON;
		try {
			activity.postFeedback("希望增加夜间模式的亮度调节");
			waitUntil(() -> !activity.loadDialog.isShowing());
			assertEquals("数据获取失败！", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
		} finally {
			ApiUrls.feedbackUrl = url;
		}
	}
}
