// Stand-in: Google Play Billing 3.
package com.android.billingclient.api;

public class BillingFlowParams {
	SkuDetails mSkuDetails;
	/**
	 * Unlike Play Billing, no separate Builder class.
	 */
	public static BillingFlowParams newBuilder() { return new BillingFlowParams(); }
	public BillingFlowParams setSkuDetails(SkuDetails details) { mSkuDetails = details; return this; }
	public BillingFlowParams build() { return this; }
}
