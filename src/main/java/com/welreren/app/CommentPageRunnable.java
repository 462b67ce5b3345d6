/*
 * Runnable that holds a page number and a page size, and when run passes both to the comment
 * activity's requestComments.
 */
package com.welreren.app;

//加载指定页评论
class CommentPageRunnable implements Runnable {
    final CommentActivity activity;
	private final int page;
	private final int pageSize;
	
	CommentPageRunnable(CommentActivity activity, int page, int pageSize) {
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void run(){
		activity.requestComments(page, pageSize);
	}
	
}
