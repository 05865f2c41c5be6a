// Stand-in of Google Mobile Ads 19, see MobileAds.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
	Map<String, AdapterStatus> getAdapterStatusMap();
}
