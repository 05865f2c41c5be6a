// Stand-in: Google Mobile Ads 19.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}
	public void onAdClosed() {}
}
