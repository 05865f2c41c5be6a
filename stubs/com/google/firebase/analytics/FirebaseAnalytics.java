// Stand-in of Firebase Analytics: only getInstance, which the activity calls; it sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
	public static FirebaseAnalytics getInstance(Context context) { return new FirebaseAnalytics(); }
}
