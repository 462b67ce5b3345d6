/*
 * Tests MainActivity's site menu and column pages against the backend. Sites are put straight into
 * SiteDao as added, and the activity loads each site's columns into radio titles and pager pages.
 * It shows an error panel when there is no network, an error status or a non-JSON reply, and a tap
 * on that panel loads again. The add-site button starts SiteSelectActivity for a result, and the
 * result refreshes the left menu.
 */
package com.welreren.app;

import static com.welreren.TestSupport.NOT_JSON;
import static com.welreren.TestSupport.awaitBackend;
import static com.welreren.TestSupport.noNetwork;
import static com.welreren.TestSupport.setNetwork;
import static com.welreren.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RadioButton;

import com.welreren.data.ApiUrls;
import com.welreren.model.Site;
import com.welreren.store.SiteDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void backend() {
		awaitBackend();
	}

	/** Adds sites as the site selection screen stores them. */
	static void addSites(int... siteIds) {
		// Each site is inserted under one category name and then marked added.
		SiteDao dao = new SiteDao(RuntimeEnvironment.getApplication());
		for (int siteId : siteIds) {
			Site site = new Site();
			site.siteId = siteId;
			site.siteName = "站点" + siteId;
			dao.insertSite(site, "职业资格");
			dao.setAdded(siteId, true);
		}
	}

	static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static boolean shows(MainActivity activity, int panel) {
		return activity.findViewById(panel).getVisibility() == View.VISIBLE;
	}

	/**
	 * The texts are kept in radio-button order, as the title bar shows them.
	 */
	static List<String> titles(MainActivity activity) {
		List<String> titles = new ArrayList<String>();
		for (RadioButton button : activity.radioButtons) {
			titles.add(button.getText().toString());
		}
		return titles;
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void aPickedSiteShowsItsColumnsAsTitlesAndPages() {
		addSites(1, 2);
		MainActivity activity = open();
		assertEquals(2, activity.leftSiteList.getAdapter().getCount());
		waitUntil(() -> shows(activity, R.id.lyt_content));
		assertEquals(Arrays.asList("热点", "考试动态", "报名指南", "备考经验"), titles(activity));
		assertEquals("3,7,9,11", activity.columnItems.get(0).name);
		assertEquals("3,7", activity.columnItems.get(1).name);
		assertEquals(4, activity.centerPager.getAdapter().getCount());
		// At xhdpi the title text size must equal the rBtn_textSize dimension.
		assertEquals(activity.getResources().getDimension(R.dimen.rBtn_textSize), activity.radioButtons.get(0).getTextSize(), 0.01f);

		// Titles and pages stay in step both ways. A title click moves the pager, and a page
		// change checks the title whose id equals its position.
		activity.radioButtons.get(2).performClick();
		assertEquals(2, activity.centerPager.getCurrentItem());
		activity.centerPager.setCurrentItem(1);
		assertEquals(1, activity.centerTitleGroup.getCheckedRadioButtonId());

		// The menu state reads 0 after the left button and 1 after a site is picked.
		activity.centerLeftBtn.performClick();
		assertEquals(0, activity.slidingMenu.state);
		shadowOf(activity.leftSiteList).performItemClick(1);
		assertEquals(1, activity.slidingMenu.state);
		// Site 2 has three columns, so its titles replace the first site's and are not appended.
		waitUntil(() -> titles(activity).equals(Arrays.asList("热点", "招考公告", "面试指导")));
		activity.centerPager.setCurrentItem(2);
		assertEquals(2, activity.centerTitleGroup.getCheckedRadioButtonId());
	}

	@Test
	public void aSwitchWithoutNetworkEmptiesTheTitlesAndATapOnTheErrorPanelLoadsAgain() {
		addSites(1, 2);
		MainActivity activity = open();
		waitUntil(() -> shows(activity, R.id.lyt_content));
		// noNetwork returns the removed connection, so it can be given back below.
		NetworkInfo connected = noNetwork();
		shadowOf(activity.leftSiteList).performItemClick(1);
		waitUntil(() -> shows(activity, R.id.Lyt_error));
		assertEquals("网络连接异常！", ShadowToast.getTextOfLatestToast());
		// Without network the old titles are removed as well.
		assertEquals(0, activity.centerTitleGroup.getChildCount());
		assertTrue(activity.radioButtons.isEmpty());

		setNetwork(connected);
		activity.findViewById(R.id.Lyt_error).performClick();
		waitUntil(() -> shows(activity, R.id.lyt_content));
		assertEquals(Arrays.asList("热点", "招考公告", "面试指导"), titles(activity));
		assertEquals(3, activity.centerPager.getAdapter().getCount());
	}

	@Test
	public void anErrorStatusOrAReplyThatIsNotJsonShowsTheErrorPanel() {
		// Site 99 is answered with an error status: a toast and the error panel show, and no
		// titles are built.
		addSites(99);
		MainActivity activity = open();
		waitUntil(() -> shows(activity, R.id.Lyt_error));
		assertEquals("站点不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.radioButtons.isEmpty());

		String url = ApiUrls.siteClassUrl;
		// With the column URL serving a picture, the reload fails at parsing.
		ApiUrls.siteClassUrl = NOT_JSON;
		try {
			activity.findViewById(R.id.Lyt_error).performClick();
			waitUntil(() -> "数据获取失败！".equals(ShadowToast.getTextOfLatestToast()) && shows(activity, R.id.Lyt_error));
		} finally {
			ApiUrls.siteClassUrl = url;
		}
	}

	@Test
	public void sitesAddedOnTheSiteScreenShowInTheLeftMenuOnReturn() {
		MainActivity activity = open();
		// With no stored sites, the menu starts empty.
		assertEquals(0, activity.leftSiteList.getAdapter().getCount());
		activity.addSiteBtn.performClick();
		Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SiteSelectActivity.class.getName(), select.getComponent().getClassName());

		addSites(2);
		// Delivering RESULT_OK makes the menu re-read the stored sites, so the site added
		// meanwhile appears.
		shadowOf(activity).receiveResult(select, Activity.RESULT_OK, null);
		assertEquals(1, activity.leftSiteList.getAdapter().getCount());
	}
}
