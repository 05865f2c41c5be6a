// Stand-in of Google Play Billing 3: sells what a test puts in sCatalog, unpaid unless a test sets sPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.*;

public class BillingClient {

	public static final Map<String, String> sCatalog = new HashMap<>();
	public static final List<Purchase> sOwned = new ArrayList<>();
	public static boolean sPaid;

	public interface BillingResponseCode { int OK = 0, USER_CANCELED = 1, ITEM_ALREADY_OWNED = 7; }
	public interface SkuType { String INAPP = "inapp"; }

	private static final BillingResult OK = new BillingResult(BillingResponseCode.OK);
	private PurchasesUpdatedListener mListener;

	public static BillingClient newBuilder(Context context) { return new BillingClient(); }
	public BillingClient setListener(PurchasesUpdatedListener listener) { mListener = listener; return this; }
	public BillingClient enablePendingPurchases() { return this; }
	public BillingClient build() { return this; }
	/**
	 * Reports OK at once; the real client answers after connecting to Play.
	 */
	public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(OK); }
	public void endConnection() {}
	public Purchase.PurchasesResult queryPurchases(String skuType) { return new Purchase.PurchasesResult(new ArrayList<>(sOwned)); }

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
		List<SkuDetails> list = new ArrayList<>();
		for (String sku : params.mSkus) if (sCatalog.containsKey(sku)) list.add(new SkuDetails(sku, sCatalog.get(sku)));
		listener.onSkuDetailsResponse(OK, list);
	}

	/**
	 * No purchase screen: the outcome reaches the listener before this returns.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		Purchase purchase = new Purchase(params.mSkuDetails.getSku());
		int code = sPaid ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED;
		for (Purchase owned : sOwned) if (owned.getSku().equals(purchase.getSku())) code = BillingResponseCode.ITEM_ALREADY_OWNED;
		if (code == BillingResponseCode.OK) sOwned.add(purchase);
		mListener.onPurchasesUpdated(new BillingResult(code), code == BillingResponseCode.OK ? List.of(purchase) : null);
		return OK;
	}

	public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
		sOwned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.mToken));
		// Answers OK even for an unknown token; the real client reports it as not owned.
		listener.onConsumeResponse(OK, params.mToken);
	}
}
