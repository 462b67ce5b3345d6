/*
 * Tests the update check started from MainActivity's update row against the backend. `checkUpdate`
 * opens the activity and clears recorded dialogs. It taps the row and asserts the "checking"
 * toast, so each test starts from the same point. If a newer version is found, a dialog shows its
 * notes. Its first button queues a DownloadManager request, and a completion broadcast carrying
 * that request's id starts the package install. The other tests cover an installed version that is
 * not older and a missing network, which end in toasts and no dialog.
 */
package com.welreren.app;

import static com.welreren.TestSupport.awaitBackend;
import static com.welreren.TestSupport.noNetwork;
import static com.welreren.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.welreren.data.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Before
	public void backend() {
		awaitBackend();
	}

	private static MainActivity checkUpdate() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clearing recorded dialogs before the tap makes `getLatestDialog` null unless this check
		// shows one, which the later tests' assertNull relies on.
		ShadowDialog.reset();
		activity.updateRow.performClick();
		assertEquals("版本检测中...", ShadowToast.getTextOfLatestToast());
		return activity;
	}

	private static void downloadCompleted(long id) {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Idling the main looper delivers the broadcast to the receiver before the caller asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void aNewerVersionIsDownloadedAndInstalledWhenItsDownloadCompletes() {
		MainActivity activity = checkUpdate();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("版本号：1.1\n新增夜间模式\n优化阅读体验",
				((TextView) dialog.findViewById(R.id.txt_alertDialog_content)).getText().toString());

		dialog.findViewById(R.id.btn_alertDialog_btn1).performClick();
		assertEquals("后台下载中...", ShadowToast.getTextOfLatestToast());
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// `AppUtil.downloadId` holds the id of the queued request, so the test finds the request
		// through it.
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(AppUtil.downloadId));
		assertEquals(Uri.parse("http://updates.example/download/demonews-1.1.apk"), request.getUri());
		assertEquals("Demo考试资讯", request.getTitle());

		// Robolectric's query gives the request's description where Android gives the local file
		shadowOf(dm).getRequest(AppUtil.downloadId).setDescription("/sdcard/Download/demonews-1.1.apk");
		// A completion for any other id, here `downloadId + 1`, must start nothing.
		downloadCompleted(AppUtil.downloadId + 1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		downloadCompleted(AppUtil.downloadId);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.parse("file:///sdcard/Download/demonews-1.1.apk"), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// The second button closes the dialog.
		dialog.findViewById(R.id.btn_alertDialog_btn2).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theSameVersionIsAlreadyTheLatest() {
		// Raising the installed versionCode to 2 leaves the backend nothing newer to offer.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
		checkUpdate();
		waitUntil(() -> "已经是最新版了！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withoutNetworkTheCheckSaysSo() {
		noNetwork();
		checkUpdate();
		waitUntil(() -> "网络异常！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowDialog.getLatestDialog());
	}
}
