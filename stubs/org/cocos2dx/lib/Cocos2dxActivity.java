// Stand-in for the cocos2d-x engine's activity, which renders the native game: an Activity and nothing more.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
