/*
 * Pulling the header of the comment list calls CommentActivity.loadComments again, with 0 and the
 * activity's current pageSize.
 */
package com.welreren.app;

import com.welreren.view.OnHeaderRefreshListener;
import com.welreren.view.PullToRefreshView;

class CommentRefreshListener implements OnHeaderRefreshListener{
	final CommentActivity commentActivity;

	CommentRefreshListener(CommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		this.commentActivity.loadComments(0, this.commentActivity.pageSize);
	}
}
