/*
 * Checks the three-page guide. Its indicator dots follow the current page, and the first page
 * hides its start button while the last shows it. From the "start" entry the last button opens
 * site selection with the same entry and clears the first-run flag. From "about" it only closes
 * the screen.
 */
package com.welreren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	private static GuideActivity open(String entry) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("entry", entry);
		return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
	}

	/**
	 * Reads the drawable resource the page's dot was created from, which tells the red current dot
	 * from gray ones.
	 */
	private static int dot(GuideActivity activity, int page) {
		return shadowOf(((ImageView) activity.indicators.get(page)).getDrawable()).getCreatedFromResId();
	}

	private static View lastButton(GuideActivity activity) {
		return ((View) activity.pageViews.get(2)).findViewById(R.id.btn_start);
	}

	@Test
	public void fromTheStartTheLastPageOpensSiteSelectionAndEndsTheFirstRun() {
		GuideActivity activity = open("start");
		assertEquals(3, activity.pager.getAdapter().getCount());
		assertEquals(R.drawable.img_red_circle, dot(activity, 0));
		assertEquals(R.drawable.img_gray_circle, dot(activity, 2));

		activity.pager.setCurrentItem(2);
		assertEquals(R.drawable.img_gray_circle, dot(activity, 0));
		assertEquals(R.drawable.img_red_circle, dot(activity, 2));
		assertEquals(View.GONE, ((View) activity.pageViews.get(0)).findViewById(R.id.btn_start).getVisibility());
		assertEquals(View.VISIBLE, lastButton(activity).getVisibility());

		lastButton(activity).performClick();
		// getNextStartedActivity returns and removes the next intent the activity started.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SiteSelectActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("start", next.getStringExtra("entry"));
		assertFalse(activity.settings.isFirstRun());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fromHelpTheLastPageOnlyCloses() {
		GuideActivity activity = open("about");
		lastButton(activity).performClick();
		// Nothing is started, and the first-run flag stays set.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.settings.isFirstRun());
		assertTrue(activity.isFinishing());
	}
}
