/*
 * Keeps the activity and the platform, image type, type and country passed to init in
 * package-visible fields.
 */
package com.evvolia.util;

import android.app.Activity;

// 더보기 설정
public class MoreManager {

	Activity mActivity;
	String mPlatform, mImageType, mCountry;
	int mType;

	public void init(Activity activity, String platform, String imageType, int type, String country) {
		mActivity = activity; mPlatform = platform; mImageType = imageType; mType = type; mCountry = country;
	}
}
