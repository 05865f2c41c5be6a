// Stand-in: Google Mobile Ads 19.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	/**
	 * A fixed 50 dp; the real smart banner's height varies with the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);
	private final int mHeight;
	AdSize(int height) { mHeight = height; }
	public int getHeightInPixels(Context context) { return Math.round(mHeight * context.getResources().getDisplayMetrics().density); }
}
