/*
 * The refresh button and error-panel retry start this thread; it runs parseSiteData.
 */
package com.welreren.app;

class SiteRefreshRunnable implements Runnable {
	final SiteSelectActivity siteSelectActivity;

	SiteRefreshRunnable(SiteSelectActivity siteSelectActivity) {
		this.siteSelectActivity = siteSelectActivity;
	}

	@Override
	public void run() {
		siteSelectActivity.parseSiteData();
	}
}
