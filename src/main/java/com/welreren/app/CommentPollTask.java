/*
 * One-shot timer task that posts an empty message with what 0 to the comment activity's
 * upToDateHandler, then cancels the timer it was scheduled on.
 */
package com.welreren.app;

import java.util.Timer;
import java.util.TimerTask;

//定时发送一次消息后取消计时器
class CommentPollTask extends TimerTask {
    final CommentActivity activity;
    private final Timer timer ;

    CommentPollTask(CommentActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.upToDateHandler.sendEmptyMessage(0);
        // Cancelling the owning timer discards its other scheduled tasks, so the message is sent
        // only once.
        timer.cancel();
    }
}
