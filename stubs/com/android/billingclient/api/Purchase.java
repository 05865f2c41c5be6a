// Stand-in: Google Play Billing 3.
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

public class Purchase {
	private final String mSku;
	/**
	 * A random UUID per object; real tokens come from Play.
	 */
	private final String mToken = UUID.randomUUID().toString();
	public Purchase(String sku) { mSku = sku; }
	public String getSku() { return mSku; }
	public String getPurchaseToken() { return mToken; }

	public static class PurchasesResult {
		private final List<Purchase> mList;
		PurchasesResult(List<Purchase> list) { mList = list; }
		public List<Purchase> getPurchasesList() { return mList; }
	}
}
