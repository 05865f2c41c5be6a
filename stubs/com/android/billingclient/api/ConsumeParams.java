// Stand-in: Google Play Billing 3.
package com.android.billingclient.api;

public class ConsumeParams {
	String mToken;
	/**
	 * Unlike Play Billing, no separate Builder class.
	 */
	public static ConsumeParams newBuilder() { return new ConsumeParams(); }
	public ConsumeParams setPurchaseToken(String token) { mToken = token; return this; }
	public ConsumeParams build() { return this; }
}
