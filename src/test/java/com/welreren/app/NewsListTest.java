/*
 * Drives MainActivity's news columns under Robolectric and checks what the lists show and what
 * taps and pulls do. The private helpers reach each column through `activity.pageViews`, indexed
 * by column. They find its ListView and pull view by id. `openedNews` is package-visible so
 * another test can get the intent that a row tap starts. The first test checks one column end to
 * end: the banner row, row taps, a pull-up that appends a page, a pull-up past the end and a
 * pull-down at the top. The other two tests check a reply that is not JSON and a column shorter
 * than a page.
 */
package com.welreren.app;

import static com.welreren.TestSupport.NOT_JSON;
import static com.welreren.TestSupport.awaitBackend;
import static com.welreren.TestSupport.nextStartedActivity;
import static com.welreren.TestSupport.pull;
import static com.welreren.TestSupport.pullUpUntilAnswered;
import static com.welreren.TestSupport.waitUntil;
import static com.welreren.app.MainActivityTest.addSites;
import static com.welreren.app.MainActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welreren.adapter.NewsListAdapter;
import com.welreren.data.ApiUrls;
import com.welreren.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	@Before
	public void backend() {
		// Runs before every test, so no test here opens an activity until `awaitBackend` has
		// returned.
		awaitBackend();
	}

	private static View page(MainActivity activity, int column) {
		// The column is a plain index into `pageViews`, so it only works once the wait in the
		// caller has seen enough pages.
		return (View) activity.pageViews.get(column);
	}

	static ListView newsList(MainActivity activity, int column) {
		// The news list sits inside the column's page view, so the lookup goes through `page`
		// rather than through the activity.
		return (ListView) page(activity, column).findViewById(R.id.LtV_content_news);
	}

	/** Pulls the column up at its last row and waits for the answer. */
	private static void pullUpToTheEnd(MainActivity activity, int column) {
		ListView list = newsList(activity, column);
		// The last adapter position, with the banner counted as row 0; for a column with 11 rows
		// this is 10.
		int last = list.getAdapter().getCount() - 1;
		list.setSelection(last);
		// `setSelection` only takes effect at a later layout pass, so the pull must wait until the
		// last row is really visible, or the gesture would not count as a pull-up at the end.
		waitUntil(() -> list.getLastVisiblePosition() == last);
		// The page and its pull view are both handed over, and the helper returns only once the
		// pull is answered, so callers can assert right after it.
		pullUpUntilAnswered(page(activity, column), (ViewGroup) page(activity, column).findViewById(R.id.content_pull_refresh_view));
	}

	/** The intent that opens the news at this row of site 1's hot column (row 0 is the banner). */
	static Intent openedNews(int row) {
		// Each call adds one site and opens a fresh MainActivity, so the row indexes site 1's
		// first column as loaded from the backend.
		addSites(1);
		MainActivity activity = open();
		// Both conditions are needed: four pages exist with one site, and the item click needs the
		// first list to have its adapter, which comes only after loading.
		waitUntil(() -> activity.pageViews.size() == 4 && newsList(activity, 0).getAdapter() != null);
		shadowOf(newsList(activity, 0)).performItemClick(row);
		// The tap's result is the started intent, not a new activity, so callers inspect its
		// extras or build the screen from it.
		return nextStartedActivity(activity);
	}

	@Test
	public void theHotColumnShowsBannerAndNewsAndPullsLoadMoreOrSayLatest() {
		addSites(1);
		MainActivity activity = open();
		waitUntil(() -> activity.pageViews.size() == 4 && newsList(activity, 0).getAdapter() != null);
		ListView list = newsList(activity, 0);
		NewsListAdapter adapter = (NewsListAdapter) list.getAdapter();
		// Eleven rows: the banner at row 0 and the news from row 1 on, so `getNews(1)` is the
		// first news item, "101".
		assertEquals(11, adapter.getCount());
		assertEquals("101", adapter.getNews(1).newsId);

		// The list has child views only after a layout pass, and the banner is child 0 while the
		// list is at its top.
		waitUntil(() -> list.getChildCount() > 0);
		View banner = list.getChildAt(0);
		ViewPager pager = (ViewPager) banner.findViewById(R.id.img_vPager);
		assertEquals(3, pager.getAdapter().getCount());
		// The second child count must match the pager's three pages, one child per banner picture.
		assertEquals(3, ((LinearLayout) banner.findViewById(R.id.lyt_content_labImg)).getChildCount());
		waitUntil(() -> pager.getChildCount() > 0);
		// Clicking the picture of the first pager page opens WebActivity with that news item's
		// page in the "urlStr" extra.
		pager.getChildAt(0).findViewById(R.id.img_content_news).performClick();
		Intent web = nextStartedActivity(activity);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.news-portal.example/news/101.html", web.getStringExtra("urlStr"));

		// Row 2 is news 102 because row 0 is the banner: list row r carries the item that
		// `getNews(r)` returns.
		shadowOf(list).performItemClick(2);
		Intent detail = nextStartedActivity(activity);
		assertEquals(NewsContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", ((News) detail.getSerializableExtra("news")).newsId);

		list.setSelection(10);
		waitUntil(() -> list.getLastVisiblePosition() == 10);
		// A negative distance is used at the bottom and a positive one at the top, giving the
		// pull-up here and the pull-down below.
		pull(page(activity, 0), -200);
		// The next page adds five rows, 11 becoming 16, so row 15 holds news 115 and that page was
		// shorter than the first.
		waitUntil(() -> list.getAdapter().getCount() == 16);
		assertEquals("115", ((NewsListAdapter) list.getAdapter()).getNews(15).newsId);

		// after a short last page the next pull-up asks for the page after it, which is empty
		pullUpToTheEnd(activity, 0);
		// The count must stay at 16: an empty page appends nothing and leaves the list as it was.
		assertEquals(16, list.getAdapter().getCount());

		list.setSelection(0);
		waitUntil(() -> list.getFirstVisiblePosition() == 0);
		// At the top, a pull-down with nothing newer ends with the "latest content" toast instead
		// of changing the rows.
		pull(page(activity, 0), 200);
		waitUntil(() -> "已经是最新内容".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aNewsReplyThatIsNotJsonEndsTheRefreshAndAPullUpThenLoadsNothing() {
		addSites(2);
		String url = ApiUrls.newsListUrl;
		// `newsListUrl` is a static field, so the `finally` restores it whatever the assertions
		// do, keeping the swap away from later tests.
		ApiUrls.newsListUrl = NOT_JSON;
		try {
			MainActivity activity = open();
			// The wait is only on the page count, because with an unreadable reply the first list
			// never gets an adapter.
			waitUntil(() -> activity.pageViews.size() == 3);
			ViewGroup pullView = (ViewGroup) page(activity, 0).findViewById(R.id.content_pull_refresh_view);
			// The refresh has ended once the failure toast is shown and the pull view's first
			// child is hidden again.
			waitUntil(() -> "数据获取失败！".equals(ShadowToast.getTextOfLatestToast())
					&& pullView.getChildAt(0).getVisibility() == View.GONE);

			pull(page(activity, 0), -200);
			// After the pull-up, the pull view's last child stays hidden, as nothing is loaded.
			assertEquals(View.GONE, pullView.getChildAt(pullView.getChildCount() - 1).getVisibility());
			// The adapter is still null: a failed first load leaves the list without one, even
			// after the pull-up.
			assertEquals(null, newsList(activity, 0).getAdapter());
		} finally {
			ApiUrls.newsListUrl = url;
		}
	}

	@Test
	public void aPullUpOnAColumnShorterThanAPageAppendsNothing() {
		addSites(2);
		MainActivity activity = open();
		waitUntil(() -> activity.pageViews.size() == 3 && newsList(activity, 0).getAdapter() != null);
		// The row count is taken before the pull-up, so any rows appended by it would show as a
		// difference.
		int rows = newsList(activity, 0).getAdapter().getCount();
		pullUpToTheEnd(activity, 0);
		assertEquals(rows, newsList(activity, 0).getAdapter().getCount());
	}
}
