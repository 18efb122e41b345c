// Stand-in for the native game (libgame.so): Robolectric shadows of the native Recv* methods of
// GalaxyPuzzle2 (an activity, so its shadow is ShadowActivity's), GameBilling and GameFacebook.
// Each call is logged with its arguments under TAG.
package libgame;

import android.util.Log;

import com.sellarix.g.galaxypuzzle2.GalaxyPuzzle2;
import com.sellarix.g.galaxypuzzle2.GameBilling;
import com.sellarix.g.galaxypuzzle2.GameFacebook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

public class NativeGame {

	public static final String TAG = "libgame";

	static void recv(Object... call) {
		StringBuilder line = new StringBuilder();
		for (Object part : call) {
			line.append(line.length() > 0 ? " " : "").append(part);
		}
		Log.i(TAG, line.toString());
	}

	@Implements(GalaxyPuzzle2.class)
	public static class ShadowGalaxyPuzzle2 extends ShadowActivity {
		@Implementation
		protected static void RecvSaveImg(boolean bSuccess) { recv("RecvSaveImg", bSuccess); }
	}

	@Implements(GameBilling.class)
	public static class ShadowGameBilling {
		@Implementation
		protected static void RecvPurchase(int iResponseID, String strItemID) { recv("RecvPurchase", iResponseID, strItemID); }
	}

	@Implements(GameFacebook.class)
	public static class ShadowGameFacebook {
		@Implementation
		protected static void RecvUserInfo(int iAPI, String strUserUID, String strUserName) { recv("RecvUserInfo", iAPI, strUserUID, strUserName); }
		@Implementation
		protected static void RecvUserInfoEnd(int iAPI) { recv("RecvUserInfoEnd", iAPI); }
		@Implementation
		protected static void RecvFeed() { recv("RecvFeed"); }
		@Implementation
		protected static void RecvFeedFriend() { recv("RecvFeedFriend"); }
		@Implementation
		protected static void RecvRequestFriend() { recv("RecvRequestFriend"); }
		@Implementation
		protected static void RecvLogin() { recv("RecvLogin"); }
		@Implementation
		protected static void RecvLogout() { recv("RecvLogout"); }
		@Implementation
		protected static void RecvError() { recv("RecvError"); }
		@Implementation
		protected static void RecvCancel() { recv("RecvCancel"); }
	}
}
