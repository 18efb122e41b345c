// Stand-in for the Facebook Android SDK's graph request runner; the Facebook service can't be
// reached here. A request answers at once with what a caller put in Facebook.graphAnswers for its
// path, and fails with onFacebookError when nothing is there. logout ends the session.
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, Bundle parameters, RequestListener listener) {
		String answer = Facebook.graphAnswers.get(graphPath);
		if (answer == null) {
			listener.onFacebookError(new FacebookError("no answer for " + graphPath), null);
		} else {
			listener.onComplete(answer, null);
		}
	}

	public void logout(Context context, RequestListener listener) {
		facebook.setAccessToken(null);
		facebook.setAccessExpires(0);
		listener.onComplete("true", null);
	}

	public interface RequestListener {

		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
