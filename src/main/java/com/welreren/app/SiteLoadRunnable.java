/*
 * loadSites starts this thread when the database has no categories; it runs parseSiteData.
 */
package com.welreren.app;

class SiteLoadRunnable implements Runnable {
	final SiteSelectActivity siteSelectActivity;

	SiteLoadRunnable(SiteSelectActivity siteSelectActivity) {
		this.siteSelectActivity = siteSelectActivity;
	}

	@Override
	public void run() {
		siteSelectActivity.parseSiteData();
	}
}
