package com.evvolia.numfortune;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

// 애드몹 광고: 배너, 중간, 전면, 보상
public class Admob {

	public interface adReawrdListenerCallback {
		void onRewardedAdLoaded();
		void onRewarded(int amount);
	}

	private final Activity mActivity;
	AdView mBannerView, mMiddleView;
	InterstitialAd mFullAd;
	private RewardedAd mRewardAd;
	private String mRewardId;
	private adReawrdListenerCallback mRewardCallback;

	public Admob(Activity activity) { mActivity = activity; }

	// 배너 높이는 화면 높이의 limit/designHeight 이내
	public void createBannerAd(AdSize size, int gravity, String id, int limit, int designHeight) {
		mBannerView = createAdView(size, gravity, id, null);
		int maxHeight = mActivity.getResources().getDisplayMetrics().heightPixels * limit / designHeight;
		mBannerView.getLayoutParams().height = Math.min(size.getHeightInPixels(mActivity), maxHeight);
	}

	public void createMiddleAd(AdSize size, int gravity, String id, AdListener listener) { mMiddleView = createAdView(size, gravity, id, listener); }

	// 게임 위에 숨긴 채로 붙인다
	private AdView createAdView(AdSize size, int gravity, String id, AdListener listener) {
		AdView view = new AdView(mActivity);
		view.setAdSize(size);
		view.setAdUnitId(id);
		if (listener != null) view.setAdListener(listener);
		view.setVisibility(View.GONE);
		mActivity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size.getHeightInPixels(mActivity), gravity));
		view.loadAd(new AdRequest.Builder().build());
		return view;
	}

	// 전면 광고는 닫히면 다시 로드
	public void createFullAd(String id) {
		mFullAd = new InterstitialAd(mActivity);
		mFullAd.setAdUnitId(id);
		mFullAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() { mFullAd.loadAd(new AdRequest.Builder().build()); }
		});
		mFullAd.loadAd(new AdRequest.Builder().build());
	}

	public void createRewardAd(String id, adReawrdListenerCallback callback) {
		mRewardId = id;
		mRewardCallback = callback;
		loadRewardAd();
	}

	private void loadRewardAd() {
		mRewardAd = new RewardedAd(mActivity, mRewardId);
		mRewardAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
			@Override
			public void onRewardedAdLoaded() { mRewardCallback.onRewardedAdLoaded(); }
		});
	}

	// 보상 지급 후 닫히면 다음 광고 로드
	public void showRewardAd() {
		mActivity.runOnUiThread(new Runnable() { public void run() {
			if (mRewardAd.isLoaded()) mRewardAd.show(mActivity, new RewardedAdCallback() {
				@Override
				public void onUserEarnedReward(RewardItem reward) { mRewardCallback.onRewarded(reward.getAmount()); }
				@Override
				public void onRewardedAdClosed() { loadRewardAd(); }
			});
		}});
	}

	public void fullOnlyView() {
		mActivity.runOnUiThread(new Runnable() { public void run() { if (mFullAd.isLoaded()) mFullAd.show(); }});
	}

	public void admobsView(boolean banner, boolean middle, boolean full) {
		bannerOnlyView(banner);
		middleOnlyView(middle);
		if (full) fullOnlyView();
	}

	public void bannerOnlyView(boolean show) { setShown(mBannerView, show); }
	public void middleOnlyView(boolean show) { setShown(mMiddleView, show); }

	private void setShown(final View view, final boolean show) {
		mActivity.runOnUiThread(new Runnable() { public void run() { view.setVisibility(show ? View.VISIBLE : View.GONE); }});
	}

	public void resume() { mBannerView.resume(); mMiddleView.resume(); }
	public void pause() { mBannerView.pause(); mMiddleView.pause(); }

	public void destroy() {
		for (AdView view : new AdView[] { mBannerView, mMiddleView }) {
			view.destroy();
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
