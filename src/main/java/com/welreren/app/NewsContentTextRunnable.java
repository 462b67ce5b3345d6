/*
 * Runnable that holds one comment text and, when run, passes it to the news content activity's
 * postComment.
 */
package com.welreren.app;

//发送新闻评论内容
class NewsContentTextRunnable implements Runnable {
    final NewsContentActivity activity;
	private final String text;

	NewsContentTextRunnable(NewsContentActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run(){
		activity.postComment(text);
	}
	
}
