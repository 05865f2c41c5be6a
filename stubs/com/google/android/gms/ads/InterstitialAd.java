// Stand-in: Google Mobile Ads 19.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener mAdListener;
	public int mShows;
	private boolean mLoaded;
	public InterstitialAd(Context context) {}
	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener listener) { mAdListener = listener; }
	/**
	 * Fills at once, unlike the real network load.
	 */
	public void loadAd(AdRequest request) { mLoaded = true; mAdListener.onAdLoaded(); }
	public boolean isLoaded() { return mLoaded; }
	// a shown ad closes at once
	public void show() { mShows++; mLoaded = false; mAdListener.onAdClosed(); }
}
