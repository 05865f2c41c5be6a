// Stand-in: Google Play Billing 3.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
	List<String> mSkus;
	public static SkuDetailsParams newBuilder() { return new SkuDetailsParams(); }
	public SkuDetailsParams setSkusList(List<String> skus) { mSkus = skus; return this; }
	/**
	 * The type is ignored here; the real builder keeps it.
	 */
	public SkuDetailsParams setType(String type) { return this; }
	public SkuDetailsParams build() { return this; }
}
