// Stand-in: Google Mobile Ads 19.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public boolean mPaused;
	private AdListener mAdListener;
	public AdView(Context context) { super(context); }
	public void setAdSize(AdSize size) {}
	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener listener) { mAdListener = listener; }
	/**
	 * Fills at once, unlike the real network load.
	 */
	public void loadAd(AdRequest request) { if (mAdListener != null) mAdListener.onAdLoaded(); }
	public void pause() { mPaused = true; }
	public void resume() { mPaused = false; }
	public void destroy() {}
}
