/*
 * Tests of the TopOn ad wrappers for reward video, interstitial, banner and native ads, run under
 * Robolectric against the anythink ad classes here, which answer loads and shows on the main
 * looper instead of over a network. Each test starts the app with start(), calls the wrappers'
 * static load, play and close, then runs the looper with idle so the posted callbacks fire.
 * Results are read from three places: the JavaScript calls returned by scriptCalls, the ad_log
 * tracks in LogAndPayServer checked by adLog, and the wrappers' static ad maps and the views in
 * the activity's frame layout. The ecpm the ad info reports is a static field, so every test that
 * checks an ad log sets it first and can predict the logged value.
 */
package org.cocos2dx.javascript.topOn;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.b.a;
import com.yyb.ttxxx.R;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import standin.LogAndPayServer;

public class TopOnTest extends AppTestBase {
    /**
     * Counting these two calls to exactly 1 is how the tests tell that an ad was shown once and
     * not twice.
     */
    private static final String AWARD = "__TopOnCall.adCall('ad_award_succ','video',1)";
    private static final String CLOSE = "__TopOnCall.adCall('ad_close','insert')";

    // The app started and XgSdk's init done, so ad logs go out at once.
    private static AppActivity start() {
        AppActivity app = startApp();
        idle(4000);
        return app;
    }

    // Whether an ad log of type t with value e reached the log store.
    private static boolean adLog(int t, String e) throws InterruptedException {
        // Both values are compared as text: t goes through String.valueOf, so 1 must be stored as
        // "1", and e must match exactly, as in "250.0"; the first match ends the search, and no
        // match gives false.
        for (LogAndPayServer.Track k : tracks("ad_log", 1)) {
            if (String.valueOf(t).equals(k.params.get("t")) && e.equals(k.params.get("e"))) {
                return true;
            }
        }
        return false;
    }

    private static View view(int id) {
        return AppActivity.app.getFrameLayout().findViewById(id);
    }

    private static int children(View v, int id) {
        return ((ViewGroup) v.findViewById(id)).getChildCount();
    }

    @Test
    public void videoRewardsLogsAndReloadsOnClose() throws Exception {
        AppActivity app = start();
        // The checks below expect 2.5 to reach the script unchanged as setEcpm('video',2.5) and
        // the ad log as 2.5 × 100 = "250.0" under type 1.
        a.ecpm = 2.5;
        TopOnVideo.load("v1");
        idle(100);
        assertTrue(TopOnVideo.isLoaded("v1"));
        // Kept so the last two checks can prove that the close put a new, already loaded object
        // under "v1" in place of the one shown.
        Object shown = TopOnVideo.mRewardVideoAd.get("v1");
        TopOnVideo.play("v1");
        idle(100);
        List<String> js = scriptCalls();
        assertTrue(js.contains(AWARD));
        assertTrue(js.contains("__TopOnCall.setEcpm('video',2.5)"));
        assertTrue(adLog(1, "250.0"));
        assertTrue(app.watchAd);
        assertNotSame(shown, TopOnVideo.mRewardVideoAd.get("v1"));
        assertTrue(TopOnVideo.mRewardVideoAd.get("v1").b());
    }

    @Test
    public void videoLoadErrorCachesNothing() {
        start();
        TopOnVideo.play("");
        // Read before idle, while the failing load is still queued; the reward video class here
        // reports an empty placement id as an error only on the next main-loop turn.
        Object failed = TopOnVideo.mRewardVideoAd.get("");
        idle(100);
        assertFalse(TopOnVideo.mRewardVideoAd.containsKey(""));
        assertFalse(TopOnVideo.playNow);
        TopOnVideo.load("");
        assertNotNull(TopOnVideo.mRewardVideoAd.get(""));
        assertNotSame(failed, TopOnVideo.mRewardVideoAd.get(""));
    }

    @Test
    public void insertLogsClosesAndReloads() throws Exception {
        start();
        // 0.5 × 100 is expected in the log as "50.0" under type 5.
        a.ecpm = 0.5;
        TopOnInsert.load("i1");
        idle(100);
        assertTrue(TopOnInsert.isLoaded("i1"));
        Object shown = TopOnInsert.mInterstitialAd.get("i1");
        TopOnInsert.play("i1");
        idle(100);
        assertTrue(scriptCalls().contains(CLOSE));
        assertTrue(adLog(5, "50.0"));
        assertNotSame(shown, TopOnInsert.mInterstitialAd.get("i1"));
        assertTrue(TopOnInsert.mInterstitialAd.get("i1").b());
    }

