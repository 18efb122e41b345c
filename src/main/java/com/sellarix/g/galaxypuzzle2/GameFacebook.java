/*
 * Connects native game code to the Facebook SDK: login and logout, reading the user's name,
 * listing friends split by whether they have the app installed, app requests and feed dialogs.
 * Init must run first, as it sets the static activity, the Facebook object with its session
 * restored from storage, and the async request runner. Login, Logout and the dialog methods run
 * their SDK calls on the UI thread; graph queries go through the async runner. Results return to
 * native through the Recv callbacks, with failures as RecvError and dismissed or empty dialogs as
 * RecvCancel. A login that needs authorisation completes when onActivityResult hands the result
 * back to the SDK.
 */
package com.sellarix.g.galaxypuzzle2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFacebook {

	public static native void RecvUserInfo(int iAPI, String strUserUID, String strUserName);
	public static native void RecvUserInfoEnd(int iAPI);
	public static native void RecvFeed();
	public static native void RecvFeedFriend();
	public static native void RecvRequestFriend();
	public static native void RecvLogin();
	public static native void RecvLogout();
	public static native void RecvError();
	public static native void RecvCancel();
	
	public final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Request code given to authorize; onActivityResult matches it to route the result back to the
	 * SDK.
	 */
	final int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;
	final int PICK_EXISTING_PHOTO_RESULT_CODE = 1;
	
	/**
	 * Permissions requested when Login has to authorise.
	 */
	final String[] mPermissions = new String[] {
		"offline_access",
		"publish_stream",
		"user_photos", 
		"publish_checkins", 
		"photo_upload"};
	
	/**
	 * Static and shared by all instances; set by Init.
	 */
	private static Facebook mFacebook = null;
	private static Activity mActivity;
	
	/**
	 * Used by GetMe and both friend queries; Logout builds its own runner.
	 */
	public static AsyncFacebookRunner mAsyncRunner;
	ArrayList<String> mIDList = new ArrayList<String>();
	
	/**
	 * Ids that the user listeners pass to native RecvUserInfo and RecvUserInfoEnd so native can
	 * tell which query a reply answers.
	 */
	final int APINone = 0;
	final int APIGraphMe = 1;
	final int APILogout = 2;
	final int APIAppUsersFriendsNotUsing = 3;
	final int APIAppUsersFriendsUsing = 4;
	final int APIFeedUser = 5;
	final int APIFeedFriend = 6;
	final int APIRequestsSendToTarget = 7;
	
	/**
	 * One shared slot for the current request. Each listener takes it when made and passes that
	 * to native as iAPI, so a later request doesn't relabel an earlier reply.
	 */
	int mCurrentAPI = APINone;
	
	/**
	 * Only read and written through GetRecvState and SetRecvState.
	 */
	int mRecvState = 0;
	
	public void Init(Activity activity) {
		
		mActivity = activity;
		
		mFacebook = new Facebook(APP_ID);
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
        SessionStore.restore(mFacebook, mActivity);
	}
	
	public int GetRecvState() {
		
		return mRecvState;
	}
	
	public void SetRecvState(int iState) {
		
		mRecvState = iState;
	}
	
	public void SetPhotoTexture(String strID) {
		
		// Fetches the id's Graph picture into /data/data/<package>/<id>.png, e.g. id 42 gives
		// 42.png; the SaveTexture result is not reported to native.
		String strPictureUrl = "https://graph.facebook.com/" + strID + "/picture";
		String strFilePath = "/data/data/" + mActivity.getPackageName() + "/" + strID + ".png";
		
		GameUtility.SaveTexture(strPictureUrl, strFilePath);
	}
	
	/**
	 * On success the session is saved before native hears of it, so a later Init can restore it.
	 */
	private final class LoginDialogListener implements Facebook.DialogListener {

		public void onComplete(Bundle values) {
			
			Log.d("GameFacebook", "LoginDialogListener onComplete RecvLogin");
			
			SessionStore.save(mFacebook, mActivity);
			RecvLogin();
		}

		public void onFacebookError(FacebookError error) {
			
			RecvError();
		}

		public void onError(DialogError e) {
			
			RecvError();
		}

		public void onCancel() {
			
			RecvCancel();
		}
	}
	
	public void Login() {
		
		// request user login
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				
				// A valid restored session answers RecvLogin at once, with no dialog.
				if (mFacebook.isSessionValid()) {
					
					Log.d("GameFacebook", "Login RecvLogin");
					RecvLogin();
				} else {

					Log.d("GameFacebook", "Login authorize");
					// The outcome comes back through onActivityResult with this request code,
					// which then reaches LoginDialogListener.
					mFacebook.authorize(mActivity, mPermissions, AUTHORIZE_ACTIVITY_RESULT_CODE, new LoginDialogListener());
				}

			}
		});
	}
	
	/**
	 * Success maps to RecvLogout and each failure path maps to RecvError.
	 */
	private class LogoutRequestListener extends BaseRequestListener {
		
		public void onComplete(String response, final Object state) {
			
			RecvLogout();
		}

		public void onFacebookError(FacebookError e, final Object state) {
			
			RecvError();
		}
        public void onFileNotFoundException(FileNotFoundException e, Object state) {
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }

        public void onIOException(IOException e, Object state) {
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }
        
        public void onMalformedURLException(MalformedURLException e, Object state) {
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }
	}
	
	public void Logout() {
		
		// request user Logout
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				
				// With no valid session nothing is requested and native gets no callback.
				if (mFacebook.isSessionValid()) {
					
					// The stored session is cleared before the server logout is sent, so it is
					// gone even when that logout ends in RecvError.
					SessionStore.clear(mActivity);
					AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFacebook);
					asyncRunner.logout(mActivity, new LogoutRequestListener());
				}
			}
		});
	}
	
	/**
	 * The listener is created after mCurrentAPI is set, so it captures APIGraphMe.
	 */
	public void GetMe() {
		
		// request user information
		mCurrentAPI = APIGraphMe;
		Log.d("GameFacebook", "GetMe");
    	Bundle params = new Bundle();
    	// Only the name field is requested; UserRequestListener also reads id from the reply.
    	params.putString("fields", "name");
    	mAsyncRunner.request("me", params, new UserRequestListener());
	}
	
	public void GetFriendsUsing() {
		
		// request friends using application information
		mCurrentAPI = APIAppUsersFriendsUsing;
		Log.d("GameFacebook", "GetFriendsUsing");

		Bundle params = new Bundle();
		// Both friend requests hit the same endpoint and differ only in the mCurrentAPI filter
		// that the listener takes when made.
		params.putString("fields", "name, installed");
		// Asks for up to 200 friends in a single request; no further pages are fetched.
		params.putString("limit", "200");
		mAsyncRunner.request("me/friends", params, new FriendsUsingAndNotUsingRequestListener());
	}
	
	public void GetFriendsNotUsing() {
		
		// request friends not using application information
		mCurrentAPI = APIAppUsersFriendsNotUsing;
		Log.d("GameFacebook", "GetFriendsNotUsing");

		Bundle params = new Bundle();
		params.putString("fields", "name, installed");
    	params.putString("limit", "200");
		mAsyncRunner.request("me/friends", params, new FriendsUsingAndNotUsingRequestListener());
	}
	
	public void RequestFriend(String strID, String strContent) {
		
		// send friend request
		mCurrentAPI = APIRequestsSendToTarget;

		// The dialog is shown from the UI thread; strID and strContent are captured by the
		// Runnable.
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
			
				Bundle params = new Bundle();
				params.putString("message", strContent );
				params.putString("to", strID);
				mFacebook.dialog(mActivity, "apprequests", params, new AppRequestsListener());
			}
		});
	}
	
	public class AppRequestsListener extends BaseDialogListener {
		
		public void onComplete(Bundle values) {
			
			// A completed dialog with an empty result bundle counts as cancelled, so native gets
			// RecvCancel instead of RecvRequestFriend.
			if ( values.size() > 0 ) {
				RecvRequestFriend();
			} else {
				RecvCancel();
			}
		}
		
		public void onFacebookError(FacebookError error) {
			
			RecvError();
		}
		
		public void onCancel() {
			
			RecvCancel();
		}
	}
	

	/**
	 * Posts to the user's own wall through the feed dialog; FeedFriend differs only by adding a
	 * "to" friend id and its own listener.
	 */
	public void Feed(String strTitle, String strCaption, String strDescription, String strLink, String strPicture) {
		
		// feed for my wall
		mCurrentAPI = APIFeedUser;

		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				
				Bundle params = new Bundle();

				params.putString("name", strTitle);
				params.putString("caption", strCaption);
				params.putString("description", strDescription);
				params.putString("link", strLink);
				params.putString("picture", strPicture);
				mFacebook.dialog(mActivity, "feed", params, new FeedRequestsListener());
			}
		});
	}
	
	public void FeedFriend(String strID, String strTitle, String strCaption, String strDescription, String strLink, String strPicture) {
		
		// feed for friend
		mCurrentAPI = APIFeedFriend;

		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				
				Bundle params = new Bundle();
				
				params.putString("to", strID);
				params.putString("name", strTitle);
				params.putString("caption", strCaption);
				params.putString("description", strDescription);
				params.putString("link", strLink);
				params.putString("picture", strPicture);
				mFacebook.dialog(mActivity, "feed", params, new FeedFriendRequestsListener());
			}
		});
	}
	
	public class FeedRequestsListener extends BaseDialogListener {
		
		public void onComplete(Bundle values) {
			
			// Same rule as AppRequestsListener: an empty result bundle is reported as RecvCancel.
			if ( values.size() > 0 ) {
				RecvFeed();
			} else {
				RecvCancel();
			}
		}
		
		public void onFacebookError(FacebookError error) {
			
			RecvError();
		}
		
		public void onCancel() {
			
			RecvCancel();
		}
	}
	
	public class FeedFriendRequestsListener extends BaseDialogListener {
		
		public void onComplete(Bundle values) {
			
			if ( values.size() > 0 ) {
				RecvFeedFriend();
			} else {
				RecvCancel();
			}
		}
		
		public void onFacebookError(FacebookError error) {
			
			RecvError();
		}
		
		public void onCancel() {
			
			RecvCancel();
		}
	}
	
	
	public class UserRequestListener extends BaseRequestListener {
		
		/**
		 * Initialised when the listener is constructed, which GetMe does right after setting
		 * mCurrentAPI.
		 */
		final int mAPI = mCurrentAPI;
		
		public void onComplete(String response, Object state) {
			
			JSONObject jsonObject;

			try {
				
				jsonObject = new JSONObject(response);

				String userUID = jsonObject.getString("id");
				String userName = jsonObject.getString("name");
				// The picture is saved before native is told about the user.
				SetPhotoTexture(userUID);
				
				RecvUserInfo(mAPI, userUID, userName);
				
			} catch (JSONException e) {
				
				e.printStackTrace();
				RecvError();
			}
			
			// Reset even when parsing fails. A missing id or name throws JSONException and native
			// gets RecvError.
			mCurrentAPI = APINone;
		}
		
		/**
		 * Failure callbacks send RecvError and leave mCurrentAPI unchanged, unlike onComplete.
		 */
		public void onFacebookError(FacebookError error, Object state) {
			
			RecvError();
		}
        public void onFileNotFoundException(FileNotFoundException e, Object state) {
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }

        public void onIOException(IOException e, Object state) {
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }
        
        public void onMalformedURLException(MalformedURLException e, Object state) {
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }
	}
		
	public class FriendsUsingAndNotUsingRequestListener extends BaseRequestListener {
		
		final int mAPI = mCurrentAPI;
		
		public void onComplete(final String response, final Object state) {
			
			JSONObject jsonObject;

	        try {
	        	
	        	mIDList.clear();
	        	
	            jsonObject = new JSONObject(response);

	        	// For the using query only friends whose installed flag is true pass; for the
	        	// not-using query only those where it is false or absent. E.g. friends {id 1,
	        	// installed true} and {id 2, no installed} give 1 to the using query and 2 to the
	        	// not-using one.
	        	boolean checkInstalled = true;
	            // friends not using the app are those without the installed flag
	            if( APIAppUsersFriendsNotUsing == mAPI ) {
	            	
	            	checkInstalled = false;
	            }
	        	
	        	// With no data array no users are sent, but RecvUserInfoEnd still follows, so
	        	// native sees an empty list.
	        	if( true == jsonObject.has("data") ) {

		            JSONArray arrayData = jsonObject.getJSONArray("data");

		            int iSize = arrayData.length();
		            
		            for( int i = 0; i < iSize; ++i ) {
		            	
		                JSONObject jsonFrObject = (JSONObject) arrayData.get(i);

		                String userUID = jsonFrObject.getString("id");
		                boolean installed = false;
		                
		                if( jsonFrObject.has("installed") ) {
		                	
		                	installed = jsonFrObject.getBoolean("installed");
		                }
		                
		                if( checkInstalled == installed) {
		                	
		                    // Name is read only for matching friends; a missing name throws
		                    // JSONException, ending the loop with RecvError after any users
		                    // already sent.
		                    String userName = jsonFrObject.getString("name");
		                    SetPhotoTexture(userUID);

		    				RecvUserInfo(mAPI, userUID, userName);
		                }
		            }
	        	}
	        	
	        	// Marks the end of the list for this listener's captured API id.
	        	RecvUserInfoEnd(mAPI);

	        } catch (JSONException e) {
	        	
	            e.printStackTrace();
	            RecvError();
	        }
	        
	        // Reset even when parsing fails. A JSONException sends RecvError in place of
	        // RecvUserInfoEnd.
	        mCurrentAPI = APINone;
		}
		
		public void onFacebookError(FacebookError error, Object state) {
			
			RecvError();
		}
		
        public void onFileNotFoundException(FileNotFoundException e, Object state) {
        	
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }

        public void onIOException(IOException e, Object state) {
        	
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }
        
        public void onMalformedURLException(MalformedURLException e, Object state) {
        	
            Log.e("Facebook", e.getMessage());
            e.printStackTrace();
            RecvError();
        }
	}
	
	/**
	 * Only the authorize request code is passed to the SDK; results for any other request code are
	 * dropped.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case AUTHORIZE_ACTIVITY_RESULT_CODE:
			mFacebook.authorizeCallback(requestCode, resultCode, data);

			break;

		default:
			break;
		}

	}
}
