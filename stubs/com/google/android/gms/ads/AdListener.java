// Stand-in of Google Mobile Ads 19, see MobileAds.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdClosed() {}
}
