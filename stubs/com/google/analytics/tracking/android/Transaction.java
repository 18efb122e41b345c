// Stand-in for the Google Analytics v2 transaction hit: what Tracker.trackTransaction logs.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Transaction {

	private final String transactionId;
	private final long totalCostInMicros;
	private String affiliation;
	private long totalTaxInMicros;
	private long shippingCostInMicros;
	private final List<Item> items = new ArrayList<Item>();

	private Transaction(String transactionId, long totalCostInMicros) {
		this.transactionId = transactionId;
		this.totalCostInMicros = totalCostInMicros;
	}

	/**
	 * Items with the same SKU are all kept in this stub, whereas the Google Analytics v2
	 * Transaction keys items by SKU, so the later replaces the earlier.
	 */
	public void addItem(Item item) {
		items.add(item);
	}

	@Override
	public String toString() {
		return transactionId + " affiliation " + affiliation + " total " + totalCostInMicros + " tax "
				+ totalTaxInMicros + " shipping " + shippingCostInMicros + " items " + items;
	}

	public static class Builder {

		private final Transaction transaction;

		public Builder(String transactionId, long totalCostInMicros) {
			transaction = new Transaction(transactionId, totalCostInMicros);
		}

		public Builder setAffiliation(String affiliation) {
			transaction.affiliation = affiliation;
			return this;
		}

		public Builder setTotalTaxInMicros(long totalTaxInMicros) {
			transaction.totalTaxInMicros = totalTaxInMicros;
			return this;
		}

		public Builder setShippingCostInMicros(long shippingCostInMicros) {
			transaction.shippingCostInMicros = shippingCostInMicros;
			return this;
		}

		public Transaction build() {
			return transaction;
		}
	}
}
