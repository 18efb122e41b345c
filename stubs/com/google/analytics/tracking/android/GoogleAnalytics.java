// Stand-in for the Google Analytics v2 SDK, whose service can't be reached here: trackers write
// each hit, and EasyTracker each activityStop, with android.util.Log under TAG with their values.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

	public static final String TAG = "GoogleAnalytics";
	private static final GoogleAnalytics instance = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public void setDebug(boolean debug) {
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