    @Test
    public void playBeforeLoadLoadsThenPlaysOnce() {
        start();
        TopOnVideo.play("v2");
        TopOnInsert.play("i2");
        idle(100);
        List<String> js = scriptCalls();
        // No load was called first, so one reward and one close show that play loaded each ad and
        // then showed it once.
        assertEquals(1, Collections.frequency(js, AWARD));
        assertEquals(1, Collections.frequency(js, CLOSE));
    }

    @Test
    public void insertPlayWaitingForAnotherIdShowsThatId() {
        start();
        TopOnInsert.load("i3");
        TopOnInsert.play("i4");
        // Captured before idle, while the load of i3 has not yet answered.
        com.anythink.b.b.a waiting = TopOnInsert.mInterstitialAd.get("i3");
        idle(100);
        // The same object, still ready, means i3 was neither shown nor reloaded, so the single
        // close can only come from i4.
        assertSame(waiting, TopOnInsert.mInterstitialAd.get("i3"));
        assertTrue(waiting.b());
        assertEquals(1, Collections.frequency(scriptCalls(), CLOSE));
    }

    @Test
    public void bannerLoadsLogsShowsAndHides() throws Exception {
        start();
        a.ecpm = 1.5;
        TopOnBanner.load("b1");
        idle(100);
        assertTrue(TopOnBanner.isLoaded("b1"));
        // The container's first child is the banner view; its one child is the placeholder a load
        // adds. 1.5 × 100 is expected as "150.0" under type 3.
        View banner = ((ViewGroup) view(R.id.banner_container)).getChildAt(0);
        assertTrue(banner instanceof com.anythink.a.b.c);
        assertEquals(1, ((ViewGroup) banner).getChildCount());
        assertTrue(adLog(3, "150.0"));
        // 320x470 px screen: ratio under 1.8 takes the fixed height
        assertEquals(103, banner.getLayoutParams().height);
        TopOnBanner.close("b1");
        assertEquals(View.GONE, banner.getVisibility());
        TopOnBanner.play("b1");
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerLoadedBeforeItsViewIsBuiltLoadsOnceBuilt() throws Exception {
        AppActivity app = start();
        Thread off = new Thread(() -> {
            new TopOnBanner(); // its view is built on the UI thread later
            TopOnBanner.load("b2");
        });
        off.start();
        // The join makes sure load has run before idle lets the main looper build the view, so
        // this covers a load that comes before its view exists.
        off.join();
        idle(100);
        ViewGroup frame = app.getFrameLayout();
        // The last child of the frame is taken, as the view built by the new banner goes after the
        // one start() made.
        ViewGroup box = frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.banner_container);
        assertEquals(1, ((ViewGroup) box.getChildAt(0)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void bannerOnTallScreenScalesWithWidth() {
        start();
        View banner = ((ViewGroup) view(R.id.banner_container)).getChildAt(0);
        // 780 / 360 ≈ 2.17 is not under 1.8, so the height follows the width: 360 × 200 / 1080 =
        // 66 by integer division.
        assertEquals(360 * 200 / 1080, banner.getLayoutParams().height);
    }

    @Test
    public void nativeRendersLogsAndHides() throws Exception {
        start();
        // 3 × 100 is expected as "300.0" under type 4; the texts checked below are the fixed
        // values of the native ad content class.
        a.ecpm = 3;
        TopOnNativeExpress.load("n1");
        idle(100);
        assertTrue(TopOnNativeExpress.isLoaded("n1"));
        TopOnNativeExpress.play("n1");
        idle(100);
        View ad = ((ViewGroup) view(R.id.express_container)).getChildAt(0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Stand-in title", ((TextView) ad.findViewById(R.id.native_ad_title)).getText());
        assertEquals("Stand-in description", ((TextView) ad.findViewById(R.id.native_ad_desc)).getText());
        assertEquals("Open", ((TextView) ad.findViewById(R.id.native_ad_install_btn)).getText());
        assertEquals(1, children(ad, R.id.native_ad_content_image_area));
        assertTrue(adLog(4, "300.0"));
        TopOnNativeExpress.close("n1");
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void nativePlayBeforeAnswerThenReplayRedraws() {
        start();
        TopOnNativeExpress.load("n2");
        TopOnNativeExpress.play("n2"); // no ad yet: played once it arrives
        idle(100);
        View ad = ((ViewGroup) view(R.id.express_container)).getChildAt(0);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // the impression loaded the next ad; drawing it replaces the last one's views
        TopOnNativeExpress.play("n2");
        idle(100);
        // Exactly one child in each area means the second draw replaced the first one's views;
        // appending would leave two.
        assertEquals(1, children(ad, R.id.native_ad_content_image_area));
        assertEquals(1, children(ad, R.id.native_ad_image));
    }
}
