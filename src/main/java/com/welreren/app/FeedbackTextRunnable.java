/*
 * Runnable that holds one feedback text and, when run, passes it to the feedback activity's
 * sendFeedback.
 */
package com.welreren.app;

//发送意见反馈的内容
class FeedbackTextRunnable implements Runnable {
    final FeedbackActivity activity;
	private final String text;
	
	FeedbackTextRunnable(FeedbackActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run(){
		activity.sendFeedback(text);
	}
	
}
