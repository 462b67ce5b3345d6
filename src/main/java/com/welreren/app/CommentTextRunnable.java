/*
 * Runnable that holds one comment text and, when run, hands it to the comment activity's
 * sendComment.
 */
package com.welreren.app;

//发送评论内容
class CommentTextRunnable implements Runnable {
    final CommentActivity activity;
	private final String text;
	
	CommentTextRunnable(CommentActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run(){
		activity.sendComment(text);
	}
	
}
