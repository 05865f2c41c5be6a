// Stand-in of Google Mobile Ads 19: initialization completes at once, every load fills, a shown full-screen ad
// closes, and a shown reward ad earns its reward and closes.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		listener.onInitializationComplete(() -> new HashMap<>());
	}
}
