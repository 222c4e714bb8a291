/*
 * Shows one Tencent GDT native express ad inside a container inflated into AppActivity's frame
 * layout. If the container already holds an ad view, play renders it if needed and shows it. If
 * not, play sets playNow and calls load, and onADLoaded then attaches, shows and renders the new
 * view. onRenderSuccess records rendering. onADClosed empties and hides the container and resets
 * both flags, so the next play loads a new ad.
 */
package org.cocos2dx.javascript.gdtAd;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.yyb.ttxxx.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.UIUtils;

public class GdtNativeExpress {
    private static GdtNativeExpress instance ;
    /**
     * Created by load; isLoaded only tests that load has run.
     */
    private static NativeExpressAD nativeExpressAD;
    /**
     * The currently attached ad view; destroyed when a newer one arrives.
     */
    private static NativeExpressADView nativeExpressADView;
    private static FrameLayout expressContainer;
    /**
     * Cleared whenever a new view is attached or the ad closes, so play renders again.
     */
    private static boolean hasNativeRender = false;
    /**
     * Set when play finds no view. onADLoaded uses it to show the ad on arrival.
     */
    private static boolean playNow = false;

    public static GdtNativeExpress getInstance() {
        if (instance == null) {
            instance = new GdtNativeExpress();
        }
        return instance;
    }

    private GdtNativeExpress() {
        AppActivity ctx = AppActivity.app;
        View expressView = LayoutInflater.from(ctx).inflate(R.layout.activity_gdt_native_express, null, false);
        UIUtils.removeViewParent(expressView);
        ctx.getFrameLayout().addView(expressView);
        this.expressContainer = expressView.findViewById(R.id.gdt_express_container);
    }

    public static boolean isLoaded(String posId){
        return nativeExpressAD != null;
    }
    /**
     * Only hides the container. The view stays attached, so the next play shows it without
     * loading.
     */
    public static  void close( String posId){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                expressContainer.setVisibility(View.GONE);
            }
        });
    }
    private static NativeExpressAD.NativeExpressADListener getListener(){
        return new NativeExpressAD.NativeExpressADListener(){
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // The previous view is destroyed and the container cleared, so only the new ad is
                // attached.
                if(nativeExpressADView != null ){
                    nativeExpressADView.destroy();
                }
                if(expressContainer.getChildCount()>0){
                    expressContainer.removeAllViews();
                }
                // Only the first view is used, matching the single ad requested by loadAD(1).
                nativeExpressADView = list.get(0);
                hasNativeRender = false;
                UIUtils.removeViewParent(nativeExpressADView);
                expressContainer.addView(nativeExpressADView);
                // Without playNow, the new view stays attached but hidden and unrendered until
                // play is called.
                if(playNow) {

                    expressContainer.setVisibility(View.VISIBLE);
                    nativeExpressADView.render();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                hasNativeRender = true;
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if( expressContainer!= null){
                    // Emptying the container is what sends the next play down the load path.
                    if(expressContainer.getChildCount()>0){
                        expressContainer.removeAllViews();
                        expressContainer.setVisibility(View.GONE);
                        playNow = false;
                        hasNativeRender = false;
                    }
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {

            }
        };
    }
    public static  void load( String posId){
        ADSize adSize = new ADSize(260, -2); // 宽 260，高度自适应
        nativeExpressAD = new NativeExpressAD(AppActivity.app,adSize , posId,getListener());
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(1) // 自动播放策略
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.setVideoPlayPolicy(1); // 视频播放策略
        nativeExpressAD.loadAD(1); // 加载广告
    }
    public static void play( final String  posId){
        if(nativeExpressAD == null || expressContainer == null ){
            return;
        }
        // The child count picks the path. For example, after onADClosed empties the container,
        // play sets playNow and loads a new ad. After close, play re-shows the attached view.
        if(expressContainer.getChildCount() > 0){
            AppActivity.app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!hasNativeRender){
                        nativeExpressADView.render();
                    }
                    expressContainer.setVisibility(View.VISIBLE);
                }
            });
        }else{
            playNow = true;
            load(posId);
        }

    }
}
