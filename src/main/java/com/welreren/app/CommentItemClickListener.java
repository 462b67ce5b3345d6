/*
 * Stores the tapped row's position in CommentActivity.replyPosition before calling
 * showReplyDialog, so the field is already set when the reply dialog opens.
 */
package com.welreren.app;

import android.view.View;
import android.widget.AdapterView;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentActivity commentActivity;

	CommentItemClickListener(CommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.commentActivity.replyPosition = position;
		this.commentActivity.showReplyDialog();
	}
}
