package com.welreren.app;

import static com.welreren.TestSupport.awaitBackend;
import static com.welreren.TestSupport.nextStartedActivity;
import static com.welreren.TestSupport.waitUntil;
import static com.welreren.app.MainActivityTest.addSites;
import static com.welreren.app.NewsListTest.newsList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.welreren.adapter.CollectListAdapter;
import com.welreren.model.News;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

	@Before
	public void backend() {
		awaitBackend();
	}

	private static boolean shows(CollectActivity activity, int panel) {
		return activity.findViewById(panel).getVisibility() == View.VISIBLE;
	}

	/**
	 * The check box is read from the laid-out row view, so callers wait until the rows are shown.
	 */
	private static CheckBox rowCheckBox(CollectActivity activity, int row) {
		return (CheckBox) activity.listView.getChildAt(row).findViewById(R.id.cBox_collect_edit);
	}

	/** Collects the news at these rows of the hot column, each from its detail screen. */
	private static void collect(int... rows) {
		addSites(1);
		MainActivity main = MainActivityTest.open();
		// Site 1 has four columns, so four pages plus an adapter on page 0 mean the hot list has
		// loaded.
		waitUntil(() -> main.pageViews.size() == 4 && newsList(main, 0).getAdapter() != null);
		for (int row : rows) {
			shadowOf(newsList(main, 0)).performItemClick(row);
			// Each item click starts a detail screen; its collect button stores that news, and
			// CollectActivity later lists it.
			NewsContentActivityTest.open(nextStartedActivity(main)).collectionButton.performClick();
		}
	}

	@Test
	public void favouritesOpenAndAreEditedAndDeleted() {
		// Before anything is collected, only the no-data panel is expected.
		assertTrue(shows(Robolectric.buildActivity(CollectActivity.class).setup().get(), R.id.lyt_collect_nodata));

		collect(1, 2);
		CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
		assertTrue(shows(activity, R.id.lyt_collect_content));
		assertEquals(2, activity.listView.getAdapter().getCount());
		String first = ((News) activity.favorites.get(0)).newsId;

		shadowOf(activity.listView).performItemClick(0);
		Intent detail = nextStartedActivity(activity);
		assertEquals(NewsContentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first, ((News) detail.getSerializableExtra("news")).newsId);

		activity.editButton.performClick();
		assertEquals("完成", activity.editButton.getText().toString());
		assertTrue(shows(activity, R.id.lyt_collect_edit));
		activity.checkAllButton.performClick();
		assertEquals("取消全选", activity.checkAllButton.getText().toString());
		// Check boxes change through the adapter's redraw, so the test waits for row 0 to be shown
		// and both rows to read checked.
		waitUntil(() -> rowCheckBox(activity, 0).isShown() && rowCheckBox(activity, 0).isChecked() && rowCheckBox(activity, 1).isChecked());
		activity.checkAllButton.performClick();
		waitUntil(() -> !rowCheckBox(activity, 0).isChecked() && !rowCheckBox(activity, 1).isChecked());

		// In edit mode a row click checks that row instead of opening it. Deleting then leaves one
		// item, not the first, and the button goes back to its edit text.
		shadowOf(activity.listView).performItemClick(0);
		activity.deleteButton.performClick();
		assertEquals(1, activity.favorites.size());
		assertNotEquals(first, ((News) activity.favorites.get(0)).newsId);
		assertEquals("编辑", activity.editButton.getText().toString());

		activity.editButton.performClick();
		activity.checkAllButton.performClick();
		activity.deleteButton.performClick();
		assertTrue(shows(activity, R.id.lyt_collect_nodata));
		// Deleting every item also clears the adapter's checked states.
		assertEquals(0, ((CollectListAdapter) activity.listView.getAdapter()).getCheckedStates().size());
	}
}
