package com.welreren.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: mvn -B test -Dtest=StartApp. It launches
 * StartActivity as a launcher would, starts each activity the app asks for as Android would, and
 * prints each screen's name and the texts it shows, until the app waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// MAIN with LAUNCHER is the intent a launcher sends.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
		Activity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		// The loop stops only when no activity is started within the wait. An app that keeps
		// starting screens never returns.
		while (true) {
			System.out.println("== " + activity.getClass().getSimpleName());
			printTexts(activity.getWindow().getDecorView());
			Intent next = nextStartedActivity(activity);
			if (next == null) {
				System.out.println("-- waiting for the user");
				return;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, next).setup().get();
		}
	}

	/** The activity the app starts next, or null when none comes within a few seconds. */
	private static Intent nextStartedActivity(Activity activity) throws InterruptedException {
		// 150 rounds of 20 ms give about 3 s of looper time, plus about 3 s of real sleep for
		// background threads to post their results.
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (shadowOf(activity).peekNextStartedActivity() != null) {
				// The peek comes first because getNextStartedActivity also removes the intent.
				return shadowOf(activity).getNextStartedActivity();
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void printTexts(View view) {
		// isShown is false when the view or any ancestor is not visible, so hidden subtrees print
		// nothing.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
