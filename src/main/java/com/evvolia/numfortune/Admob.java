/*
 * Creates and drives AdMob ads for one activity: a banner and a middle view laid over the content
 * and kept hidden until shown, plus a full-screen interstitial and a rewarded ad that each load
 * again whenever they close. The create methods must run before the show, pause, resume and
 * destroy methods, which read the fields directly. Show and visibility calls are posted with
 * runOnUiThread, so callers on other threads can use them. Rewarded events go to the one callback
 * passed to createRewardAd.
 */
package com.evvolia.numfortune;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.*;
import com.google.android.gms.ads.rewarded.*;

// 애드몹 광고
public class Admob {

	/**
	 * onRewardedAdLoaded fires after each load, including the reload after a close; onRewarded
	 * gets the amount the ad grants.
	 */
	public interface adRewardListenerCallback {
		void onRewardedAdLoaded();
		void onRewarded(int amount);
	}

	private final Activity mActivity;
	AdView mBannerView, mMiddleView;
	InterstitialAd mFullAd;
	private RewardedAd mRewardAd;
	private String mRewardId;
	private adRewardListenerCallback mRewardCallback;

	public Admob(Activity activity) { mActivity = activity; }

	private static AdRequest request() { return new AdRequest.Builder().build(); }

	// 배너 높이는 화면의 limit/designHeight 이내
	public void createBannerAd(AdSize size, int gravity, String id, int limit, int designHeight) {
		// The cap is screen height times limit divided by designHeight, multiplied first so
		// integer division loses little: 1920 px with 130 and 1280 gives 195 px.
		mBannerView = createAdView(size, gravity, id, null, mActivity.getResources().getDisplayMetrics().heightPixels * limit / designHeight);
	}

	/**
	 * MAX_VALUE leaves the ad's own height uncapped.
	 */
	public void createMiddleAd(AdSize size, int gravity, String id, AdListener listener) { mMiddleView = createAdView(size, gravity, id, listener, Integer.MAX_VALUE); }

	private AdView createAdView(AdSize size, int gravity, String id, AdListener listener, int maxHeight) {
		AdView view = new AdView(mActivity);
		view.setAdSize(size);
		view.setAdUnitId(id);
		if (listener != null) view.setAdListener(listener);
		view.setVisibility(View.GONE);
		mActivity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Math.min(size.getHeightInPixels(mActivity), maxHeight), gravity));
		view.loadAd(request());
		return view;
	}

	// 닫히면 다시 로드
	public void createFullAd(String id) {
		mFullAd = new InterstitialAd(mActivity);
		mFullAd.setAdUnitId(id);
		mFullAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() { mFullAd.loadAd(request()); }
		});
		mFullAd.loadAd(request());
	}

	public void createRewardAd(String id, adRewardListenerCallback callback) { mRewardId = id; mRewardCallback = callback; loadRewardAd(); }

	private void loadRewardAd() {
		// A new RewardedAd is made for every load, so a shown one is never reused.
		mRewardAd = new RewardedAd(mActivity, mRewardId);
		mRewardAd.loadAd(request(), new RewardedAdLoadCallback() {
			@Override
			public void onRewardedAdLoaded() { mRewardCallback.onRewardedAdLoaded(); }
		});
	}

	public void showRewardAd() {
		mActivity.runOnUiThread(() -> {
			// When nothing is loaded the call does nothing and no callback fires.
			if (mRewardAd.isLoaded()) mRewardAd.show(mActivity, new RewardedAdCallback() {
				@Override
				public void onUserEarnedReward(RewardItem reward) { mRewardCallback.onRewarded(reward.getAmount()); }
				@Override
				public void onRewardedAdClosed() { loadRewardAd(); }
			});
		});
	}

	public void fullOnlyView() {
		mActivity.runOnUiThread(() -> { if (mFullAd.isLoaded()) mFullAd.show(); });
	}

	public void admobsView(boolean banner, boolean middle, boolean full) { bannerOnlyView(banner); middleOnlyView(middle); if (full) fullOnlyView(); }

	public void bannerOnlyView(boolean show) { setShown(mBannerView, show); }
	public void middleOnlyView(boolean show) { setShown(mMiddleView, show); }

	private void setShown(View view, boolean show) { mActivity.runOnUiThread(() -> view.setVisibility(show ? View.VISIBLE : View.GONE)); }

	public void resume() { mBannerView.resume(); mMiddleView.resume(); }
	public void pause() { mBannerView.pause(); mMiddleView.pause(); }

	public void destroy() {
		// Each view is destroyed, then removed from the parent that addContentView gave it.
		for (AdView view : new AdView[] { mBannerView, mMiddleView }) {
			view.destroy();
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
