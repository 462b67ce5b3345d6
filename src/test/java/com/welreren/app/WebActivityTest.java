/*
 * Tests WebActivity, which loads the "urlStr" extra into its WebView. Its WebViewClient callbacks
 * drive the progress bar and the previous and next buttons. Robolectric's WebView loads no pages,
 * so the test pushes history entries and calls the client's callbacks itself. It then checks the
 * state after each callback. Refresh and back go to `reload` and finishing, and a relative address
 * is loaded on the portal's host.
 */
package com.welreren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private static WebActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("urlStr", url);
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void pagesLoadAndTheButtonsFollowTheHistory() {
		String first = "http://www.news-portal.example/news/101.html";
		String second = "http://www.news-portal.example/news/guide.html";
		WebActivity activity = open(first);
		ShadowWebView web = shadowOf(activity.webView);
		WebViewClient client = web.getWebViewClient();
		assertEquals(first, web.getLastLoadedUrl());

		// The shadow's history changes only through `pushEntryToHistory` here, so each page is
		// pushed before `onPageStarted`, where the buttons are checked.
		web.pushEntryToHistory(first);
		client.onPageStarted(activity.webView, first, null);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		// With one entry there is nothing to go back to, so previous is disabled.
		assertFalse(activity.previousButton.isEnabled());
		client.onPageFinished(activity.webView, first);
		assertEquals(View.GONE, activity.progressBar.getVisibility());

		// Handing the link to `shouldOverrideUrlLoading` makes the WebView load it, as the last
		// loaded URL shows.
		client.shouldOverrideUrlLoading(activity.webView, second);
		assertEquals(second, web.getLastLoadedUrl());
		web.pushEntryToHistory(second);
		client.onPageStarted(activity.webView, second, null);
		assertTrue(activity.previousButton.isEnabled());
		assertFalse(activity.nextButton.isEnabled());

		activity.previousButton.performClick();
		// The back click does not fire callbacks under Robolectric, so the page start is simulated
		// to update the buttons.
		client.onPageStarted(activity.webView, first, null);
		assertFalse(activity.previousButton.isEnabled());
		assertTrue(activity.nextButton.isEnabled());
		activity.nextButton.performClick();
		// Forward is checked by the shadow's call count, since no navigation happens.
		assertEquals(1, web.getGoForwardInvocations());

		activity.refreshButton.performClick();
		assertEquals(1, web.getReloadInvocations());
		activity.backButton.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRelativeAddressLoadsOnThePortal() {
		// The relative path is resolved against the portal's host before loading.
		assertEquals("http://www.news-portal.example/news/102.html",
				shadowOf(open("/news/102.html").webView).getLastLoadedUrl());
	}
}
