package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.evsanex.sdk.XgConfig;
import com.evsanex.sdk.XgSdk;

import org.cocos2dx.javascript.budAd.BudManager;
import org.cocos2dx.javascript.budAd.BudVideo;
import org.cocos2dx.javascript.gdtAd.GdtManager;
import org.cocos2dx.javascript.ks.KsManager1;
import org.cocos2dx.javascript.topOn.SplashAdActivity;
import org.cocos2dx.javascript.topOn.TopOnBanner;
import org.cocos2dx.javascript.topOn.TopOnInsert;
import org.cocos2dx.javascript.topOn.TopOnNativeExpress;
import org.cocos2dx.javascript.topOn.TopOnVideo;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game activity. It sets up the analytics SDK and every ad network, and shows the TopOn splash
 * again when the game comes back from the background.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity app;
    // Read by SplashAdActivity: set when this activity asks for the splash.
    public static boolean needSplash = false;
    // Set while a TopOn video plays, so coming back from it shows no splash.
    public boolean watchAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        String version = null;
        String channel = null;
        try {
            PackageManager pm = getPackageManager();
            version = pm.getPackageInfo(getPackageName(), 0).versionName;
            channel = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        XgSdk.init(getApplicationContext(), new XgConfig(getPackageName(), channel, null, version));
        GdtManager.preload(this);
        GdtManager.init();
        KsManager1.init(this);
        BudManager.init(this);
        BudVideo.getInstance(this);
        new TopOnBanner();
        new TopOnInsert();
        new TopOnVideo();
        new TopOnNativeExpress();
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (watchAd) {
            watchAd = false;
            return;
        }
        needSplash = true;
        Intent intent = new Intent(this, SplashAdActivity.class);
        intent.putExtra("needSplash", true);
        startActivity(intent);
    }
}
