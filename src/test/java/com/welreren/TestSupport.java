package com.welreren;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Waits for the app's background threads and the backend stand-in, as the tests need. */
public final class TestSupport {
	private TestSupport() {
	}

	/** An answer that is not JSON: a picture that the stand-in serves to any request. */
	public static final String NOT_JSON = "http://www.news-portal.example/NewsFiles/news1.png";

	/**
	 * Runs the main looper, its clock and layout going on, until the condition holds: background
	 * threads post their results there.
	 */
	public static void waitUntil(BooleanSupplier condition) {
		// 20 s ceiling. Each round moves the main looper's clock 20 ms and sleeps 20 ms of real
		// time so background threads can run.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Checked after idling, so results that background threads posted are applied first.
			if (holds(condition)) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	// A list that a background thread is filling may not hold what the condition reads yet.
	private static boolean holds(BooleanSupplier condition) {
		try {
			return condition.getAsBoolean();
		} catch (RuntimeException e) {
			return false;
		}
	}

	/** The stand-in starts with the test phase; the first test may come before it listens. */
	public static void awaitBackend() {
		waitUntil(() -> {
			// A connect to port 80 on the local host means the backend listens. The socket closes
			// at once.
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	/**
	 * A finger pulling the view by dy: down pulls at the top, up at the bottom. It starts low in
	 * the view, below a banner, whose pager keeps the drags that start on it.
	 */
	public static void pull(View view, int dy) {
		long time = SystemClock.uptimeMillis();
		// Starts three quarters down. In a 1000 px view the finger starts at 750, so a pull of
		// -200 ends at 550 and +200 ends at 950.
		int y = view.getHeight() * 3 / 4;
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		// The half-way move lets the view pick the direction. The full move sets the distance the
		// release is judged by. Events are 50 ms apart.
		int[] offsets = {0, dy / 2, dy, dy};
		for (int i = 0; i < actions.length; i++) {
			MotionEvent event = MotionEvent.obtain(time, time + i * 50, actions[i], 10, y + offsets[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/**
	 * Pulls the view up at its bottom, sees the pull view's footer (its last child) show
	 * "正在加载..." and waits for the answer to take it away.
	 */
	public static void pullUpUntilAnswered(View view, ViewGroup pullView) {
		// 200 px must exceed the footer's bar height for the release to load more, e.g. 96 px at
		// density 2.0.
		pull(view, -200);
		// Asserted straight after the pull, before the answer can hide the footer again.
		assertTrue(footerShows(pullView));
		waitUntil(() -> !footerShows(pullView));
	}

	private static boolean footerShows(ViewGroup pullView) {
		return pullView.getChildAt(pullView.getChildCount() - 1).getVisibility() == View.VISIBLE;
	}

	public static Intent nextStartedActivity(Activity activity) {
		// Peeking keeps the intent queued while waiting; the get then takes it.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Takes the network away and gives back the one there was, for {@link #setNetwork}. */
	public static NetworkInfo noNetwork() {
		// Hand the returned info to setNetwork to restore the network. Null means no active
		// network.
		NetworkInfo connected = connectivity().getActiveNetworkInfo();
		setNetwork(null);
		return connected;
	}

	public static void setNetwork(NetworkInfo info) {
		shadowOf(connectivity()).setActiveNetworkInfo(info);
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
