/*
 * Wraps the in-app billing controller for the game. Init registers an observer whose callbacks
 * forward to this object's public methods, then asks whether billing and subscriptions are
 * supported. When billing is supported, transactions are restored if the observer has not yet
 * restored them. requestPurchase remembers the item and starts a purchase; the purchase response
 * is turned into an integer code and sent to native code along with that remembered item.
 * onDestroy unregisters the observer that Init registered.
 */
package com.sellarix.g.galaxypuzzle2;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class GameBilling {

	/**
	 * Result codes passed to native RecvPurchase; a response not listed in the switch below is
	 * sent as 0.
	 */
	private static final int eBILLING_RESULT_OK = 1; 
	private static final int eBILLING_RESULT_USER_CANCELED = 2; 
	private static final int eBILLING_RESULT_SERVICE_UNAVAILABLE = 3; 
	private static final int eBILLING_RESULT_BILLING_UNAVAILABLE = 4; 
	private static final int eBILLING_RESULT_ITEM_UNAVAILABLE = 5; 
	private static final int eBILLING_RESULT_DEVELOPER_ERROR = 6; 
	private static final int eBILLING_RESULT_ERROR = 7; 
	
	public static native void RecvPurchase(int iResponseID, String strItemID);
	
	/**
	 * Static, so it is shared by all instances, and each Init overwrites it.
	 */
	private static Activity mActivity;
	private AbstractBillingObserver mBillingObserver;
	/**
	 * Holds only the most recent requestPurchase id; RecvPurchase is sent this value.
	 */
	private String mStrBuyItemID;
	
	public void Init(Activity activity) {
		
		mActivity = activity;
		
		// Each override only forwards to the same-named public method of GameBilling, so behaviour
		// changes belong in those methods.
		mBillingObserver = new AbstractBillingObserver(mActivity) {
			
			@Override
			public void onBillingChecked(boolean supported) {
				GameBilling.this.onBillingChecked(supported);
			}

			@Override
			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
				GameBilling.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				GameBilling.this.onRequestPurchaseResponse(itemId, response);
			}

			@Override
			public void onSubscriptionChecked(boolean supported) {
				GameBilling.this.onSubscriptionChecked(supported);
			}
		};
		// Registered before the support checks so that their answers reach onBillingChecked and
		// onSubscriptionChecked.
		BillingController.registerObserver(mBillingObserver);
		BillingController.checkBillingSupported(mActivity);
		BillingController.checkSubscriptionSupported(mActivity);
	}
	
	public void onDestroy() {
		BillingController.unregisterObserver(mBillingObserver);
	}
	
	public void requestPurchase(String sku) {
	
		mStrBuyItemID = sku;
		BillingController.requestPurchase(mActivity, sku, true, null);
	}
	
	public void onBillingChecked(boolean supported) {
		
		if (supported) {
			restoreTransactions();
		}
	}

	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
		
		updateOwnedItems();
	}

	/**
	 * Maps the library's response to the local code, e.g. RESULT_USER_CANCELED becomes 2, and
	 * reports it with mStrBuyItemID rather than the itemId argument.
	 */
	public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {

		int iResponseID = 0;
		
		switch( response ) {
		case RESULT_OK:
			iResponseID = eBILLING_RESULT_OK;
			break ;
		case RESULT_USER_CANCELED:
			iResponseID = eBILLING_RESULT_USER_CANCELED;
			break ;
		case RESULT_SERVICE_UNAVAILABLE:
			iResponseID = eBILLING_RESULT_SERVICE_UNAVAILABLE;
			break ;
		case RESULT_BILLING_UNAVAILABLE:
			iResponseID = eBILLING_RESULT_BILLING_UNAVAILABLE;
			break ;
		case RESULT_ITEM_UNAVAILABLE:
			iResponseID = eBILLING_RESULT_ITEM_UNAVAILABLE;
			break ;
		case RESULT_DEVELOPER_ERROR:
			iResponseID = eBILLING_RESULT_DEVELOPER_ERROR;
			break ;
		case RESULT_ERROR:
			iResponseID = eBILLING_RESULT_ERROR;
			break ;
		}
		
		RecvPurchase(iResponseID, mStrBuyItemID);
	}

	public void onSubscriptionChecked(boolean supported) {
	}
	
	private void restoreTransactions() {
		
		// Skips the restore request when the observer reports transactions as already restored.
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(mActivity);
		}

	}
	
	private void updateOwnedItems() {
		
		// Collects product ids of transactions in the PURCHASED state; transactions in any other
		// state are skipped.
		List<Transaction> transactions = BillingController.getTransactions(mActivity);
		ArrayList<String> ownedItems = new ArrayList<String>();

		for (Transaction t : transactions) {
			
			if (t.purchaseState == Transaction.PurchaseState.PURCHASED) {
				ownedItems.add(t.productId);
			}
		}
	}
}
