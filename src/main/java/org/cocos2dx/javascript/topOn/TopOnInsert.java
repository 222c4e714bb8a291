/*
 * Loads and shows interstitial ads keyed by code id, holding one ad object per id in static maps.
 * A play for an id whose ad is missing or not ready marks itself pending and starts a request; the
 * listener's load callback then replays it. On close, the entry for the last shown id is dropped
 * and loaded again, so each id gets a fresh object after every showing. The constructor resets all
 * static state and must run before load or play.
 */
package org.cocos2dx.javascript.topOn;

import android.util.Log;

import com.anythink.b.b.a;
import com.anythink.b.b.c;
import com.anythink.core.b.m;
import com.evsanex.sdk.XgSdk;
import com.evsanex.sdk.common.Constants;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Utils;

public class TopOnInsert {
	/**
	 * Holds every id whose ad object was created; a hit makes load return without a new request.
	 */
	private static Map<String, String> myCodeId;
	/**
	 * Holds the ad object for each code id; an id's entry is replaced after each close.
	 */
	public static Map<String, a> mInterstitialAd;
	/**
	 * Stays true while a play waits for a load; playNowCodeId names the id to play, or after a
	 * showing the id to reload on close.
	 */
	private static boolean playNow;
	private static String playNowCodeId;

	public TopOnInsert() {
		myCodeId = new HashMap<String, String>();
		mInterstitialAd = new HashMap<String, a>();
		playNow = false;
		playNowCodeId = null;
	}

	public static void load(final String codeId){
		try {
			// Calling load again for the same id starts nothing new; any exception in this block
			// is caught and only printed.
			if (myCodeId.get(codeId) != null) {
				return ;
			}
			myCodeId.put(codeId, codeId);
			a interstitialAd = new a(AppActivity.app, codeId);
			mInterstitialAd.put(codeId, interstitialAd);
			interstitialAd.a(new c() {
				@Override
				public void a() {
					Log.i("TopOnInsert","onInterstitialAdLoaded");
					// Finishes the pending play request, which may be for another id.
					if (playNow && playNowCodeId != null) {
						play(playNowCodeId);
					}
				}

				@Override
				public void d(com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnInsert","onInterstitialAdClicked:\n" + aTAdInfo.toString());
				}

				@Override
				public void e(com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnInsert","onInterstitialAdShow:\n" + aTAdInfo.toString());
					// The value is scaled by 100 and sent as text, so 0.5 is sent as "50.0".
					XgSdk.uploadAdLog(Constants.AdType.INSERT, String.valueOf(aTAdInfo.a() * 100d));

				}

				@Override
				public void c(com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnInsert","onInterstitialAdClose:\n" + aTAdInfo.toString());
					Utils.emitJs("__TopOnCall.adCall", "'ad_close','insert'");
					// Both maps must drop the id before load runs, or load's duplicate check would
					// return at once; the id is cleared only after load has used it.
					mInterstitialAd.remove(playNowCodeId);
					myCodeId.remove(playNowCodeId);
					playNow = false;
					load(playNowCodeId);
					playNowCodeId = null;

				}

				@Override
				public void a(com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnInsert","onInterstitialAdVideoStart:\n" + aTAdInfo.toString());

				}

				@Override
				public void b(com.anythink.core.b.a aTAdInfo) {
					Log.i("TopOnInsert","onInterstitialAdVideoEnd:\n" + aTAdInfo.toString());

				}

				@Override
				public void a(m adError) {
					Log.i("TopOnInsert","onInterstitialAdLoadFail:\n" + adError.e());

				}

				@Override
				public void b(m adError) {
					Log.i("TopOnInsert","onInterstitialAdVideoError:\n" + adError.e());

				}
			});
			interstitialAd.a();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isLoaded( String codeId) {
		// Returns true once the constructor has created the map, for any id and whether or not an
		// ad is ready.
		return mInterstitialAd != null;
	}

	/**
	 * There are three cases: a ready ad is shown on the UI thread and its id is recorded for the
	 * close callback; an object that is not ready is marked pending and gets a() again; a missing
	 * object is marked pending and loaded.
	 */
	public static void play( final String codeId) {
		final a interstitialAd = mInterstitialAd.get(codeId);
		if (interstitialAd != null) {
			boolean isReady = interstitialAd.b();
			if (isReady){
				AppActivity.app.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						interstitialAd.a(AppActivity.app);
						playNow = false;
						playNowCodeId = codeId;
					}
				});
			}else{
				Log.e("TopOnInsert","mInterstitialAd.isAdReady false");
				playNow = true;
				playNowCodeId = codeId;
				interstitialAd.a();
			}
		}else{
			playNow = true;
			playNowCodeId = codeId;
			load(codeId);
		}

		return;
	}
}
