/*
 * Launch screen that shows a splash ad before handing over to AppActivity. onCreate proceeds only
 * for a fresh task or when AppActivity.needSplash asks for a splash. It reads the channel from
 * manifest meta-data, picks that channel's ids from three maps and builds the ad with the screen
 * size. The ad is shown right away or requested first. Later the callbacks take over: onAdLoaded
 * shows the ad, onAdShow uploads a value, and both onNoAdError and onAdDismiss lead to
 * goToMainActivity, which may start AppActivity and always finishes. onDestroy releases the ad
 * when one was created.
 */
package org.cocos2dx.javascript.topOn;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.b.m;
import com.anythink.d.b.a;
import com.anythink.d.b.b;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.evsanex.sdk.XgSdk;
import com.evsanex.sdk.common.Constants;
import com.yyb.ttxxx.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class SplashAdActivity extends Activity implements b {

    private FrameLayout container;
    private boolean hasHandleJump = false;

    a splashAd;

    private String ylhId = "YOUR_GDT_APP_ID";
    private String csjId = "YOUR_PANGLE_APP_ID";

    private String codeId;
    /**
     * Keyed by channel name; a channel absent from any of the three maps makes get return null and
     * the later toString call throw, so each channel needs an entry in all three.
     */
    private HashMap codeIds=new HashMap(){
        {
            put("TT_0", "YOUR_TOPON_SPLASH_PLACEMENT_ID_TT_0");
            put("YYB_5", "YOUR_TOPON_SPLASH_PLACEMENT_ID_YYB_5");
        }
    };

    private HashMap fixCodeIds=new HashMap(){
        {
            put("TT_0", "YOUR_PANGLE_SPLASH_CODE_ID_TT_0");
            put("YYB_5", "YOUR_PANGLE_SPLASH_CODE_ID_YYB_5");
        }
    };

    private HashMap fixSourceIds=new HashMap(){
        {
            put("TT_0", "YOUR_TOPON_AD_SOURCE_ID_TT_0");
            put("YYB_5", "YOUR_TOPON_AD_SOURCE_ID_YYB_5");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh launch makes this the task root; otherwise the static flag must be set, and it
        // is reset at once so one request yields one splash. Any other start simply finishes.
        if (isTaskRoot() || AppActivity.needSplash) {

            AppActivity.needSplash = false;
            setContentView(R.layout.activity_splash);

            container = this.findViewById(R.id.splash_ad_container);
            // The container is sized to the full screen in pixels, and the same width and height
            // are passed to the ad below as key_width and key_height.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;

            ApplicationInfo appInfo = null;
            try {
                appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The channel string from meta-data chooses the entries in codeIds, fixCodeIds and
            // fixSourceIds.
            String channel = appInfo.metaData.getString("channel");
            Log.i("SplashAdShowActivity", "doudi---------:" + csjId + " " + channel + " " + fixCodeIds.get(channel).toString() + " " + fixSourceIds.get(channel).toString());
            // The request info combines csjId with the channel's code id, and the channel's source
            // id is set on it next.
            TTATRequestInfo ttatRequestInfo = new TTATRequestInfo(csjId, fixCodeIds.get(channel).toString(), true);

            ttatRequestInfo.setAdSourceId(fixSourceIds.get(channel).toString());

            codeId = codeIds.get(channel).toString();
            splashAd = new a(this, codeId, ttatRequestInfo, this);
            Map<String, Object> localMap = new HashMap<String, Object>();
            localMap.put("key_width", layoutParams.width);
            localMap.put("key_height", layoutParams.height);
            splashAd.a(localMap);
            // When splashAd.b() is true, the bottom view is hidden and the ad is attached to the
            // container immediately; otherwise splashAd.a() is called and display waits for
            // onAdLoaded, which repeats those two steps.
            if (splashAd.b()) {
                Log.i("SplashAdShowActivity", "SplashAd is ready to show.");
                SplashAdActivity.this.findViewById(R.id.splash_bottom).setVisibility(View.GONE);
                splashAd.a(SplashAdActivity.this, container);
            } else {
                Log.i("SplashAdShowActivity", "SplashAd isn't ready to show, start to request.");
                splashAd.a();
            }
            a.a(this, codeId, null);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // splashAd stays null when onCreate took the finish branch, hence the check.
        if (splashAd != null) {
            splashAd.c();
        }
    }

    @Override
    public void onAdLoaded() {
        Log.i("SplashAdShowActivity", "onAdLoaded---------");
        SplashAdActivity.this.findViewById(R.id.splash_bottom).setVisibility(View.GONE);
        splashAd.a(this, container);
    }

    @Override
    public void onNoAdError(m adError) {
        Log.i("SplashAdShowActivity", "onNoAdError---------:" + adError.e());
        goToMainActivity();
    }

    @Override
    public void onAdShow(com.anythink.core.b.a entity) {
        Log.i("SplashAdShowActivity", "onAdShow:\n" + entity.toString());
        // The value is scaled by 100 before upload, e.g. 1.5 becomes the string "150.0".
        double cpmPublisher = entity.a() * 100.0;
        XgSdk.uploadAdLog(
                Constants.AdType.SPLASH,
                String.valueOf(cpmPublisher)
        );

    }

    @Override
    public void onAdClick(com.anythink.core.b.a entity) {
        Log.i("SplashAdShowActivity", "onAdClick:\n" + entity.toString());

    }

    @Override
    public void onAdDismiss(com.anythink.core.b.a entity) {
        Log.i("SplashAdShowActivity", "onAdDismiss:\n" + entity.toString());
        goToMainActivity();
    }


    private void goToMainActivity() {
        // Both the no-ad path and the dismiss path end here, so the container is hidden whether or
        // not an ad was shown.
        container.setVisibility(View.GONE);

        // 来源信息
        Intent intent = getIntent();
        // getBoolean returns false when the extra is absent, so AppActivity is started unless the
        // launching intent carried needSplash=true; in that case this activity only finishes.
        boolean needSplash = false;
        if (intent != null && intent.getExtras() != null) {
            needSplash = intent.getExtras().getBoolean("needSplash");
        }
        if (!needSplash) {
            startActivity(new Intent(this, AppActivity.class));
        }

        // Ad views are removed from the container before the activity finishes.
        container.removeAllViews();
        finish();

    }


}
