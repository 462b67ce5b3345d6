/*
 * Checks the launch choice. With empty `firstPrefs`, StartActivity starts GuideActivity with entry
 * "start" and finishes. After `markFirstRunDone` it starts MainActivity.
 */
package com.welreren.app;

import static com.welreren.TestSupport.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void firstLaunchOpensTheGuideAndLaterLaunchesTheMainScreen() {
		StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent guide = nextStartedActivity(first);
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("start", guide.getStringExtra("entry"));
		assertTrue(first.isFinishing());
		// StartActivity writes nothing to `firstPrefs` itself, so only the test's
		// `markFirstRunDone` call changes the second launch.
		assertTrue(first.settings.firstPrefs.getAll().isEmpty());

		first.settings.markFirstRunDone();
		StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStartedActivity(later).getComponent().getClassName());
	}
}
