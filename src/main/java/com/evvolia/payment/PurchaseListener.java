/*
 * onSuccess comes after a purchase is consumed; onFail when buying fails.
 */
package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
	void onSuccess(Purchase purchase);
	void onFail();
}
