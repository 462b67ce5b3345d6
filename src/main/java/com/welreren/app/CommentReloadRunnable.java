/*
 * CommentSubmitHandler starts this on a new thread after a successful post; it calls
 * requestComments with 0 and pageSize.
 */
package com.welreren.app;

class CommentReloadRunnable implements Runnable {
	final CommentSubmitHandler commentSubmitHandler;

	CommentReloadRunnable(CommentSubmitHandler commentSubmitHandler) {
		this.commentSubmitHandler = commentSubmitHandler;
	}

	@Override
	public void run() {
		this.commentSubmitHandler.commentActivity.requestComments(0,
				this.commentSubmitHandler.commentActivity.pageSize);
	}
}
