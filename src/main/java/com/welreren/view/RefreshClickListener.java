/*
 * Click handler that forwards a tap to the LoadDataView's refresh listener, and does nothing while
 * none is set.
 */
package com.welreren.view;

import android.view.View;

	class RefreshClickListener implements View.OnClickListener {
		final LoadDataView loadDataView;

		RefreshClickListener(LoadDataView loadDataView) {
			this.loadDataView = loadDataView;
		}

		@Override
		public void onClick(View v) {
			if (loadDataView.refreshListener != null)
				loadDataView.refreshListener.onRefresh();
		}
	}
