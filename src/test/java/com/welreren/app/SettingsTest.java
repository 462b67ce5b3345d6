/*
 * Checks the settings in MainActivity's right menu, and the back button on the main screen, each
 * test on a fresh activity from `open`. The text size is kept in `prefStore.settingPrefs` as
 * "txtSize". The night mode is kept there as "isNight". Both outlive the activity, so a second
 * MainActivity or another screen built later in the same test picks them up. The text size is
 * checked where it takes effect: as the text zoom of NewsContentActivity's WebView. Other tests
 * cover the cache size and clearing it, the exit dialog, and the rows that start the guide, about
 * and app-recommend screens.
 */
package com.welreren.app;

import static com.welreren.TestSupport.nextStartedActivity;
import static com.welreren.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welreren.model.News;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's right menu, and back on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static MainActivity open() {
		// Built without an intent and taken through `setup()`, so the activity is created, started
		// and resumed before any click.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static int newsTextZoom() {
		// A News with only an id and short HTML content is enough for NewsContentActivity to open.
		News news = new News();
		news.newsId = "101";
		news.content = "<p>正文</p>";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class).putExtra("news", news);
		// The zoom is read from a freshly opened news screen, so each reading reflects the value
		// saved just before it.
		return NewsContentActivityTest.open(intent).webView.getSettings().getTextZoom();
	}

	@Test
	public void textSizeIsSavedShownOnTheButtonAndZoomsTheNews() {
		MainActivity activity = open();
		// Without a saved size the button shows the medium size name, and its check mark is the
		// one visible in the dialog.
		assertEquals("中号", activity.textSizeBtn.getText().toString());
		activity.centerRightBtn.performClick();
		activity.textSizeRow.performClick();
		assertTrue(activity.textSizeDialog.isShowing());
		assertEquals(View.VISIBLE, activity.normalSizeCheck.getVisibility());
		assertEquals(View.GONE, activity.largeSizeCheck.getVisibility());

		// The three arrays run in parallel and the loop index is also the saved value: for example
		// size 2 is the large row, shows "大号", saves txtSize 2 and zooms the news to 150.
		int[] rows = {R.id.rlyt_set_small, R.id.rlyt_set_nomal, R.id.rlyt_set_larger};
		String[] names = {"小号", "中号", "大号"};
		int[] zooms = {100, 120, 150};
		for (int size = 0; size < 3; size++) {
			// The dialog closed after the last choice, yet its row views still take
			// `performClick`, so the loop needs no reopening.
			activity.textSizeDialogView.findViewById(rows[size]).performClick();
			assertFalse(activity.textSizeDialog.isShowing());
			assertEquals(names[size], activity.textSizeBtn.getText().toString());
			// The default -1 is not a valid index, so a match proves the value was written.
			assertEquals(size, activity.prefStore.settingPrefs.getInt("txtSize", -1));
			assertEquals(zooms[size], newsTextZoom());
		}
		// A new MainActivity reads the last choice back from the preferences and shows the large
		// size name.
		assertEquals("大号", open().textSizeBtn.getText().toString());
	}

	@Test
	public void nightModeIsSavedAndDimsEveryScreenOpenedAfterwards() {
		MainActivity activity = open();
		// A single tap turns night mode on, with no menu opened first.
		activity.lookModeRow.performClick();
		assertTrue(activity.nightModeCheck.isChecked());
		// The default false means a true result can only come from a saved value.
		assertTrue(activity.prefStore.settingPrefs.getBoolean("isNight", false));
		// The dim layer is attached later than the click, hence the wait.
		waitUntil(() -> activity.nightOverlay.isAttachedToWindow());

		MainActivity again = open();
		assertTrue(again.nightModeCheck.isChecked());
		// CollectActivity is built after night mode was saved, so it must add its own dim layer on
		// opening.
		CollectActivity next = Robolectric.buildActivity(CollectActivity.class).setup().get();
		waitUntil(() -> next.overlayView != null && next.overlayView.isAttachedToWindow());

		// a screen opened later leaves this screen's own dim layer for it to remove
		again.lookModeRow.performClick();
		// Turning the mode off from `again` removes that activity's layer; the assertion below
		// shows the CollectActivity layer remains.
		waitUntil(() -> !again.overlayView.isAttachedToWindow());
		assertTrue(next.overlayView.isAttachedToWindow());

		activity.lookModeRow.performClick();
		assertFalse(activity.nightModeCheck.isChecked());
		waitUntil(() -> !activity.nightOverlay.isAttachedToWindow());
		// The default here is true, so false proves that "isNight" was written back as false.
		assertFalse(activity.prefStore.settingPrefs.getBoolean("isNight", true));
	}

	@Test
	public void theMenuShowsTheCacheSizeAndClearingEmptiesIt() throws Exception {
		MainActivity activity = open();
		// 2048 bytes in the external cache directory; the menu shows that as 2048 / 1024 =
		// "2.0KB".
		try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalCacheDir(), "picture"))) {
			out.write(new byte[2048]);
		}
		activity.centerRightBtn.performClick();
		// The right button leaves the sliding menu in state 2; the back test shows it returning to
		// state 1.
		assertEquals(2, activity.slidingMenu.state);
		assertEquals("2.0KB", activity.cacheSizeText.getText().toString());

		activity.clearCacheRow.performClick();
		assertTrue(activity.clearCacheDialog.isShowing());
		activity.clearCacheConfirmBtn.performClick();
		// After the confirm button the size reads "0B" and a toast reports success.
		assertEquals("0B", activity.cacheSizeText.getText().toString());
		assertEquals("清楚成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.clearCacheDialog.isShowing());
	}

	@Test
	public void backClosesAnOpenMenuElseAsksBeforeExiting() {
		MainActivity activity = open();
		activity.centerLeftBtn.performClick();
		// With the left menu open, back only brings the menu to state 1 and shows no exit dialog.
		activity.onBackPressed();
		assertEquals(1, activity.slidingMenu.state);
		activity.centerRightBtn.performClick();
		activity.onBackPressed();
		assertEquals(1, activity.slidingMenu.state);
		// The same holds for the right menu: a back press that closes a menu never reaches the
		// exit dialog.
		assertFalse(activity.exitDialog.isShowing());

		// With no menu open, back shows the exit dialog instead of finishing.
		activity.onBackPressed();
		assertTrue(activity.exitDialog.isShowing());
		activity.exitCancelBtn.performClick();
		assertFalse(activity.exitDialog.isShowing());
		// Cancel closes the dialog and leaves the activity running; only the confirm button below
		// finishes it.
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		activity.exitConfirmBtn.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpAboutAndAppRecommendOpenTheirScreens() {
		MainActivity activity = open();
		activity.helpRow.performClick();
		Intent help = nextStartedActivity(activity);
		assertEquals(GuideActivity.class.getName(), help.getComponent().getClassName());
		// The help row starts GuideActivity with entry "about".
		assertEquals("about", help.getStringExtra("entry"));

		activity.aboutRow.performClick();
		// The about screen is built from the intent the row started, so it gets the extras
		// MainActivity put in.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStartedActivity(activity)).setup().get();
		assertEquals("Demo考试资讯", ((TextView) about.findViewById(R.id.txt_about_name)).getText().toString());
		assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.txt_about_version)).getText().toString());
		about.findViewById(R.id.btn_about_back).performClick();
		assertTrue(about.isFinishing());

		activity.appRecommendRow.performClick();
		Intent recommend = nextStartedActivity(activity);
		AppRecommendActivity screen = Robolectric.buildActivity(AppRecommendActivity.class, recommend).setup().get();
		// Each sub-screen's back button finishes it.
		screen.findViewById(R.id.btn_recommend_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
