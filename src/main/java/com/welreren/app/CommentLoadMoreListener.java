/*
 * Handles the pull-up footer gesture on the comment list by working out the next page number and
 * asking the comment activity to load it.
 */
package com.welreren.app;

import com.welreren.view.OnFooterRefreshListener;
import com.welreren.view.PullToRefreshView;

/**
 * 载入更多评论监听器
 */
class CommentLoadMoreListener implements OnFooterRefreshListener {

    final CommentActivity activity;

    CommentLoadMoreListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        int page = 0;
        if (activity.comments.size() >= activity.pageSize) {
            // This is ceiling division plus one. For example, 20 comments with pageSize 10 gives
            // (20+9)/10+1 = 3. With fewer than one full page of comments, page stays 0.
            page = (activity.comments.size() + activity.pageSize - 1) / activity.pageSize + 1;
        }
        activity.loadComments(page, activity.pageSize);
    }

}
