// Stand-in for the Google Analytics v2 tracker: each hit is logged under GoogleAnalytics.TAG.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	private void send(String hit) {
		Log.i(GoogleAnalytics.TAG, trackingId + " " + hit);
	}

	public void trackView(String screen) {
		send("view " + screen);
	}

	public void trackEvent(String category, String action, String label, Long value) {
		send("event " + category + " " + action + " " + label + " " + value);
	}

	public void trackTransaction(Transaction transaction) {
		send("transaction " + transaction);
	}
}
