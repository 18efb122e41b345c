/*
 * Hosts the Cocos2d-x game activity and gives native game code static entry points for mail,
 * links, image saving, Facebook, analytics and purchases, plus native callbacks to report results
 * back. onCreate stores the activity in a static field and creates and initialises the billing and
 * Facebook helpers. Most static methods read those static fields, so they depend on onCreate
 * having run first. onStart obtains the analytics tracker that the Track methods use. Activity
 * results go to the Facebook helper, and onDestroy unregisters billing.
 */
package com.sellarix.g.galaxypuzzle2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Item;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GalaxyPuzzle2 extends Cocos2dxActivity{

	/**
	 * Static so the static entry points, which receive no context, can still start activities;
	 * assigned in onCreate.
	 */
	private static Activity me = null;
	/**
	 * Assigned in onStart; TrackView, TrackEvent and TrackTransaction all dereference it, so they
	 * rely on onStart having run.
	 */
	private static Tracker myTracker = null;
    
	private static GameBilling gameBilling = null;
	private static GameFacebook gameFacebook = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	
    	super.onCreate(savedInstanceState);
    	
    	me = this;

    	gameBilling = new GameBilling();
    	gameBilling.Init(this);
    	
    	gameFacebook = new GameFacebook();
    	gameFacebook.Init(this);
    }

    @Override
    protected void onDestroy() {
    	
    	// Unregisters the observer that GameBilling.Init registered, before the activity itself is
    	// torn down.
    	gameBilling.onDestroy();
        super.onDestroy();
    }
    
	@Override
    public void onStart() {
    	
        super.onStart();
        
        GoogleAnalytics myInstance = GoogleAnalytics.getInstance(getApplicationContext());
        myInstance.setDebug(false);
        myTracker = myInstance.getTracker("UA-00000000-0");
    }

    @Override
    public void onStop() {
    	
        super.onStop();

        EasyTracker.getInstance().activityStop(this); 
    }
    
    /**
     * Implemented in the native game library; saveImgFromURL reports its outcome through it.
     */
    public static native void RecvSaveImg(boolean bSuccess);
    
    public static void sendMail(String mailAdress, String szTitle, String szContents) {
		
		// A new line holding the Android OS release is appended to the mail body.
		String sVer = "\nandroid v" + Build.VERSION.RELEASE;
		
		Intent intent = new Intent(Intent.ACTION_SEND);
		
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ mailAdress });
		intent.putExtra(Intent.EXTRA_SUBJECT, szTitle);
		intent.putExtra(Intent.EXTRA_TEXT, szContents + sVer);
		// The chooser lets the user pick which app sends the mail.
		me.startActivity(Intent.createChooser(intent, "email"));
	}
    
    public static void openURL(String url) {
    	
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		me.startActivity(i);
	}
    
    public static void saveImgFromURL(String url, String strSaveFileName) {
    	
    	// Saves into the app's private data directory, e.g. name "a.png" is written to
    	// /data/data/<package>/a.png, then reports the boolean from SaveTexture to native on the
    	// same calling thread.
    	boolean success = GameUtility.SaveTexture(url, "/data/data/" + me.getPackageName() + "/" + strSaveFileName);
    	RecvSaveImg(success);
    }
    
    public static void facebookLogin() {
    	
    	gameFacebook.Login();
    }
    
    public static void facebookLogout() {
    	
    	gameFacebook.Logout();
    }
    
    public static void facebookGraphMe() {
    	
    	gameFacebook.GetMe();
    }
    
    public static void facebookFriendsUsing() {
    	
    	gameFacebook.GetFriendsUsing();
    }
    
    public static void facebookFriendsNotUsing() {
    	
    	gameFacebook.GetFriendsNotUsing();
    }
    
    public static void facebookRequestFriend(String strID, String strContent) {
    	
    	gameFacebook.RequestFriend(strID, strContent);
    }
    
    public static void facebookFeed(String strTitle, String strCaption, String strDescription, String strLink, String strPicture) {
    	
    	gameFacebook.Feed(strTitle, strCaption, strDescription, strLink, strPicture);
    }
    
    public static void facebookFeedFriend(String strID, String strTitle, String strCaption, String strDescription, String strLink, String strPicture) {
    	
    	gameFacebook.FeedFriend(strID, strTitle, strCaption, strDescription, strLink, strPicture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	gameFacebook.onActivityResult(requestCode, resultCode, data);
    }
    
    public static void TrackView(String strViewName) {
    	
    	myTracker.trackView(strViewName);
    }
    
    /**
     * An empty action or label is passed to the tracker as null rather than as an empty string,
     * and the int value is widened to long.
     */
    public static void TrackEvent(String strCategory, String strAction, String strLabel, int iValue) {
    	
    	String resultAction = null;
    	String resultLabel = null;
    	
    	if( !strAction.equals("") ) {
    		resultAction = strAction;
    	}
    	
    	if( !strLabel.equals("") ) {
    		resultLabel = strLabel;
    	}
    	
    	myTracker.trackEvent(strCategory, resultAction, resultLabel, (long) iValue);
	}
    
    /**
     * Builds a one-item transaction with quantity 1 and zero total, tax and shipping. Price is
     * scaled and truncated, e.g. fPrice 1.5 gives 1500000 micros.
     */
    public static void TrackTransaction(String strUniqueID, String strSKU, String strName, String strCategory, float fPrice) {
    	
    	Transaction myTrans = new Transaction.Builder(strUniqueID, 0)
    			.setAffiliation("In-App Store")
                .setTotalTaxInMicros(0)
                .setShippingCostInMicros(0)
                .build();

    	// item price is given in micros
    	myTrans.addItem(new Item.Builder(strSKU, strName, (long)(1e6f * fPrice), 1)
                                      .setProductCategory(strCategory)
                                      .build());

    	myTracker.trackTransaction(myTrans);
    }
    
    public static void requestPurchase(String strItemID) {
    	
    	gameBilling.requestPurchase(strItemID);
    }
    
    static {
    	// Runs when the class is first initialised, so the native methods declared here are bound
    	// before onCreate runs.
    	System.loadLibrary("game");
    }
}
