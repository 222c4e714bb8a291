/*
 * Shows a ByteDance open-platform splash ad before starting AppActivity. onCreate sets the layout,
 * initialises BudManager, finds the container and creates the ad loader, then calls loadSplashAd.
 * loadSplashAd picks a code id from the app's "channel" meta-data. Error, timeout, skip, countdown
 * end, and a view that cannot be attached all lead to goToMainActivity. onStop sets mForceGoMain,
 * so returning to this activity later goes straight to the main page instead of waiting for the
 * ad.
 */
package org.cocos2dx.javascript.budAd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.yyb.ttxxx.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.UIUtils;

public class BudSplashActivity extends Activity {
    /**
     * Maps the manifest "channel" meta-data value to a splash code id. For example, channel
     * "YYB_2" selects the entry stored under "YYB_2". A channel missing from the map makes get
     * return null, and that null is what reaches setCodeId.
     */
    private Map<String,String> codeIds= new HashMap<String,String>() {{
        put("YYB_0", "YOUR_SPLASH_CODE_ID_0");
        put("YYB_1", "YOUR_SPLASH_CODE_ID_1");
        put("YYB_2", "YOUR_SPLASH_CODE_ID_2");
        put("YYB_3", "YOUR_SPLASH_CODE_ID_3");
        put("YYB_4", "YOUR_SPLASH_CODE_ID_4");
    }};
    /**
     * Passed as the load timeout to loadSplashAd. If no ad arrives in time, the listener's
     * onTimeout sends the app to the main page.
     */
    private static final int AD_TIME_OUT = 5000;
    //页面停止后再回到前台时，直接进入主页面
    private boolean mForceGoMain;
    /**
     * Assigned only in onCreate when this activity is the task root, so it stays null on the
     * early-return path. The null checks elsewhere rely on this.
     */
    private FrameLayout mSplashContainer;
    /**
     * Created from BudManager in onCreate. loadSplashAd depends on it being set first.
     */
    private TTAdNative mTTAdNative;

    /**
     * Starts AppActivity and finishes this one. Skip, countdown end and onResume can each reach it,
     * so a call after this activity is finishing does nothing. An instance that set no layout has
     * no container to clear.
     */
    private void goToMainActivity() {
        if (isFinishing()) {
            return;
        }
        if (mSplashContainer != null) {
            mSplashContainer.setVisibility(View.GONE);
        }
        // AppActivity is started before the splash views are removed and this activity finishes,
        // so the user never sees an empty window in between.
        Intent intent = new Intent(BudSplashActivity.this, AppActivity.class);
        startActivity(intent);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();//移除开屏广告view
        }
        this.finish();
    }

    public void loadSplashAd() throws PackageManager.NameNotFoundException {

        // getApplicationInfo throws NameNotFoundException, which is declared here and caught in
        // onCreate.
        ApplicationInfo appInfo = getPackageManager()
                .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        String channel = appInfo.metaData.getString("channel");

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeIds.get(channel)) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // Both onError and onTimeout go to the main page, so a failed load never leaves the user
        // on the splash screen.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The splash view is attached only while this activity is not finishing. Otherwise
                // the app goes straight to the main page, if it has not gone there already.
                if (view != null && mSplashContainer!= null && !BudSplashActivity.this.isFinishing()) {
                    // The container is cleared first, then the view is detached from any former
                    // parent. An Android View can have only one parent, and addView on a view that
                    // still has one throws IllegalStateException.
                    mSplashContainer.removeAllViews();
                    UIUtils.removeViewParent(view);
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                // Only skip and countdown end navigate. Click and show just pass a message to
                // showToast.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        showToast("开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        showToast("开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        showToast("开屏广告跳过");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        showToast("开屏广告倒计时结束");
                        goToMainActivity();
                    }
                });
                // 4：下载类广告
                if (ad.getInteractionType() == 4) {
                    // hasShow flips to true on the first onDownloadActive call and never changes
                    // back. The other download callbacks do nothing.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                goToMainActivity();
            }
        }, AD_TIME_OUT);
    }

    private void showToast(String msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //不是任务栈的根Activity时不再加载开屏广告，由启动器重复启动则直接关闭
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                // Only a repeated launcher start (MAIN action plus LAUNCHER category) finishes
                // here. Any other non-root start returns without a layout, leaving
                // mSplashContainer and mTTAdNative null.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
            return;
        }
        setContentView(R.layout.activity_splash);
        // init runs before BudManager.get() is used two lines below.
        BudManager.init(this);
        mSplashContainer = findViewById(R.id.splash_container);
        mTTAdNative = BudManager.get().createAdNative(this);
        try {
            loadSplashAd();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // mForceGoMain is false on the first resume after onCreate, so the ad gets its chance to
        // load. If the user leaves (onStop) and comes back, this resume goes straight to the main
        // page.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set after super.onStop, so the next onResume forwards to AppActivity.
        mForceGoMain = true;
    }
}
