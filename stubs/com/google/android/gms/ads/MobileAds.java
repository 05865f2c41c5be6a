// Stand-in of Google Mobile Ads 19: every load fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;

public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) { listener.onInitializationComplete(() -> new HashMap<>()); }
}
