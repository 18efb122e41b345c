package com.sellarix.g.galaxypuzzle2;

import com.facebook.android.AsyncFacebookRunner;

/**
 * Base of GameFacebook's graph request listeners, each of which answers native code itself.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
