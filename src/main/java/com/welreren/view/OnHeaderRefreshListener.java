/*
 * Callback that receives the PullToRefreshView whose header asked for a refresh.
 */
package com.welreren.view;

public interface OnHeaderRefreshListener {
	public void onHeaderRefresh(PullToRefreshView view);
}
