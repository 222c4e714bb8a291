/*
 * Shows native ads in one ATNativeAdView that waits hidden in the activity's root layout. The
 * constructor posts the view setup to the UI thread. load creates a new object for the ad unit,
 * passes it a fixed 850 by 600 size and calls its a(). play takes an ad from that object's b(),
 * binds it to the view with NativeDemoRender and shows the view. If b() gives nothing, play sets
 * needPlayNow and calls a() again, and the load callback then calls play.
 */
package org.cocos2dx.javascript.topOn;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.b.m;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.f;
import com.anythink.nativead.api.h;
import com.evsanex.sdk.XgSdk;
import com.evsanex.sdk.common.Constants;
import com.yyb.ttxxx.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.UIUtils;

public class TopOnNativeExpress {
    private static NativeDemoRender anyThinkRender;
    private static ATNativeAdView anyThinkNativeAdView;
    private static FrameLayout mExpressContainer;
    /**
     * Every load call replaces this object, and play dereferences it, so load must run before
     * play.
     */
    private static a atNatives;
    private static h mNativeAd;
    /**
     * Set when play found no ad; the load callback clears it and calls play again.
     */
    private static boolean needPlayNow = false;

    public TopOnNativeExpress() {
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity app = AppActivity.app;
                LayoutInflater inflater = LayoutInflater.from(app);
                final View mainView = inflater.inflate(R.layout.activity_native_express, null, false);
                UIUtils.removeViewParent(mainView);
                app.getFrameLayout().addView(mainView);
                mExpressContainer = mainView.findViewById(R.id.express_container);

                anyThinkNativeAdView = new ATNativeAdView(app);
                anyThinkRender = new NativeDemoRender(app); //自定义样式
                // The fixed 850x600 pixel size matches the key_width and key_height that load
                // passes.
                mExpressContainer.addView(anyThinkNativeAdView,new FrameLayout.LayoutParams(850,600));
                // Stays hidden until play binds an ad.
                anyThinkNativeAdView.setVisibility(View.GONE);
            }
        });
    }

    public static void load(String adUnitId) {
        atNatives = new a(AppActivity.app, adUnitId, new f() {
            @Override
            public void a() {
                Log.i("TopOnNativeExpress","onNativeAdLoaded");
                // The flag is cleared before calling play, so that if play again finds no ad it
                // can set the flag for the next callback; the id played is the one this load was
                // made with.
                if (needPlayNow) {
                    needPlayNow = false;
                    play(adUnitId);
                }
            }

            @Override
            public void a(m adError) {
                //加载失败回调，具体错误可以通过adError了解。
                Log.i("TopOnNativeExpress","onNativeAdLoadFail, " + adError.e());
            }
        });
        // These dp-based sizes are only printed: at density 3 on a 1080-pixel screen the padding
        // is 30, adViewWidth is 1020 and the printed height is 1020-60 = 960.
        int adViewPadding = dip2px(10);
        int adViewHeight = dip2px(340);
        int width = AppActivity.app.getResources().getDisplayMetrics().widthPixels;
        int adViewWidth = width - adViewPadding*2;
        Map<String, Object> localMap = new HashMap();
        //传入广告的宽和高
        System.out.println("adViewWidth---"+adViewWidth+"---adViewHeight--"+(adViewHeight - adViewPadding*2));
        // The size passed is the fixed 850x600 that matches the view, not the computed values.
        localMap.put("key_width", 850);
        localMap.put("key_height", 600);
        if (atNatives != null) {
            atNatives.a(localMap);
            atNatives.a();
        }
    }

    public static boolean isLoaded(final String codeId) {
        // Returns true once load has run at least once, for any id.
        return atNatives != null;
    }

    public static void play(final String codeId) {
        // b() is read on the caller's thread, and a null result takes the retry path below.
        final h ad = atNatives.b();
        if (ad != null) {
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The previous ad object gets a() before the new one replaces it.
                    if (mNativeAd != null) {
                        mNativeAd.a();
                    }
                    mNativeAd = ad;
                    mNativeAd.a(new e() {
                        @Override
                        public void a(ATNativeAdView view, com.anythink.core.b.a entity) {
                            Log.i("TopOnNativeExpress","native ad onAdImpressed:\n" + entity.toString());
                            // Each impression calls atNatives.a() again, the same call load makes,
                            // so the next play can find an ad.
                            atNatives.a();
                            XgSdk.uploadAdLog(Constants.AdType.NATIVE_EXPRESS, String.valueOf(entity.a() * 100d));
                        }

                        @Override
                        public void b(ATNativeAdView view, com.anythink.core.b.a entity) {
                            Log.i("TopOnNativeExpress","native ad onAdClicked:\n" + entity.toString());
                        }

                        @Override
                        public void a(ATNativeAdView view) {
                            Log.i("TopOnNativeExpress","native ad onAdVideoStart");
                        }

                        @Override
                        public void b(ATNativeAdView view) {
                            Log.i("TopOnNativeExpress","native ad onAdVideoEnd");
                        }

                        @Override
                        public void a(ATNativeAdView view, int progress) {
                            Log.i("TopOnNativeExpress","native ad onAdVideoProgress:" + progress);
                        }
                    });
                    // An exception while binding is swallowed, and the view is still made visible.
                    try {
                        mNativeAd.a(anyThinkNativeAdView, anyThinkRender); //自定义样式
                    } catch (Exception e) {

                    }
                    if (anyThinkNativeAdView != null) {
                        anyThinkNativeAdView.setVisibility(View.VISIBLE);
                    }

                }
            });
        }else{
            needPlayNow = true;
            atNatives.a();
        }
    }

    /**
     * Only hides the view; mNativeAd stays bound until the next play replaces it.
     */
    public static void close(final String codeId) {
        if (anyThinkNativeAdView != null) {
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    anyThinkNativeAdView.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Rounds to the nearest pixel: 340 dp at density 3 gives 1020.5, which truncates to 1020.
     */
    public static int dip2px(float dpValue) {
        final float scale = AppActivity.app.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
