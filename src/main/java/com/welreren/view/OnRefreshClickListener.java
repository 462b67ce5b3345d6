/*
 * Callback a LoadDataView calls when its error panel is tapped.
 */
package com.welreren.view;

public interface OnRefreshClickListener {
	public void onRefresh();
}
