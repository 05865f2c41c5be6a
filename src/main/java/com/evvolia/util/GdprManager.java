/*
 * Asks once whether ads may be personalised and keeps the answer in the activity's preferences.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

// GDPR 동의: 처음 한 번 묻는다
public class GdprManager {

	public void init(Activity activity) {
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		if (prefs.contains("gdpr_consent")) return;
		// Either button stores an answer, ending the asking; dismissing the dialog any other way
		// stores none, so it asks again.
		DialogInterface.OnClickListener answer = (dialog, which) -> prefs.edit().putBoolean("gdpr_consent", which == DialogInterface.BUTTON_POSITIVE).apply();
		new AlertDialog.Builder(activity).setMessage("May we use your data to show you personalised ads?")
			.setPositiveButton("Agree", answer).setNegativeButton("Disagree", answer).show();
	}
}
