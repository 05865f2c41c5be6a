/*
 * Robolectric tests that run NumFortuneActivity against the billing, ad and game stubs and judge
 * what reaches the game by the log lines written under the tag MyGame. start builds a fresh
 * activity, opened and shown read the activity's static mAct, and game filters the log by prefix.
 * sellAll refills the stub catalog and clears sPaid before each test; sOwned keeps what earlier
 * tests left.
 */
package com.evvolia.numfortune;

import static com.evvolia.numfortune.NumFortuneActivity.*;
import static com.android.billingclient.api.BillingClient.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.*;
import com.evvolia.payment.PaymentManager;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NumFortuneActivityTest {

	@Before
	public void sellAll() {
		sPaid = false;
		// Six products, each priced at its gold in thousands: numfortune_gold_3000 costs $3.
		for (int gold : new int[] { 3000, 5000, 10000, 30000, 50000, 100000 })
			sCatalog.put("numfortune_gold_" + gold, "$" + gold / 1000);
	}

	static NumFortuneActivity start() { return Robolectric.buildActivity(NumFortuneActivity.class).setup().get(); }

	static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

	static List<String> game(String prefix) {
		return ShadowLog.getLogsForTag("MyGame").stream().map(item -> item.msg).filter(msg -> msg.startsWith(prefix)).toList();
	}

	static Intent opened() { return shadowOf(mAct).getNextStartedActivity(); }

	@Test
	public void launchTellsTheGameLocaleAndVersion() {
		assertFalse(start().getGLSurfaceView().mMultipleTouchEnabled);
		assertEquals(List.of("setCountryLangVername  " + Locale.getDefault() + " 1.0"), game("setCountryLangVername"));
	}

	@Test
	public void gdprConsentIsAskedOnceAndKept() {
		start();
		// Agreeing stores true; the second start must find the key and show no new dialog, leaving
		// one shown dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(mAct.getPreferences(Context.MODE_PRIVATE).getBoolean("gdpr_consent", false));
		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void startGivesPricesAndCreditsWhatIsOwned() {
		sOwned.add(new Purchase("numfortune_gold_30000"));
		start();
		// The first start consumes and credits the owned item, so the second start adds neither a
		// price line nor a credit.
		sCatalog.remove("numfortune_gold_50000");
		start();
		assertEquals(List.of("setChargePrices $3|$5|$10|$30|$50|$100"), game("setChargePrices"));
		// The trailing space keeps setChargePrices lines out of this filter.
		assertEquals(List.of("setCharge 3600"), game("setCharge "));
	}

	@Test
	public void unpaidGoldFailsAndPaidIsConsumedAndCredited() {
		start();
		// With sPaid false the stub cancels, so onFail leads to the failure dialog.
		doCharge(1);
		idle();
		assertEquals("Failed to purchase the item", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		sPaid = true;
		// Each buy is consumed and so leaves sOwned, so the repeat buy is not already owned and is
		// credited again.
		doCharge(2);
		doCharge(2);
		idle();
		assertEquals(List.of("setCharge 1100", "setCharge 1100"), game("setCharge "));
	}

	static String shown() {
		Admob admob = mAct.mAdmob;
		return (admob.mBannerView.getVisibility() == View.VISIBLE ? "banner" : "") + (admob.mMiddleView.getVisibility() == View.VISIBLE ? "middle" : "");
	}

	@Test
	public void bannerAndMiddleAdsShowHidePauseAndResume() {
		var controller = Robolectric.buildActivity(NumFortuneActivity.class).setup();
		Admob admob = mAct.mAdmob;
		assertEquals("", shown());
		doBannerAdOn();
		assertEquals("banner", shown());
		doMiddleAdOn();
		assertEquals("middle", shown());
		doMiddleAdOff();
		assertEquals("banner", shown());
		doBannerMiddleAdOff();
		assertEquals("", shown());
		doMiddleAdOn();
		doAllAdOff();
		assertEquals("", shown());
		assertTrue(admob.mBannerView.getLayoutParams().height <= mAct.getResources().getDisplayMetrics().heightPixels * 130 / 1280);
		controller.pause();
		assertTrue(admob.mBannerView.mPaused && admob.mMiddleView.mPaused);
		controller.resume();
		assertFalse(admob.mBannerView.mPaused || admob.mMiddleView.mPaused);
	}

	@Test
	public void fullAndRewardAdsShowAndLoadAgainThenExitEndsThem() {
		Admob admob = start().mAdmob;
		doFullAdOn();
		// The stub interstitial closes at once and the close handler reloads it, so it shows once
		// and is loaded again.
		assertEquals(1, admob.mFullAd.mShows);
		assertTrue(admob.mFullAd.isLoaded());
		doRewardAdOn();
		assertEquals(List.of("setRewardAdGold 30"), game("setRewardAdGold"));
		// One loaded notice from the first load and one from the reload after the ad closed.
		assertEquals(2, game("setRewardAdLoaded").size());
		doExit();
		idle();
		assertFalse(PaymentManager.bInitialized);
		assertNull(admob.mBannerView.getParent());
	}

	@Test
	public void storePagesLinksSharingAndToasts() {
		start();
		doGameCall("com.example.game");
		doHomepageCall();
		doFacebookEvvolia();
		doYoutubeEvvolia();
		doHelp();
		// Started intents come back newest first, so these run in reverse of the calls above.
		for (String page : new String[] { "https://support.example/hc/en-us", "https://www.youtube.com/user/examplestudio", "https://www.facebook.com/examplestudio",
				"market://details?id=com.evvolia.numfortune", "market://details?id=com.example.game" })
			assertEquals(page, opened().getDataString());
		ComponentName youtube = new ComponentName("com.google.android.youtube", "Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(mAct.getPackageManager()).addActivityIfNotPresent(youtube);
		shadowOf(mAct.getPackageManager()).addIntentFilterForActivity(youtube, launcher);
		doYoutubeEvvolia();
		assertEquals("com.google.android.youtube", opened().getPackage());
		doEtcLink();
		Intent share = opened().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("NumFortune", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.evvolia.numfortune"));
		doToastMessage("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		Locale.setDefault(Locale.KOREA);
		start();
		doHelp();
		assertEquals("https://support.example/hc/ko", opened().getDataString());
	}

	static String reward(int n) throws InterruptedException {
		doReward("A1B2-C3");
		// The reward arrives asynchronously, so this polls up to 500 times 20 ms, about 10 s, for
		// the n-th setReward line.
		for (int i = 0; i < 500 && game("setReward ").size() < n; i++) Thread.sleep(20);
		return game("setReward ").get(n - 1);
	}

	@Test
	public void rewardCodeGivesItsGoldOnceAndNothingWithoutTheServer() throws Exception {
		var server = reward.RewardServer.start(0, Map.of("1348:A1B2-C3", 500));
		// Proxying plain HTTP to the local server sends the game's reward request there, whatever
		// host it names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		start();
		assertEquals("setReward 500", reward(1));
		// A used code gets 0 from the server and the game sees -1, as it does once the server has
		// stopped.
		assertEquals("setReward -1", reward(2));
		server.stop(0);
		assertEquals("setReward -1", reward(3));
		System.clearProperty("http.proxyHost");
	}
}
