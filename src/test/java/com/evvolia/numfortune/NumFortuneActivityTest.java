package com.evvolia.numfortune;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evvolia.payment.PaymentManager;
import com.evvolia.util.GdprManager;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import reward.RewardServer;

// Each job of the activity, started as Robolectric starts it; the game's stand-in logs its calls with tag MyGame.
@RunWith(RobolectricTestRunner.class)
public class NumFortuneActivityTest {

	static final String[] CODES = { "numfortune_gold_3000", "numfortune_gold_5000", "numfortune_gold_10000", "numfortune_gold_30000", "numfortune_gold_50000", "numfortune_gold_100000" };

	@Before
	public void sellAll() {
		BillingClient.sOwned.clear();
		BillingClient.sPaid = false;
		for (int i = 0; i < CODES.length; i++) BillingClient.sCatalog.put(CODES[i], "$" + (i + 1));
	}

	static NumFortuneActivity start() { return Robolectric.buildActivity(NumFortuneActivity.class).setup().get(); }

	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	static List<String> game(String prefix) {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyGame"))
			if (item.msg.startsWith(prefix)) lines.add(item.msg);
		return lines;
	}

	static Intent opened() { return shadowOf(NumFortuneActivity.mAct).getNextStartedActivity(); }

	@Test
	public void launchTellsTheGameLocaleAndVersionAndStartsServices() {
		NumFortuneActivity act = start();
		assertEquals(List.of("setCountryLangVername  " + Locale.getDefault() + " 1.0"), game("setCountryLangVername"));
		assertFalse(act.getGLSurfaceView().mMultipleTouchEnabled);
		assertNotEquals(0, act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertNotNull(act.mAdmob);
		assertTrue(PaymentManager.bInitialized);
	}

	@Test
	public void gdprConsentIsAskedOnFirstStartOnlyAndKept() {
		NumFortuneActivity act = start();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(act.getPreferences(Context.MODE_PRIVATE).getBoolean(GdprManager.PREF_CONSENT, false));
		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void pricesReachTheGameOnlyWhenAllSixHaveOne() {
		start();
		assertEquals(List.of("setChargePrices $1|$2|$3|$4|$5|$6"), game("setChargePrices"));
		BillingClient.sCatalog.remove(CODES[4]);
		start();
		assertEquals(1, game("setChargePrices").size());
	}

	@Test
	public void unpaidOrUnsoldPurchaseFailsAndPaidIsConsumedAndCredited() {
		BillingClient.sCatalog.remove(CODES[0]);
		start();
		NumFortuneActivity.doCharge(0);
		NumFortuneActivity.doCharge(1);
		idle();
		int failures = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if ("Failed to purchase the item".equals(((ShadowAlertDialog) shadowOf(dialog)).getMessage())) failures++;
		assertEquals(2, failures);
		assertEquals(List.of(), game("setCharge "));
		BillingClient.sPaid = true;
		NumFortuneActivity.doCharge(2);
		NumFortuneActivity.doCharge(2);
		idle();
		assertEquals(List.of("setCharge 1100", "setCharge 1100"), game("setCharge "));
	}

	@Test
	public void unconsumedPurchaseIsCreditedOnceAtStart() {
		BillingClient.sOwned.add(new Purchase(CODES[3]));
		start();
		start();
		assertEquals(List.of("setCharge 3600"), game("setCharge "));
	}

	static void assertShown(boolean banner, boolean middle) {
		assertEquals(banner ? View.VISIBLE : View.GONE, NumFortuneActivity.mAct.mAdmob.mBannerView.getVisibility());
		assertEquals(middle ? View.VISIBLE : View.GONE, NumFortuneActivity.mAct.mAdmob.mMiddleView.getVisibility());
	}

	@Test
	public void bannerAndMiddleAdsShowHidePauseAndResume() {
		ActivityController<NumFortuneActivity> controller = Robolectric.buildActivity(NumFortuneActivity.class).setup();
		Admob admob = controller.get().mAdmob;
		assertShown(false, false);
		NumFortuneActivity.doBannerAdOn();
		assertShown(true, false);
		NumFortuneActivity.doMiddleAdOn();
		assertShown(false, true);
		NumFortuneActivity.doMiddleAdOff();
		assertShown(true, false);
		NumFortuneActivity.doBannerMiddleAdOff();
		assertShown(false, false);
		NumFortuneActivity.doMiddleAdOn();
		NumFortuneActivity.doAllAdOff();
		assertShown(false, false);
		assertTrue(admob.mBannerView.getLayoutParams().height <= controller.get().getResources().getDisplayMetrics().heightPixels * 130 / 1280);
		controller.pause();
		assertTrue(admob.mBannerView.mPaused && admob.mMiddleView.mPaused);
		controller.resume();
		assertFalse(admob.mBannerView.mPaused || admob.mMiddleView.mPaused);
	}

	@Test
	public void fullAndRewardAdsShowAndLoadAgain() {
		NumFortuneActivity act = start();
		NumFortuneActivity.doFullAdOn();
		assertEquals(1, act.mAdmob.mFullAd.mShows);
		assertTrue(act.mAdmob.mFullAd.isLoaded());
		NumFortuneActivity.doRewardAdOn();
		assertEquals(List.of("setRewardAdGold 30"), game("setRewardAdGold"));
		assertEquals(2, game("setRewardAdLoaded").size());
	}

	@Test
	public void exitEndsBillingAndAds() {
		AdView banner = start().mAdmob.mBannerView;
		NumFortuneActivity.doExit();
		idle();
		assertFalse(PaymentManager.bInitialized);
		assertTrue(banner.mDestroyed);
		assertNull(banner.getParent());
	}

	@Test
	public void storePagesLinksSharingAndToasts() {
		start();
		NumFortuneActivity.doGameCall("com.example.game");
		assertEquals("market://details?id=com.example.game", opened().getDataString());
		NumFortuneActivity.doHomepageCall();
		assertEquals("market://details?id=com.evvolia.numfortune", opened().getDataString());
		NumFortuneActivity.doFacebookEvvolia();
		assertEquals("https://www.facebook.com/examplestudio", opened().getDataString());
		NumFortuneActivity.doYoutubeEvvolia();
		assertNull(opened().getPackage());
		ComponentName youtube = new ComponentName("com.google.android.youtube", "Main");
		ShadowPackageManager pm = shadowOf(NumFortuneActivity.mAct.getPackageManager());
		pm.addActivityIfNotPresent(youtube);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(youtube, launcher);
		NumFortuneActivity.doYoutubeEvvolia();
		assertEquals("com.google.android.youtube", opened().getPackage());
		NumFortuneActivity.doHelp();
		assertEquals("https://support.example/hc/en-us", opened().getDataString());
		NumFortuneActivity.doEtcLink();
		Intent share = opened().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("NumFortune", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.evvolia.numfortune"));
		NumFortuneActivity.doToastMessage("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		Locale.setDefault(Locale.KOREA);
		start();
		NumFortuneActivity.doHelp();
		assertEquals("https://support.example/hc/ko", opened().getDataString());
	}

	// doReward answers on its own thread: wait up to ten seconds for the n-th setReward
	static String reward(int n) throws InterruptedException {
		for (int i = 0; i < 500 && game("setReward ").size() < n; i++) Thread.sleep(20);
		return game("setReward ").get(n - 1);
	}

	// The game's URL stays; the JVM's proxy settings lead it to the reward server's stand-in on this machine.
	@Test
	public void rewardCodeGivesItsGoldOnceAndNothingWhenTheServerIsGone() throws Exception {
		HttpServer server = RewardServer.start(0, Map.of("1348:A1B2-C3", 500));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			start();
			NumFortuneActivity.doReward("A1B2-C3");
			assertEquals("setReward 500", reward(1));
			NumFortuneActivity.doReward("A1B2-C3");
			assertEquals("setReward -1", reward(2));
			server.stop(0);
			NumFortuneActivity.doReward("A1B2-C3");
			assertEquals("setReward -1", reward(3));
		} finally {
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
