// Stand-in of Google Mobile Ads 19, see MobileAds.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
	String getDescription();
	int getLatency();
}
