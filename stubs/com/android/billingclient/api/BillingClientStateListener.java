// Stand-in of Google Play Billing 3, see BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {
	void onBillingSetupFinished(BillingResult result);
	void onBillingServiceDisconnected();
}
