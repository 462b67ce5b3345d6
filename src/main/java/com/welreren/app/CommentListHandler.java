package com.welreren.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welreren.adapter.CommentListAdapter;
import com.welreren.data.AppUtil;

import java.util.ArrayList;

class CommentListHandler extends Handler {
	final CommentActivity commentActivity;

	CommentListHandler(CommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// arg1 is passed on unchanged to finishRefresh in every branch, so the refresh view always leaves
		// its loading state.
		int page = msg.arg1;
		switch (msg.what) {
		case 401:
			AppUtil.showToast(this.commentActivity, "网络连接异常！");
			this.commentActivity.finishRefresh(page, this.commentActivity.refreshView);
			break;
		case 402:
			AppUtil.showToast(this.commentActivity, "数据获取失败！");
			this.commentActivity.finishRefresh(page, this.commentActivity.refreshView);
			break;
		case 400:
			// 数据
			Bundle data = msg.getData();
			int isOk = data.getInt("isOk");
			String msgStr = data.getString("msgStr");
			if (isOk == 10006) {
				// The scroll position is saved before setAdapter is called again, since that call
				// would jump the list back to the top.
				int position = this.commentActivity.listView
						.getFirstVisiblePosition();

				// The adapter gets its own copy, made here on the UI thread: the worker threads
				// change comments while the list may be laying out.
				this.commentActivity.commentAdapter = new CommentListAdapter(
						this.commentActivity,
						new ArrayList(this.commentActivity.comments));
				this.commentActivity.listView
						.setAdapter(this.commentActivity.commentAdapter);
				// 设置为上一次的position
				this.commentActivity.listView.smoothScrollToPosition(position);
				this.commentActivity.listView.setSelection(position);

				this.commentActivity.finishRefresh(page, this.commentActivity.refreshView);
			} else {
				AppUtil.showToast(this.commentActivity, msgStr);
				this.commentActivity.finishRefresh(page, this.commentActivity.refreshView);
			}
			break;
		}
	}
}
