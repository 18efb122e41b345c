// Stand-in for the Google Analytics v2 EasyTracker: activityStop is logged under GoogleAnalytics.TAG.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

	private static final EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public void activityStop(Activity activity) {
		Log.i(GoogleAnalytics.TAG, "activityStop " + activity.getClass().getSimpleName());
	}
}
