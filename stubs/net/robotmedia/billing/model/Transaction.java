// Stand-in for the robotmedia billing library's transaction: an item and its purchase state.
package net.robotmedia.billing.model;

public class Transaction {

	public enum PurchaseState {
		PURCHASED
	}

	public final String productId;
	public final PurchaseState purchaseState;

	public Transaction(String productId, PurchaseState purchaseState) {
		this.productId = productId;
		this.purchaseState = purchaseState;
	}

	@Override
	public String toString() {
		return productId + " " + purchaseState;
	}
}
