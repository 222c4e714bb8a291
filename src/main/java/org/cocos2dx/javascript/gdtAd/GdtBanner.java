/*
 * Shows one Tencent GDT unified banner inside a container inflated into AppActivity's frame
 * layout. getInstance, called from GdtManager.init, must run first because the constructor creates
 * the static container. load replaces the banner view. play attaches the banner and starts its
 * request until an ad is received, then makes the container visible. close only hides the
 * container. All state lives in static fields.
 */
package org.cocos2dx.javascript.gdtAd;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yyb.ttxxx.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.UIUtils;

public class GdtBanner {
    private static GdtBanner instance ;

    /**
     * Replaced on each load; null until the first load.
     */
    private static UnifiedBannerView bv = null;
    private static FrameLayout bannerContainer = null;
    /**
     * Set by onADReceive and cleared by load. play checks it to decide whether the banner still
     * needs attaching and loading.
     */
    private static boolean hasBannerLoad = false;

    public static GdtBanner getInstance() {
        if (instance == null) {
            instance = new GdtBanner();
        }
        return instance;
    }

    /**
     * True as soon as load has created a view, even before any ad is received. posId is not used.
     */
    public static boolean isLoaded(String posId){
        return bv != null;
    }
    /**
     * Only hides the container. The banner stays attached, so a later play shows it again without
     * a new request.
     */
    public static  void close( String posId){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }
    private GdtBanner() {
        AppActivity ctx = AppActivity.app;
        View bannerView = LayoutInflater.from(ctx).inflate(R.layout.activity_unified_banner_gdt, null, false);
        UIUtils.removeViewParent(bannerView);
        ctx.getFrameLayout().addView(bannerView);
        // Assigns the static container through this.
        this.bannerContainer = bannerView.findViewById(R.id.banner_gdt_Container);
    }
    private static UnifiedBannerADListener getListener(){
        return new UnifiedBannerADListener(){
            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADReceive() {
                hasBannerLoad = true;
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                System.out.println("onADClosed----");
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        };
    }
    public static  void load( String posId){
        if(bv != null){
            // The old view is removed before it is destroyed, so the container never holds a
            // destroyed banner.
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv =  new UnifiedBannerView(AppActivity.app, posId, getListener());
        hasBannerLoad = false;
    }
    public static void play(final String posId){
        if(bv == null){
            return;
        }
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Until onADReceive fires, every play re-attaches and calls loadAD again.
                // removeViewParent keeps the re-add from failing because the view already has a
                // parent.
                if(!hasBannerLoad){
                    UIUtils.removeViewParent(bv);
                    bannerContainer.addView(bv,getUnifiedBannerLayoutParams());
                    bv.loadAD();
                }
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
    }
    private static FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        AppActivity ctx = AppActivity.app;
        ctx.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The height is width / 6.4. For example, a 1080 px wide screen gives round(168.75) = 169
        // px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }
}
