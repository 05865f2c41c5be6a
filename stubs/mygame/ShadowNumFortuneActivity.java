// Stand-in of the game's native library MyGame: logs each call into the game.
package mygame;

import android.util.Log;

import com.evvolia.numfortune.NumFortuneActivity;

import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowActivity;

@Implements(NumFortuneActivity.class)
public class ShadowNumFortuneActivity extends ShadowActivity {
	@Implementation protected static void setCountryLangVername(byte[] country, byte[] lang, byte[] version) {
		log("setCountryLangVername " + new String(country) + " " + new String(lang) + " " + new String(version));
	}
	@Implementation protected static void setCharge(int iGoldNum) { log("setCharge " + iGoldNum); }
	@Implementation protected static void setChargePrices(byte[] prices) { log("setChargePrices " + new String(prices)); }
	@Implementation protected static void setReward(int iRewardNum) { log("setReward " + iRewardNum); }
	@Implementation protected static void setRewardAdGold(int iRewardNum) { log("setRewardAdGold " + iRewardNum); }
	@Implementation protected static void setRewardAdLoaded() { log("setRewardAdLoaded"); }
	private static void log(String msg) { Log.i("MyGame", msg); }
}
