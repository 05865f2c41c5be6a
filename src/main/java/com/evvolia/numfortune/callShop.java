/*
 * Builds Play Store view intents, one for a given package id and one for this app's own package.
 */
package com.evvolia.numfortune;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class callShop {

	public static Intent shopProductGoogle(String id) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
	}

	public static Intent shopHomepageGoogle(Context context) { return shopProductGoogle(context.getPackageName()); }
}
