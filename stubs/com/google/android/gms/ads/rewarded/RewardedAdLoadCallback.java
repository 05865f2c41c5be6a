// Stand-in of Google Mobile Ads 19, see MobileAds.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
	public void onRewardedAdLoaded() {}
}
