/*
 * Loads and shows rewarded videos keyed by code id, with the same pending-play and
 * reload-after-close flow as the interstitial class but with its own static state. Its listener
 * also reports the reward to the game through Utils.emitJs. When playback starts it sets
 * AppActivity.app.watchAd and reports the entity value to XgSdk and to the game. A failed load
 * removes the id's entry and cancels any pending play, so the next load or play for that id builds
 * a new object.
 */
package org.cocos2dx.javascript.topOn;

import android.util.Log;

import com.anythink.c.b.a;
import com.anythink.c.b.c;
import com.anythink.core.b.m;
import com.evsanex.sdk.XgSdk;
import com.evsanex.sdk.common.Constants;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils;

public class TopOnVideo {
	/**
	 * Holds one object per code id; an entry is removed on a failed load and on close.
	 */
	public static Map<String, a> mRewardVideoAd;
	private static Map<String, String> myCodeId;
	/**
	 * This flag is public, so code outside this class can read or change the pending state.
	 */
	public static boolean playNow;
	private static String playNowCodeId;

	public TopOnVideo() {
		myCodeId = new HashMap<String, String>();
		mRewardVideoAd = new HashMap<String, a>();
		playNow = false;
		playNowCodeId = null;
	}

	public static void load( final String codeId){
		try {
			// Calling load again for the same id starts nothing new; any exception in this block
			// is caught and only printed.
			if (myCodeId.get(codeId) != null) {
				return ;
			}
			myCodeId.put(codeId, codeId);
			a rewardVideoAd = new a(AppActivity.app, codeId);
			mRewardVideoAd.put(codeId, rewardVideoAd);
			rewardVideoAd.a(new c() {
				@Override
				public void a() {
					Log.i("TopOnVideo", "onRewardedVideoAdLoaded");
					if (playNow && playNowCodeId != null) {
						play(playNowCodeId);
					}
				}
				@Override
				public void e(com.anythink.core.b.a aTAdInfo) {
					Log.e("TopOnVideo","onReward:\n" + aTAdInfo.toString());
					// The reward is reported to the game with an amount of 1.
					Utils.emitJs("__TopOnCall.adCall", "'ad_award_succ','video',1");
				}

				@Override
				public void a(m adError) {
					Log.i("TopOnVideo", "onRewardedVideoAdFailed error:" + adError.e());
					// Removes only this load's id, but clears the pending play whatever id it
					// named.
					mRewardVideoAd.remove(codeId);
					myCodeId.remove(codeId);
					playNow = false;
					playNowCodeId = null;
				}

				@Override
				public void a(com.anythink.core.b.a aTAdInfo) {
					AppActivity.app.watchAd = true;
					Log.i("TopOnVideo","onRewardedVideoAdPlayStart:\n" + aTAdInfo.toString());
					XgSdk.uploadAdLog(Constants.AdType.VIDEO, String.valueOf(aTAdInfo.a() * 100d));
					// The game gets the raw value and XgSdk gets it times 100, so 0.5 goes out as
					// 0.5 and as "50.0".
					Utils.emitJs("__TopOnCall.setEcpm", "'video',"+aTAdInfo.a());
				}

				@Override
				public void b(com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnVideo","onRewardedVideoAdPlayEnd:\n" + aTAdInfo.toString());

				}

				@Override
				public void a(m adError, com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnVideo", "onRewardedVideoAdPlayFailed error:" + adError.e());

				}

				@Override
				public void c(com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnVideo","onRewardedVideoAdClosed:\n" + aTAdInfo.toString());
					// Both maps must drop the id before load runs, or load's duplicate check would
					// return at once; the id is cleared only after load has used it.
					mRewardVideoAd.remove(playNowCodeId);
					myCodeId.remove(playNowCodeId);
					playNow = false;
					load(playNowCodeId);
					playNowCodeId = null;
				}

				@Override
				public void d(com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnVideo","onRewardedVideoAdPlayClicked:\n" + aTAdInfo.toString());

				}
			});
			rewardVideoAd.a();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isLoaded( String codeId) {
		// Returns true once the constructor has created the map, for any id.
		return mRewardVideoAd != null;
	}

	/**
	 * A ready video is shown on the UI thread and its id is recorded for the close callback;
	 * otherwise play marks itself pending and either calls a() on the existing object or loads a
	 * new one.
	 */
	public static void play( final String codeId) {
		final a rewardVideoAd = mRewardVideoAd.get(codeId);
		if (rewardVideoAd != null) {
			boolean isReady = rewardVideoAd.b();
			if (isReady) {
				AppActivity.app.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						rewardVideoAd.a(AppActivity.app);
						playNow = false;
						playNowCodeId = codeId;
					}
				});
			} else {
				Log.e("TopOnVideo", "mRewardVideoAd.isAdReady false");
				playNow = true;
				playNowCodeId = codeId;
				rewardVideoAd.a();
			}
		}else{
			playNow = true;
			playNowCodeId = codeId;
			load(codeId);
		}
		return;
	}
}
