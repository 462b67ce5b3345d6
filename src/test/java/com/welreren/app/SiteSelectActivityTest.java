/*
 * Tests SiteSelectActivity, where the user picks sites per category. A tap on a site adds it to
 * `siteDb`; a second tap removes it. What "done" does depends on the "entry" extra. With "start"
 * it needs an added site, then starts MainActivity. Without an entry it returns RESULT_OK. Loading
 * runs off the main thread, so tests wait on the content and error layouts becoming visible. A
 * later open, the refresh button and taps on the error layout cover no network, an unreadable
 * reply and a good reply.
 */
package com.welreren.app;

import static com.welreren.TestSupport.NOT_JSON;
import static com.welreren.TestSupport.awaitBackend;
import static com.welreren.TestSupport.nextStartedActivity;
import static com.welreren.TestSupport.noNetwork;
import static com.welreren.TestSupport.setNetwork;
import static com.welreren.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;

import com.welreren.data.ApiUrls;
import com.welreren.model.Site;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SiteSelectActivityTest {

	@Before
	public void backend() {
		awaitBackend();
	}

	private static SiteSelectActivity open(String entry) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteSelectActivity.class);
		// A null entry leaves the extra out entirely, which the tests use for the main-screen
		// case.
		if (entry != null) {
			intent.putExtra("entry", entry);
		}
		return Robolectric.buildActivity(SiteSelectActivity.class, intent).setup().get();
	}

	private static boolean showsContent(SiteSelectActivity activity) {
		// Content and error are separate layouts; the tests treat a visible one as the end of a
		// load.
		return activity.findViewById(R.id.lyt_content).getVisibility() == View.VISIBLE;
	}

	private static boolean showsError(SiteSelectActivity activity) {
		return activity.findViewById(R.id.Lyt_error).getVisibility() == View.VISIBLE;
	}

	private static String siteName(SiteSelectActivity activity, int position) {
		// Positions index the sites of the currently selected category, not all sites.
		return ((Site) activity.siteAdapter.getItem(position)).siteName;
	}

	@Test
	public void catalogueLoadsAndAnAddedSiteIsNeededToGoOn() {
		SiteSelectActivity activity = open("start");
		waitUntil(() -> showsContent(activity));
		// Three categories, with the first one selected and its first site at position 0.
		assertEquals(Arrays.asList("职业资格", "医药卫生", "学历教育"), activity.categoryNames);
		assertEquals("示例职业网", siteName(activity, 0));

		activity.backButton.performClick();
		// Without any added site, back on the "start" entry only shows a toast and keeps the
		// screen.
		assertEquals("你还没有添加任何站点", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		shadowOf(activity.classListView).performItemClick(1);
		// Choosing category 1 replaces the site list with that category's single site.
		assertEquals(1, activity.siteAdapter.getCount());
		assertEquals("示例医考网", siteName(activity, 0));
		shadowOf(activity.siteListView).performItemClick(0);
		// `getChildAt` counts visible rows, which matches adapter positions here only because the
		// list is at its top.
		assertTrue(((CheckBox) activity.siteListView.getChildAt(0).findViewById(R.id.checkBox_isAdd)).isChecked());
		// The added site is stored as soon as it is tapped; its id is 3.
		assertEquals(3, ((Site) activity.siteDb.getAddedSites().get(0)).siteId);

		activity.backButton.performClick();
		// With one site added, back on the "start" entry starts MainActivity and then finishes.
		assertEquals(MainActivity.class.getName(), nextStartedActivity(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fromTheMainScreenDoneGoesBackWithOk() {
		SiteSelectActivity activity = open(null);
		waitUntil(() -> showsContent(activity));
		shadowOf(activity.siteListView).performItemClick(1);
		activity.onBackPressed();
		// With no entry, back returns RESULT_OK to the caller and starts nothing.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertEquals(null, shadowOf(activity).peekNextStartedActivity());
	}

	@Test
	public void aTapOnAnAddedSiteRemovesIt() {
		SiteSelectActivity activity = open(null);
		waitUntil(() -> showsContent(activity));
		shadowOf(activity.siteListView).performItemClick(0);
		// The second tap on the same row undoes the first, leaving `siteDb` with no added site.
		shadowOf(activity.siteListView).performItemClick(0);
		assertFalse(((CheckBox) activity.siteListView.getChildAt(0).findViewById(R.id.checkBox_isAdd)).isChecked());
		assertTrue(activity.siteDb.getAddedSites().isEmpty());
	}

	@Test
	public void laterOpensReadSqliteAndRefreshAsksTheBackendAgain() {
		SiteSelectActivity first = open(null);
		waitUntil(() -> showsContent(first));
		shadowOf(first.siteListView).performItemClick(1);
		// The first screen adds the site at position 1 and finishes before the second one opens.
		first.finish();

		// The network state that `noNetwork` returns is kept and handed to `setNetwork` below,
		// putting the connection back.
		NetworkInfo connected = noNetwork();
		SiteSelectActivity later = open(null);
		// No wait and no network, yet content shows at once, so this open reads the saved
		// catalogue and the saved mark.
		assertTrue(showsContent(later));
		assertTrue(((Site) later.siteAdapter.getItem(1)).added);

		later.refreshButton.performClick();
		// The refresh without network ends on the error layout with a toast.
		waitUntil(() -> showsError(later));
		assertEquals("网络连接异常！", ShadowToast.getTextOfLatestToast());
		// the lists on the screen are not emptied by the refresh's thread
		assertEquals(3, later.classListView.getAdapter().getCount());

		setNetwork(connected);
		String url = ApiUrls.siteListUrl;
		// `siteListUrl` is static, so the `finally` restores it even if the wait fails.
		ApiUrls.siteListUrl = NOT_JSON;
		try {
			// A tap on the error layout retries the load.
			later.findViewById(R.id.Lyt_error).performClick();
			waitUntil(() -> "数据获取失败！".equals(ShadowToast.getTextOfLatestToast()) && showsError(later));
		} finally {
			ApiUrls.siteListUrl = url;
		}
		later.findViewById(R.id.Lyt_error).performClick();
		waitUntil(() -> showsContent(later));
		assertEquals(Arrays.asList("职业资格", "医药卫生", "学历教育"), later.categoryNames);
		// The good reply brings the content back, and the site added earlier still shows as added.
		assertTrue(((Site) later.siteAdapter.getItem(1)).added);
	}
}
