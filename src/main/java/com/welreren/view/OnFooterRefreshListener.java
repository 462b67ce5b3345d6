/*
 * Callback that receives the PullToRefreshView whose footer asked for a refresh.
 */
package com.welreren.view;

public interface OnFooterRefreshListener {
	public void onFooterRefresh(PullToRefreshView view);
}
