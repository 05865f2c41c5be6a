// Stand-in: Google Play Billing 3.
package com.android.billingclient.api;

public class SkuDetails {
	private final String mSku;
	private final String mPrice;
	/**
	 * Play Billing builds it from JSON instead.
	 */
	SkuDetails(String sku, String price) { mSku = sku; mPrice = price; }
	public String getSku() { return mSku; }
	public String getPrice() { return mPrice; }
}
