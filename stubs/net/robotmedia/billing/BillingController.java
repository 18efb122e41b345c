// Stand-in for the robotmedia billing library and the store's billing service, which can't be
// reached here. It answers unpaid: billing unsupported, every purchase RESULT_BILLING_UNAVAILABLE,
// no transactions. Only a test sets the public fields otherwise. Answers go to the observers
// registered at that moment; restoreTransactions and getTransactions are logged under TAG.
package net.robotmedia.billing;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class BillingController {

	public static final String TAG = "BillingController";

	public static boolean billingSupported = false;
	public static BillingRequest.ResponseCode purchaseResponse = BillingRequest.ResponseCode.RESULT_BILLING_UNAVAILABLE;
	public static final List<Transaction> transactions = new ArrayList<Transaction>();

	private static final List<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();

	private static List<AbstractBillingObserver> observers() {
		return new ArrayList<AbstractBillingObserver>(observers);
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	public static void checkBillingSupported(Context context) {
		for (AbstractBillingObserver observer : observers()) {
			observer.onBillingChecked(billingSupported);
		}
	}

	public static void checkSubscriptionSupported(Context context) {
		for (AbstractBillingObserver observer : observers()) {
			observer.onSubscriptionChecked(billingSupported);
		}
	}

	public static void requestPurchase(Context context, String itemId, boolean confirm, String developerPayload) {
		boolean bought = purchaseResponse == BillingRequest.ResponseCode.RESULT_OK;
		if (bought) {
			transactions.add(new Transaction(itemId, Transaction.PurchaseState.PURCHASED));
		}
		for (AbstractBillingObserver observer : observers()) {
			observer.onRequestPurchaseResponse(itemId, purchaseResponse);
			if (bought) {
				observer.onPurchaseStateChanged(itemId, Transaction.PurchaseState.PURCHASED);
			}
		}
	}

	public static void restoreTransactions(Context context) {
		Log.i(TAG, "restoreTransactions");
		for (AbstractBillingObserver observer : observers()) {
			observer.onTransactionsRestored();
		}
	}

	public static List<Transaction> getTransactions(Context context) {
		Log.i(TAG, "getTransactions " + transactions);
		return new ArrayList<Transaction>(transactions);
	}
}
