// Stand-in: Google Mobile Ads 19.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
	public void onRewardedAdLoaded() {}
}
