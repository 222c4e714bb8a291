/*
 * Checks the ad classes that report to the script's __Gdt object: each show must produce exactly
 * one script call. The @Before method sets the maker and starts the game, so every test runs after
 * one SDK init. scriptCalls returns the calls in order, which lets a test count duplicates. Loads
 * with an empty id fail, and the last test uses that to check that nothing is shown.
 */
package org.cocos2dx.javascript.gdtAd;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.yyb.ttxxx.R;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

public class GdtAdsTest extends AppTestBase {
    /**
     * Whole script calls each show is expected to emit, compared as exact strings.
     */
    private static final String AWARD = "__Gdt.adCall('ad_award_succ','video',1)";
    private static final String INSERT_CLOSE = "__Gdt.adCall('ad_close','insert')";
    private static final String FULL_CLOSE = "__Gdt.adCall('ad_close','fullScreen')";

    private static void maker(String name) {
        // MANUFACTURER is static final, so it is set by reflection before the activity that reads
        // it is built.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", name);
    }

    @Before
    public void start() {
        maker("vivo"); // as vivo phones report it
        startApp();
    }

    @Test
    public void initOnceWithMakerChannel() {
        Activity first = (Activity) GDTADManager.getInstance().context;
        assertEquals(7, GlobalSetting.channel);
        assertEquals("YOUR_GDT_APP_ID", GDTADManager.getInstance().appId);
        // The banner and native singletons put their containers in that activity's frame.
        assertNotNull(first.findViewById(R.id.banner_gdt_Container));
        assertNotNull(first.findViewById(R.id.gdt_express_container));
        // A second start with another maker must keep channel 7 and the first context, because
        // init runs only once.
        maker("XIAOMI");
        Activity second = startApp(); // preload + init again
        assertEquals(7, GlobalSetting.channel);
        assertSame(first, GDTADManager.getInstance().context);
        // The singletons already placed their containers in the first activity, so the second
        // activity gets none.
        assertNull(second.findViewById(R.id.banner_gdt_Container));
    }

    @Test
    public void videoRewardsAndReloadsOnClose() {
        GdtVideo.load("v16", false);
        idle(0);
        // idle(0) lets the load callback mark the video loaded.
        assertTrue(GdtVideo.isLoaded("v16"));
        GdtVideo.play("v16");
        assertEquals(Arrays.asList(AWARD), scriptCalls());
        // Loaded again right after play, so the reload that follows the close is done and a second
        // play rewards again.
        assertTrue(GdtVideo.isLoaded("v16"));
        GdtVideo.play("v16");
        assertEquals(Arrays.asList(AWARD, AWARD), scriptCalls());
    }

    @Test
    public void insertShowsAndReloadsOnClose() {
        GdtInsert.load("i17");
        idle(0);
        assertTrue(GdtInsert.isLoaded("i17"));
        GdtInsert.play("i17");
        assertEquals(Arrays.asList(INSERT_CLOSE), scriptCalls());
        GdtInsert.play("i17");
        assertEquals(Arrays.asList(INSERT_CLOSE, INSERT_CLOSE), scriptCalls());
    }

    @Test
    public void videoInsertShowsAndReloadsOnClose() {
        GdtVideoInsert.load("f18");
        idle(0);
        assertTrue(GdtVideoInsert.isLoaded("f18"));
        GdtVideoInsert.play("f18");
        assertEquals(Arrays.asList(FULL_CLOSE), scriptCalls());
        GdtVideoInsert.play("f18");
        assertEquals(Arrays.asList(FULL_CLOSE, FULL_CLOSE), scriptCalls());
    }

    // Each shows once: a close must not replay the ad it reloads.
    @Test
    public void playBeforeLoadFinishedPlaysOnLoad() {
        GdtVideo.load("v5", false);
        // No idle has run, so the load is still pending; the play is kept and runs once the load
        // finishes.
        assertFalse(GdtVideo.isLoaded("v5"));
        GdtVideo.play("v5");
        assertEquals(Arrays.asList(AWARD), scriptCalls());
        GdtInsert.load("i5");
        GdtInsert.play("i5");
        assertEquals(Arrays.asList(AWARD, INSERT_CLOSE), scriptCalls());
        GdtVideoInsert.load("f5");
        GdtVideoInsert.play("f5");
        assertEquals(Arrays.asList(AWARD, INSERT_CLOSE, FULL_CLOSE), scriptCalls());
    }

    @Test
    public void errorLoadShowsNothing() {
        // Empty ids make all three loads fail.
        GdtVideo.load("", false);
        GdtInsert.load("");
        GdtVideoInsert.load("");
        idle(0);
        assertFalse(GdtVideo.isLoaded(""));
        GdtVideo.play("");
        GdtInsert.play("");
        GdtVideoInsert.play("");
        // Plays after failed loads emit nothing.
        assertEquals(Collections.emptyList(), scriptCalls());
        // Lets the plays left pending show, so they do not leak into other tests.
        GdtInsert.load("i7");
        GdtVideoInsert.load("f7");
        idle(0);
    }
}
