/*
 * Places one banner view in the activity's root layout and lets the game load, show and hide it
 * through static calls. The constructor posts the view setup to the UI thread. That setup and the
 * static methods share mBannerView and slotId, so whichever of the constructor and load runs
 * second makes the request. The listener callbacks only log, except the show callback, which sends
 * entity.a() times 100 to XgSdk.uploadAdLog.
 */
package org.cocos2dx.javascript.topOn;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.a.b.b;
import com.anythink.a.b.c;
import com.anythink.core.b.a;
import com.anythink.core.b.m;
import com.evsanex.sdk.XgSdk;
import com.evsanex.sdk.common.Constants;
import com.yyb.ttxxx.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.UIUtils;

public class TopOnBanner {
    /**
     * Shared by the UI-thread setup and every static method.
     */
    private static c mBannerView;
    /**
     * Holds the id from the last load call, which the setup runnable reads.
     */
    private static String slotId;
    public TopOnBanner() {
        // Views may only be touched on the UI thread, so the layout is built in a posted runnable.
        // Until it runs, mBannerView stays null and play and close do nothing to it; a load in
        // that time is made once the view is built.
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity app = AppActivity.app;
                LayoutInflater inflater = LayoutInflater.from(app);
                final View mainView = inflater.inflate(R.layout.activity_banner, null, false);
                UIUtils.removeViewParent(mainView);
                // The banner layout is appended to the activity's frame layout, so it draws above
                // the views already there.
                app.getFrameLayout().addView(mainView);

                mBannerView = new c(app);

                FrameLayout bannerContainer = mainView.findViewById(R.id.banner_container);
                //banner广告宽度
                WindowManager wm = app.getWindowManager();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                //广告高度按屏幕宽度等比计算
                int bannerHeight = width * 200 / 1080;
                // A 1080x1920 screen has a ratio of 1.78 and takes the fixed 103; a 1080x2340
                // screen has 2.17 and keeps the scaled height.
                if (height / (float) width < 1.8) {
                    //屏幕高宽比较小时使用固定的广告高度
                    bannerHeight = 103;
                    // The container's own layout height is set to the same 103 as the banner.
                    ViewGroup.LayoutParams ll = bannerContainer.getLayoutParams();
                    ll.height = 103;
                }

                // The banner spans the full screen width at the chosen height.
                bannerContainer.addView(mBannerView, width, bannerHeight);
                mBannerView.setBannerAdListener(new b() {
                    @Override
                    public void a() {
                        Log.i("BannerAdActivity","onBannerLoaded");
                    }

                    @Override
                    public void a(m adError) {
                        Log.i("BannerAdActivity","onBannerFailed："+adError.e());
                    }

                    @Override
                    public void a(a entity) {
                        Log.i("BannerAdActivity","onBannerClicked:"+entity.toString());
                    }

                    @Override
                    public void b(a entity) {
                        Log.i("BannerAdActivity","onBannerShow:"+entity.toString());
                        Log.i("BannerAdActivity","onBannerShow:ecpm"+entity.a());
                        Log.i("BannerAdActivity","onBannerShow:EcpmPrecision"+entity.c());
                        Log.i("BannerAdActivity","onBannerShow:Currency"+entity.b());
                        // The value is scaled by 100 and sent as text, so 0.5 is sent as "50.0".
                        XgSdk.uploadAdLog(Constants.AdType.BANNER, String.valueOf(entity.a() * 100d));
                    }

                    @Override
                    public void c(a entity) {
                        Log.i("BannerAdActivity","onBannerClose:"+entity.toString());
                    }

                    @Override
                    public void d(a entity) {
                        Log.i("BannerAdActivity","onBannerAutoRefreshed:"+entity.toString());
                    }

                    @Override
                    public void b(m adError) {
                        Log.i("BannerAdActivity","onBannerAutoRefreshFail");
                    }
                });
                // Covers the case where load ran before the view existed; otherwise the later load
                // call makes the request itself.
                if (slotId != null) {
                    load(slotId);
                }
            }
        });
    }

    /**
     * When the view exists, the id becomes its placement id and a() is called on the view; a later
     * call repeats both with the new id.
     */
    public static void load(String slotId) {
        TopOnBanner.slotId = slotId;
        // slotId is stored even when the view is not built yet, so the constructor's runnable
        // can load it.
        if(mBannerView != null) {
            mBannerView.setPlacementId(slotId);
            mBannerView.a();
        }
    }
    /**
     * Returns true as soon as the view is built, whatever the id and whatever has been loaded.
     */
    public static boolean isLoaded( String slotId) {
        return mBannerView != null;
    }

    /**
     * The null check runs on the caller's thread and the visibility change is posted to the UI
     * thread; before the view exists the call does nothing.
     */
    public static void play( String slotId) {
        if(mBannerView != null) {
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
    /**
     * GONE removes the banner from layout, but the view stays attached and is shown again by play.
     */
    public static void close( String slotId) {
        if(mBannerView != null) {
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBannerView.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * plus 0.5 gives 28.
     */
    public int dip2px(float dpValue) {
        final float scale = AppActivity.app.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
