// Stand-in for the Facebook Android SDK's session and dialogs; the Facebook service can't be reached
// here. authorize starts the service's login screen (action LOGIN) for a result, which the host
// plays; authorizeCallback turns that result into the session. Dialogs, and AsyncFacebookRunner's
// graph requests, answer at once from what a caller put in dialogAnswers and graphAnswers.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Facebook {

	public static final String LOGIN = "com.facebook.android.LOGIN";
	public static final Map<String, String> graphAnswers = new HashMap<String, String>();
	public static final Map<String, Bundle> dialogAnswers = new HashMap<String, Bundle>();

	private final String appId;
	private String accessToken = null;
	private long accessExpires = 0;
	private DialogListener authorizeListener;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		authorizeListener = listener;
		activity.startActivityForResult(new Intent(LOGIN).putExtra("client_id", appId)
				.putExtra("scope", String.join(",", permissions)), activityCode);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			authorizeListener.onCancel();
		} else if (data.hasExtra("error")) {
			authorizeListener.onFacebookError(new FacebookError(data.getStringExtra("error")));
		} else {
			long expiresIn = Long.parseLong(data.getStringExtra("expires_in"));
			setAccessToken(data.getStringExtra("access_token"));
			setAccessExpires(expiresIn == 0 ? 0 : System.currentTimeMillis() + expiresIn * 1000);
			authorizeListener.onComplete(data.getExtras());
		}
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Bundle answer = dialogAnswers.get(action);
		listener.onComplete(answer != null ? answer : new Bundle());
	}

	public interface DialogListener {

		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
