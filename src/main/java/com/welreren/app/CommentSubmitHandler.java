/*
 * Turns comment-post results into UI changes. What 401 and 402 show an error toast. What 400 with
 * code 10006 shows the server message, clears the input, closes the reply dialog and starts a
 * reload thread.
 */
package com.welreren.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welreren.data.AppUtil;

class CommentSubmitHandler extends Handler {
	final CommentActivity commentActivity;

	CommentSubmitHandler(CommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 401:
			AppUtil.showToast(this.commentActivity, "网络连接异常！");
			break;
		case 402:
			AppUtil.showToast(this.commentActivity, "数据获取失败！");
			break;
		case 400:
			// 数据
			Bundle data = msg.getData();
			int isOk = data.getInt("isOk");
			String msgStr = data.getString("msgStr");
			if (isOk == 10006) {
				AppUtil.showToast(this.commentActivity, msgStr);
				this.commentActivity.commentEdit.setText("");
				this.commentActivity.replyDialog.dismiss();
				// 刷新评论界面
				this.commentActivity.refreshView.headerRefreshing();
				new Thread(new CommentReloadRunnable(this)).start();
			}
			break;
		}
		// This runs after every what value, including unknown ones, so the loading dialog closes
		// on success, on error and on a 400 without 10006.
		this.commentActivity.loadDialog.dismiss();
	}
}
