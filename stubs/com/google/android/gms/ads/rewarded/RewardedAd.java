// Stand-in: Google Mobile Ads 19.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
	private boolean mLoaded;
	public RewardedAd(Context context, String adUnitId) {}
	/**
	 * Fills at once; show below always pays an amount of 1.
	 */
	public void loadAd(AdRequest request, RewardedAdLoadCallback callback) { mLoaded = true; callback.onRewardedAdLoaded(); }
	public boolean isLoaded() { return mLoaded; }
	// a shown ad earns its reward and closes
	public void show(Activity activity, RewardedAdCallback callback) { mLoaded = false; callback.onUserEarnedReward(() -> 1); callback.onRewardedAdClosed(); }
}
