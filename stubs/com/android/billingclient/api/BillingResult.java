// Stand-in: Google Play Billing 3.
package com.android.billingclient.api;

/**
 * No debug message, unlike Play Billing.
 */
public class BillingResult {
	private final int mCode;
	BillingResult(int code) { mCode = code; }
	public int getResponseCode() { return mCode; }
}
