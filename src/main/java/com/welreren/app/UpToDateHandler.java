package com.welreren.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpToDateHandler extends Handler {
	final CommentActivity commentActivity;

	UpToDateHandler(CommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only what 0 is handled here; it stops whichever bar was pulled and says the list is
		// already up to date.
		case 0:
			this.commentActivity.refreshView.onHeaderRefreshComplete();
			this.commentActivity.refreshView.onFooterRefreshComplete();
			Toast.makeText(this.commentActivity, "已经是最新内容", 50)
					.show();
			break;
		}
	}
}
