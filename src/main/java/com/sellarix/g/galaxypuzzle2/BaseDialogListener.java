package com.sellarix.g.galaxypuzzle2;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;

/**
 * Base of GameFacebook's dialog listeners: a dialog error reaches native code as RecvError, as in
 * the login listener.
 */
public abstract class BaseDialogListener implements Facebook.DialogListener {

	public void onError(DialogError e) {
		
		GameFacebook.RecvError();
	}
}
