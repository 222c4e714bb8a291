/*
 * Drives the launch flow through Robolectric activity controllers: the manifest's launcher splash,
 * the channel-chosen splash, the game activity, and the game's return from the background. Tests
 * read which activity each one started through started, and move the looper clock with idle to
 * pass splash countdowns and delayed work. Channel metadata is changed in the shadow package
 * manager before an activity is built, so the activity reads the new value when it is created.
 * Static fields on AppActivity, such as needSplash and app, carry state between the game and the
 * splash it starts.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.evsanex.sdk.XgSdk;
import com.evsanex.sdk.common.Constants;
import com.qq.e.comm.managers.GDTADManager;
import com.yyb.ttxxx.R;

import org.cocos2dx.javascript.budAd.BudManager;
import org.cocos2dx.javascript.budAd.BudSplashActivity;
import org.cocos2dx.javascript.ks.KsManager1;
import org.cocos2dx.javascript.topOn.SplashAdActivity;
import org.cocos2dx.javascript.topOn.TopOnInsert;
import org.cocos2dx.javascript.topOn.TopOnVideo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.LogAndPayServer;

public class LaunchTest extends AppTestBase {

    /**
     * Consumes the next started intent, so a second call returns the one after it; null means
     * nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherShowsTopOnSplashReportsItThenOpensTheGame() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(SplashAdActivity.class.getName(), launcher.activityInfo.name);
        // Static ecpm value the splash is expected to report; the ad_log track below carries 1.25
        // as "125.0", a factor of 100.
        com.anythink.core.b.a.ecpm = 1.25;

        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, main).setup().get();
        // idle(0) runs what is already posted without moving the clock, letting the ad callback
        // place its view.
        idle(0);
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_bottom).getVisibility());
        // 3000 ms reaches the end of the splash countdown, when the splash opens the game and
        // finishes.
        idle(3000);
        assertEquals(AppActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());

        // A fresh game start and 4 s of looper time let the single ad_log track be sent.
        startApp();
        idle(4000);
        List<LogAndPayServer.Track> logs = tracks("ad_log", 1);
        assertEquals(1, logs.size());
        assertEquals("6", logs.get(0).params.get("t"));
        assertEquals("125.0", logs.get(0).params.get("e"));
    }

    @Test
    public void secondLaunchIntoARunningTaskOnlyFinishes() {
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class);
        // Set before setup so the activity is not the task root when it is created; such a splash
        // only finishes.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashAdActivity splash = controller.setup().get();
        idle(5000);
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
    }

    @Test
    public void pangleSplashShowsForItsChannelAndOpensTheGameAtCountdownEnd() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Written before the splash is built, so this channel is the one the activity reads.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData.putString("channel", "YYB_1");
        BudSplashActivity splash = Robolectric.buildActivity(BudSplashActivity.class).setup().get();
        idle(0);
        assertNotNull(BudManager.get());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        // The game is not opened before the countdown ends.
        assertNull(started(splash));
        idle(3000);
        assertEquals(AppActivity.class.getName(), started(splash));
    }

    @Test
    public void pangleSplashOpensTheGameOnLoadErrorAndOnComingBack() throws Exception {
        // The manifest's channel has no Pangle code id, so the load answers an error.
        BudSplashActivity failed = Robolectric.buildActivity(BudSplashActivity.class).setup().get();
        idle(0);
        // A failed load opens the game at once; only idle(0) ran, with no countdown.
        assertEquals(AppActivity.class.getName(), started(failed));

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData.putString("channel", "YYB_2");
        ActivityController<BudSplashActivity> controller = Robolectric.buildActivity(BudSplashActivity.class).setup();
        // Stopping alone starts nothing; the game opens only when the activity comes back.
        controller.pause().stop();
        assertNull(started(controller.get()));
        controller.restart().start().resume();
        assertEquals(AppActivity.class.getName(), started(controller.get()));
        // The splash opens the game at most once, so a late ad answer must start nothing more.
        controller.get().loadSplashAd(); // an ad that answers after the game was opened
        idle(0);
        assertNull(started(controller.get()));

        // A non-root start by another intent sets no layout, and coming back still opens the game.
        controller = Robolectric.buildActivity(BudSplashActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        // A non-root splash still opens the game when it comes back, even though it only finishes
        // when created.
        controller.setup().pause().stop().restart().start().resume();
        assertEquals(AppActivity.class.getName(), started(controller.get()));
    }

    @Test
    public void gameActivitySetsUpTheSdksAndAdNetworks() {
        AppActivity app = startApp();
        // One game start is expected to leave the static app reference, the SDK's init flag,
        // config values from the manifest, each ad manager's singletons, and both ad containers in
        // the frame.
        assertEquals(app, AppActivity.app);
        assertTrue(XgSdk.initStarted.get());
        assertEquals("YYB_5", XgSdk.config.getChannel());
        assertEquals("1.0", XgSdk.config.getPackageVersion());
        assertEquals("YOUR_GDT_APP_ID", GDTADManager.getInstance().appId);
        assertNotNull(KsManager1.get());
        assertNotNull(BudManager.get());
        assertNotNull(TopOnVideo.mRewardVideoAd);
        assertNotNull(TopOnInsert.mInterstitialAd);
        assertNotNull(app.getFrameLayout().findViewById(R.id.banner_container));
        assertNotNull(app.getFrameLayout().findViewById(R.id.express_container));
    }

    @Test
    public void comingBackShowsTheSplashOnceUnlessAVideoWasWatched() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // A full stop and restart counts as coming back from the background: it starts the splash
        // and sets needSplash.
        controller.pause().stop().restart().start().resume();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(AppActivity.needSplash);

        ActivityController<SplashAdActivity> splashController = Robolectric.buildActivity(SplashAdActivity.class, intent);
        // The splash started from the game is not the task root, so after its countdown it
        // finishes without starting another game.
        shadowOf(splashController.get()).setIsTaskRoot(false);
        SplashAdActivity splash = splashController.setup().get();
        // Creating the splash clears needSplash.
        assertFalse(AppActivity.needSplash);
        idle(3000);
        assertTrue(splash.isFinishing());
        assertNull(started(splash));

        // Setting watchAd before leaving makes the next return skip the splash, and the return
        // clears the flag.
        controller.get().watchAd = true;
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().watchAd);
    }

    @Test
    public void emitJsEvaluatesTheScriptCall() {
        startApp();
        // emitJs joins the function name and argument string into one call; scriptCalls idles
        // first, then reads it back from the log.
        Utils.emitJs("__Gdt.adCall", "'ad_close','insert'");
        assertEquals("__Gdt.adCall('ad_close','insert')", scriptCalls().get(0));
    }
}
