/*
 * Wraps the Play Billing client in one shared instance: getInstance rebinds it to the latest
 * activity, and initialize connects and hands a successful setup to the caller's listener. Product
 * details fetched by getSkuDetailsAsync fill a map that purchase reads, so prices must be queried
 * before buying. Every purchase, new or found by queryPurchases, is consumed before onSuccess, so
 * items can be bought again.
 */
package com.evvolia.payment;

import android.app.Activity;

import com.android.billingclient.api.*;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;

import java.util.HashMap;
import java.util.List;

// 구글 결제 (Billing 3)
public class PaymentManager implements PurchasesUpdatedListener, BillingClientStateListener {

	/**
	 * True only from a successful setup until a disconnect or destroy.
	 */
	public static boolean bInitialized = false;
	private static PaymentManager mInstance;

	private Activity mActivity;
	private BillingClient mBillingClient;
	private BillingClientStateListener mStateListener;
	private SkuDetailsResponseListener mSkuListener;
	private PurchaseListener mPurchaseListener;
	private List<String> mSkuIdList;
	private final HashMap<String, SkuDetails> mSkuDetails = new HashMap<>();

	public static PaymentManager getInstance(Activity activity) {
		if (mInstance == null) mInstance = new PaymentManager();
		mInstance.mActivity = activity;
		return mInstance;
	}

	public void initialize(BillingClientStateListener stateListener, SkuDetailsResponseListener skuListener, PurchaseListener purchaseListener) {
		mStateListener = stateListener;
		mSkuListener = skuListener;
		mPurchaseListener = purchaseListener;
		mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
		mBillingClient.startConnection(this);
	}

	@Override
	public void onBillingSetupFinished(BillingResult result) {
		// A failed setup only clears the flag; the state listener hears nothing.
		bInitialized = result.getResponseCode() == BillingResponseCode.OK;
		if (bInitialized) mStateListener.onBillingSetupFinished(result);
	}

	@Override
	public void onBillingServiceDisconnected() { bInitialized = false; }

	public void queryPurchases() {
		List<Purchase> purchases = mBillingClient.queryPurchases(SkuType.INAPP).getPurchasesList();
		// Consumes whatever is still owned, crediting it through onSuccess like a new purchase.
		if (purchases != null) for (Purchase purchase : purchases) consume(purchase);
	}

	public void resetmSkuIdList(List<String> skuIdList) { mSkuIdList = skuIdList; }

	public void getSkuDetailsAsync() {
		SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(mSkuIdList).setType(SkuType.INAPP).build();
		mBillingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
			if (skuDetailsList != null) for (SkuDetails details : skuDetailsList) mSkuDetails.put(details.getSku(), details);
			mSkuListener.onSkuDetailsResponse(result, skuDetailsList);
		});
	}

	public void purchase(String sku) {
		SkuDetails details = mSkuDetails.get(sku);
		// Fails at once when the SKU has no queried details or the flow cannot start; a started
		// flow reports through onPurchasesUpdated.
		if (details == null || mBillingClient.launchBillingFlow(mActivity, BillingFlowParams.newBuilder().setSkuDetails(details).build()).getResponseCode() != BillingResponseCode.OK)
			mPurchaseListener.onFail();
	}

	@Override
	public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
		// A cancel, any other error code or a missing list all count as failure.
		if (result.getResponseCode() != BillingResponseCode.OK || purchases == null) mPurchaseListener.onFail();
		else for (Purchase purchase : purchases) consume(purchase);
	}

	// 소비한 뒤 지급
	private void consume(Purchase purchase) {
		mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (result, purchaseToken) -> {
			// A failed consume reports neither success nor failure.
			if (result.getResponseCode() == BillingResponseCode.OK) mPurchaseListener.onSuccess(purchase);
		});
	}

	public void destroy() { mBillingClient.endConnection(); bInitialized = false; }
}
