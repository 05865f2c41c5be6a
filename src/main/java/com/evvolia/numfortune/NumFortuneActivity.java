/*
 * Hosts the game engine activity and connects it to Android services: onCreate reads the country,
 * language and app version and passes them to native code, then starts ads, billing, analytics,
 * the more-apps screen and the GDPR manager. Static do* methods open links, share, show ads, buy
 * items, claim rewards and exit, all through the static mAct set in onCreate, so they depend on
 * onCreate having run. Billing results flow from PaymentManager through three listener fields into
 * native setters such as setChargePrices and setCharge. Purchase and exit requests are queued to
 * MyHandler, which runs them on the thread that built it.
 */
package com.evvolia.numfortune;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvolia.payment.PaymentManager;
import com.evvolia.payment.PurchaseListener;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NumFortuneActivity extends Cocos2dxActivity {

	private static final String TAG = "NumFortune";
	public final String GAMEID  = "1348";
	private final int LIMIT_ADSIZE = 130;
	static {
        // Runs once when the class is loaded, so the native methods declared below are bound
        // before onCreate first calls one of them.
        try {
            System.loadLibrary("MyGame");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Static handle used by every static entry point; it stays null until onCreate passes the
	 * isTaskRoot check.
	 */
	public static NumFortuneActivity mAct;
	String mStrCountry = "";
	String mStrLang = "";

	//ADMOB
	Admob mAdmob = null;
	private final String AD_BANNER_ID 	= "YOUR_ADMOB_BANNER_AD_UNIT_ID";//admob banner
	private final String AD_MIDDLE_ID 	= "YOUR_ADMOB_MIDDLE_AD_UNIT_ID";//admob middle
	private final String AD_INTER_ID 	= "YOUR_ADMOB_INTER_AD_UNIT_ID";//admob INTER
	private final String AD_REWARD_ID 	= "YOUR_ADMOB_REWARD_AD_UNIT_ID";//admob Reward

	//더 보기 화면 관련
	public GdprManager 	gdprManager; //GDPR 관련 매니져
	public MoreManager 	moreManager; //더보기 관련 매니져

	//결제처리 관련
	public final String[] ITEM_CODE = { "numfortune_gold_3000","numfortune_gold_5000","numfortune_gold_10000","numfortune_gold_30000","numfortune_gold_50000","numfortune_gold_100000"};
	/**
	 * Parallel to ITEM_CODE by index: buying ITEM_CODE[2] ("numfortune_gold_10000") credits
	 * GOLD_NUM[2], which is 1100 gold.
	 */
	public final int[] GOLD_NUM = 		{ 300, 500, 1100, 3600, 6500, 15000};
	static final int RC_REQUEST = 10001;
	/**
	 * Set to false only when PaymentManager.initialize throws; doCharge then drops every purchase
	 * request.
	 */
	public boolean mbChargeOk = true; // 결재 시스템 초기화 성공 여부(구글 계정으로 결재 가능 여부)

	//핸들러 메시지
	public static final int  MSG_CHARGE  = 101;
	/**
	 * Message codes for MyHandler; MSG_CHARGE carries the item index in arg1.
	 */
	public static final int  MSG_EXIT  = 110;

	//Firebase Analytics
	public MyHandler  mHandler = new MyHandler(NumFortuneActivity.this);
	public FirebaseAnalytics  mFirebaseAnalytics = null;

	/**
	 * Strings reach native code as bytes from String.getBytes(), which uses the platform default
	 * charset.
	 */
	public static native void setCountryLangVername(byte[] country, byte[] lang, byte[] version);
	public static native void setCharge(int iGoldNum);
	public static native void setChargePrices(byte[] prices);
	public static native void setReward(int iRewardNum);
	public static native void setRewardAdGold(int iRewardNum);
	public static native void setRewardAdLoaded();


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // An instance that is not the root of its task stops here, so it sets up no ads, billing
        // or mAct of its own.
        if(!isTaskRoot())
            return;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getGLSurfaceView().setMultipleTouchEnabled(false);

		try{
			//국가 정보 받기
			mStrLang = Locale.getDefault().getLanguage();
			TelephonyManager tm = (TelephonyManager)getSystemService( Context.TELEPHONY_SERVICE );
			// Holds the lowercase ISO country code of the current mobile network and can be empty,
			// for example with no network.
			mStrCountry = tm.getNetworkCountryIso();
			//게임 내부에 버전정보를 미리 알아 놓는다
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),0);
			// The native side gets the full locale string such as "ko_KR", while mStrLang keeps
			// only the language part "ko" that doHelp compares against.
			setCountryLangVername( mStrCountry.getBytes(), Locale.getDefault().toString().getBytes(), packageInfo.versionName.getBytes());
		}catch(Exception ex){
			// Any failure above resets both strings to empty, so doHelp falls back to the English
			// page.
			mStrCountry = "";  mStrLang = "";
		}

		mAct = this;
		// Admob
		{
			mAdmob = null;
			// Initialization finishes asynchronously, and mAdmob is built only in this callback;
			// until then every ad method sees null and does nothing.
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
					Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
					for(String adapterClass : statusMap.keySet()) {
						AdapterStatus status = statusMap.get(adapterClass);
						Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
					}
					// 배너, 중간, 전면, 보상 광고
					mAdmob = new Admob(mAct);
					mAdmob.createBannerAd(AdSize.SMART_BANNER, Gravity.TOP | Gravity.CENTER_HORIZONTAL, AD_BANNER_ID, LIMIT_ADSIZE, 1280);
					mAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, AD_MIDDLE_ID, null);
					mAdmob.createFullAd(AD_INTER_ID);
					mAdmob.createRewardAd(AD_REWARD_ID, new Admob.adRewardListenerCallback() {
						@Override
						public void onRewardedAdLoaded() {  setRewardAdLoaded(); }
						// The amount reported by the ad is ignored; each completed reward ad
						// passes a fixed 30 gold to native code.
						@Override
						public void onRewarded(int amount) {  setRewardAdGold(30); }
					});
				}
			});
		}

		// 결제 관련
		mbChargeOk = true;
		try {
			// The three listeners below receive the billing setup, price and purchase results; if
			// initialize throws, billing stays off for this session.
			PaymentManager.getInstance(mAct).initialize(billingListener, skuListener, purListener);
		} catch (Exception ex) { mbChargeOk = false; }

        // Firebase Instance 만들기
		FirebaseAnalytics.getInstance(this);

        // MoreAds 만들기
		moreManager = new MoreManager();
		// Receives the network country code, which is empty when the lookup above failed.
		moreManager.init(mAct, "AOS_PACKAGE", "webp", 1, mStrCountry);

		// GDPR 만들기
		gdprManager = new GdprManager();
		gdprManager.init(this);

	}

	// 결제 관련 core
	BillingClientStateListener billingListener = new BillingClientStateListener() {

        @Override
        public void onBillingSetupFinished(BillingResult result) {
            // Runs whatever the result code, and then requests details for all six item codes,
            // whose answer arrives in skuListener.
            PaymentManager.getInstance(mAct).queryPurchases();
            ArrayList<String> skuList = new ArrayList<String> ();
            for (int i = 0; i < ITEM_CODE.length; i++)
                skuList.add(ITEM_CODE[i]);
            PaymentManager.getInstance(mAct).resetmSkuIdList(skuList);
            PaymentManager.getInstance(mAct).getSkuDetailsAsync();
        }

        @Override
        public void onBillingServiceDisconnected() {

        }
    };

    SkuDetailsResponseListener skuListener = new SkuDetailsResponseListener(){
        @Override
        public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {

            // Response code 0 is the billing library's OK code; any error or null list leaves the
            // prices in native code untouched.
            if ( result.getResponseCode() != 0) return;
            if (skuDetailsList == null)	return;

            try {
                // Entries are matched by item code, so slot i always belongs to ITEM_CODE[i],
                // whatever order the store returns.
                String szGoldPrices[] = new String[6];
                for (int i = 0; i < ITEM_CODE.length; i++) {
                    for (int j = 0; j < skuDetailsList.size(); j++)
                    {
                        SkuDetails details = skuDetailsList.get(j);
                        if (details.getSku().equals(ITEM_CODE[i])) {
                            szGoldPrices[i] = details.getPrice();
                            break;
                        }
                    }
                }
                {
                    // Prices go to native code only when every item found a non-empty price; an
                    // item missing from the list leaves a null slot, which ends in the empty
                    // catch, so nothing is sent.
                    boolean bAllOk = true;
                    for (int i = 0; i < ITEM_CODE.length; i++) {
                        if (szGoldPrices[i].length() == 0) {
                            bAllOk = false;
                            break;
                        }
                    }
                    // Sends one pipe-joined string in ITEM_CODE order, such as
                    // "price0|price1|price2|price3|price4|price5", for the native side to split.
                    if (bAllOk)
                        setChargePrices((szGoldPrices[0]+"|"+szGoldPrices[1]+"|"+szGoldPrices[2]+"|"+szGoldPrices[3]+"|"+szGoldPrices[4]+"|"+szGoldPrices[5]).getBytes());
                }
            }catch (Exception ex) {
            }

        }
    };

    PurchaseListener purListener = new PurchaseListener() {

        @Override
        public void onSuccess(Purchase purchase) {

            // Credits gold for the first matching item code; a product not in ITEM_CODE credits
            // nothing.
            for (int i = 0; i < ITEM_CODE.length; i++)
            {
                if (purchase.getSku().equals(ITEM_CODE[i]))
                {
                    setCharge(GOLD_NUM[i]);
                    break;
                }
            }
        }

        @Override
        public void onFail() {
            // Shows a modal dialog, so this must run on a thread with a Looper, such as the UI
            // thread.
            purError("Failed to purchase the item");
        }
    };

    public void purError(String str)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setNeutralButton("OK",null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onResume()  {super.onResume();  if (mAdmob != null)mAdmob.resume();}
	@Override
	protected void onPause() {if (mAdmob != null)mAdmob.pause();super.onPause();}
	@Override
	protected void onDestroy() {super.onDestroy();}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)  {super.onActivityResult(requestCode,resultCode,data);}
	@Override
	protected void onStop() {super.onStop();}
	//============================================================= SIGNATURE START
	public static void  doGameCall(final String uuid){
		try{
			// Activity launches are posted to the UI thread; any failure, including a missing
			// handler for the intent, is silently ignored.
			mAct.runOnUiThread(new Runnable() { public void run() {
					try {
						mAct.startActivity(callShop.shopProductGoogle(uuid));
					}catch (Exception ex) {}
                }
			});
		}catch (Exception ex) {}
	}

	public static void  doHomepageCall(){
		mAct.runOnUiThread(new Runnable() { public void run() {
				try {
					mAct.startActivity(callShop.shopHomepageGoogle(mAct));
				}catch (Exception ex) {}
			}});
	}

    public static void doFacebookEvvolia() {
        mAct.runOnUiThread(new Runnable() { public void run() {
            try{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
                mAct.startActivity(intent);
            }catch (Exception ex) {}
        }});
    }

    public static void doYoutubeEvvolia() {
        mAct.runOnUiThread(new Runnable() { public void run() {
            // Prefers the YouTube app when it is installed and falls back to any browser that
            // handles the same link.
            if(mAct.getPackageManager().getLaunchIntentForPackage ("com.google.android.youtube") != null){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.google.android.youtube");
                    intent.setData(Uri.parse("https://www.youtube.com/user/examplestudio"));
                    mAct.startActivity(intent);
                }catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplestudio"));
                    mAct.startActivity(intent);
                }
            }else{
                Intent intent = new Intent(Intent.ACTION_VIEW , Uri.parse("https://www.youtube.com/user/examplestudio"));
                mAct.startActivity(intent);
            }
        }});
    }

	public static void doEtcLink(){
		mAct.runOnUiThread(new Runnable() { public void run() {
				try {
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name) );
					// The share text carries this app's store page built from its own package
					// name.
					sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\nhttps://play.google.com/store/apps/details?id=" + mAct.getPackageName()+"\n");
					mAct.startActivity(Intent.createChooser(sendIntent, "Share via"));
				}catch (Exception ex) {}
			}
		});
	}

	public static void doHelp() {
		mAct.runOnUiThread(new Runnable() { public void run() {
            try {
            	Intent intent = null;
				// Korean speakers get the Korean help page; every other language, and an empty
				// mStrLang, gets the English one.
				if(mAct.mStrLang.equals("ko")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/hc/ko"));
                }else{
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/hc/en-us"));
                }
                mAct.startActivity(intent);
            }catch (Exception ex) {}
			}
		});
	}

	public static void doCharge(int iIndex) {
        try {
			if (mAct.mbChargeOk) {
				// The purchase itself is started in MyHandler on the handler's thread; the index
				// is not checked here.
				Message msg = Message.obtain(mAct.mHandler, MSG_CHARGE);
				msg.arg1 = iIndex;
				mAct.mHandler.sendMessage(msg);
			}
        }catch (Exception ex) {}
	}
	public static void doReward(final String s_randomUUID) {
		Thread thread = new Thread( new Runnable()
		{
			public void run()
			{
				HttpURLConnection conn = null;
				try {
					//id : string / gameid : string(1348)
					String url="http://reward-server.example:33364/GameData/GameReward.aspx";
					String ens_idx = URLEncoder.encode(s_randomUUID, "UTF-8");
					String ens_gid = URLEncoder.encode(mAct.GAMEID,"UTF-8");
					// Both values are URL-encoded and sent as a form body with the keys idx and
					// gameid.
					String postData = "idx="+ens_idx+"&gameid="+ens_gid;
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setDefaultUseCaches(false);
					DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
					dos.write(postData.getBytes("UTF-8"));
					dos.flush();
					BufferedReader retdata = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
					// Only the first line of the reply is read; it must be an integer, or parsing
					// throws and the catch reports -1.
					String strRet = retdata.readLine();
					dos.close();
					retdata.close();
					//ret값이 0보다 크면 보상 지급, 아니면 -1 전달
					int ret = Integer.parseInt(strRet);
					// A positive reply is passed on as the reward: "50" gives setReward(50), while
					// "0", "-3", a timeout or any error all give setReward(-1), so native code
					// always gets exactly one answer.
					if(ret > 0){ 	setReward(ret); }else{ setReward(-1); }
				} catch (Exception ex) { setReward(-1);
				} finally { if ( conn != null) conn.disconnect();}
			}
		});
		thread.start();
	}
	//============================================================= SIGNATURE END

	static public void doToastMessage(final String strMessage) {
		mAct.runOnUiThread(new Runnable() {public void run() {
				Toast.makeText(mAct, strMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void doBannerAdOn() {
		// Shows the banner alone and hides the middle ad.
		try { if (mAct.mAdmob != null) { mAct.mAdmob.admobsView(true, false, false); }} catch (Exception ex) {}
    }
	public static void doMiddleAdOn() {
		try { if (mAct.mAdmob != null) { mAct.mAdmob.admobsView(false, true, false); }} catch (Exception ex) {}
	}

	public static void doMiddleAdOff() {
		// Turning the middle ad off brings the banner back, the same call doBannerAdOn makes.
		try { if (mAct.mAdmob != null) { mAct.mAdmob.admobsView(true, false, false); }} catch (Exception ex) {}
	}
	public static void doBannerMiddleAdOff() {
		// Hides the banner and the middle ad separately, unlike doAllAdOff, which makes one
		// admobsView call with all three flags false.
		try { if (mAct.mAdmob != null) { mAct.mAdmob.bannerOnlyView(false); mAct.mAdmob.middleOnlyView(false); }} catch (Exception ex) {}
	}
	public static void doAllAdOff() {
		try { if (mAct.mAdmob != null) { mAct.mAdmob.admobsView(false, false, false); }} catch (Exception ex) {}
	}
	public static void doFullAdOn() {
		try { if (mAct.mAdmob != null) { mAct.mAdmob.fullOnlyView(); }} catch (Exception ex) {}
	}
	public static void doRewardAdOn(){
        try {
            if (mAct.mAdmob != null) { mAct.mAdmob.showRewardAd(); }
        } catch (Exception ex) {}
	}

	public static void doExit() {
		try {
			// Exit cleanup is done in MyHandler so it runs on the handler's thread rather than the
			// caller's.
			Message msg = Message.obtain(mAct.mHandler, MSG_EXIT);
			mAct.mHandler.sendMessage(msg);
		}catch (Exception ex) {}
	}


	/**
	 * Holds the activity only weakly, so a message still queued does not keep a destroyed activity
	 * alive; once the activity is gone, messages are dropped.
	 */
	private static class  MyHandler extends Handler {
		private final WeakReference<NumFortuneActivity> mActivity;

		public  MyHandler(NumFortuneActivity activity) {  mActivity = new WeakReference<NumFortuneActivity>(activity); }
		@Override
		public void handleMessage(Message msg) {
			final NumFortuneActivity activity = mActivity.get();
			if (activity != null) {
				try{
					if(msg.what == MSG_CHARGE){
                        int iIndex = msg.arg1;
					    // An index outside 0 to 5 throws here and is swallowed by the catch, so no
					    // purchase starts.
					    PaymentManager.getInstance(mAct).purchase(mAct.ITEM_CODE[iIndex]);
					}else if(msg.what == MSG_EXIT) {
						if (PaymentManager.bInitialized == true) PaymentManager.getInstance(mAct).destroy();
						// Only destroy() depends on the null check; mAdmob is set to null every
						// time, so all later ad calls do nothing.
						if(mAct.mAdmob != null ) mAct.mAdmob.destroy(); mAct.mAdmob = null;
					}
                }catch (Exception ex){}
			}
			super.handleMessage(msg);
		}
	}

}
