package com.evvolia.payment;

import com.android.billingclient.api.Purchase;

// 결제 결과 전달
public interface PurchaseListener {
	void onSuccess(Purchase purchase);
	void onFail();
}
