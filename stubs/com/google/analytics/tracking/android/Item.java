// Stand-in for the Google Analytics v2 transaction item: what Transaction logs of it.
package com.google.analytics.tracking.android;

public class Item {

	private final String sku;
	private final String name;
	private final long priceInMicros;
	private final long quantity;
	private String productCategory;

	private Item(String sku, String name, long priceInMicros, long quantity) {
		this.sku = sku;
		this.name = name;
		this.priceInMicros = priceInMicros;
		this.quantity = quantity;
	}

	@Override
	public String toString() {
		return sku + " " + name + " " + productCategory + " " + priceInMicros + " x" + quantity;
	}

	public static class Builder {

		private final Item item;

		public Builder(String sku, String name, long priceInMicros, long quantity) {
			item = new Item(sku, name, priceInMicros, quantity);
		}

		public Builder setProductCategory(String productCategory) {
			item.productCategory = productCategory;
			return this;
		}

		public Item build() {
			return item;
		}
	}
}
