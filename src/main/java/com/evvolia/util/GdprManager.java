package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

// GDPR: 처음 실행할 때 맞춤 광고 동의를 묻고 답을 저장한다
public class GdprManager {

	public static final String PREF_CONSENT = "gdpr_consent";

	public void init(Activity activity) {
		final SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		if (prefs.contains(PREF_CONSENT)) return;
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { prefs.edit().putBoolean(PREF_CONSENT, which == DialogInterface.BUTTON_POSITIVE).apply(); }
		};
		new AlertDialog.Builder(activity).setMessage("May we use your data to show you personalised ads?").setCancelable(false)
			.setPositiveButton("Agree", answer).setNegativeButton("Disagree", answer).show();
	}
}
