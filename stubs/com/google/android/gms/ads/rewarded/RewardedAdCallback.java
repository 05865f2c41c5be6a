// Stand-in: Google Mobile Ads 19.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks Mobile Ads' opened and failed-to-show callbacks.
 */
public abstract class RewardedAdCallback {
	public abstract void onUserEarnedReward(RewardItem reward);
	public void onRewardedAdClosed() {}
}
