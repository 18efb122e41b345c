/*
 * Keeps the Facebook session's token and expiry in a private preferences file across restarts:
 * save writes both, restore loads them into a Facebook object, and clear wipes the file.
 */
package com.sellarix.g.galaxypuzzle2;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Keeps the Facebook access token and its expiry in SharedPreferences between starts.
 */
public class SessionStore {

	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";
	private static final String KEY = "facebook-session";

	public static void save(Facebook session, Context context) {
		
		// commit writes the values before it returns, so a restore straight after sees them.
		getPreferences(context).edit()
			.putString(TOKEN, session.getAccessToken())
			.putLong(EXPIRES, session.getAccessExpires())
			.commit();
	}

	public static void restore(Facebook session, Context context) {
		
		SharedPreferences savedSession = getPreferences(context);
		// If nothing was saved, the token becomes null and the expiry 0, so the session is not
		// valid.
		session.setAccessToken(savedSession.getString(TOKEN, null));
		session.setAccessExpires(savedSession.getLong(EXPIRES, 0));
	}

	public static void clear(Context context) {
		
		getPreferences(context).edit().clear().commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
	}
}
