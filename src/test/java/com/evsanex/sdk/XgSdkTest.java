/*
 * Tests XgSdk's init and logging. Init must send exactly one init track four seconds after start,
 * carrying device fields, and must ignore bad or repeated calls. Ad logs made before init keep
 * only the last value per type, and empty, negative or non-numeric values are dropped. Events made
 * before init are queued in order with empty ones dropped; everything queued goes out once init's
 * track has been sent, and later calls go out at once.
 */
package com.evsanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.evsanex.sdk.common.Constants.AdType;
import com.evsanex.sdk.utils.Utils;

import org.cocos2dx.javascript.AppTestBase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.LogAndPayServer.Track;

public class XgSdkTest extends AppTestBase {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void initAndWait(String uid) throws InterruptedException {
        XgSdk.init(context(), new XgConfig("com.yyb.ttxxx", "YYB_5", uid, "1.0"));
        idle(4000);
        assertEquals(1, tracks("init", 1).size());
    }

    @Test
    public void gameStartSendsOneInitTrackAfterFourSeconds() throws Exception {
        // A known Android id lets the n field be checked as its MD5.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        startApp();
        // No track at 3.9 s; it appears only once the full 4 s have passed.
        idle(3900);
        assertTrue(tracks("init", 0).isEmpty());
        idle(100);
        List<Track> init = tracks("init", 1);
        assertEquals(1, init.size());
        Map<String, String> p = init.get(0).params;
        // With no configured uid, u falls back to the UUID kept in preferences.
        assertEquals(XgNative.getUUID(context()), p.get("u"));
        assertEquals("", p.get("i"));
        assertEquals(Utils.md5("android-1"), p.get("n"));
        assertEquals("com.yyb.ttxxx", p.get("p"));
        assertEquals("1.0", p.get("v"));
        assertEquals("YYB_5", p.get("c"));
        assertEquals("0", p.get("o"));
        assertEquals("", p.get("a"));
        assertEquals("", p.get("m"));
    }

    @Test
    public void configuredUidWinsOverTheDeviceUuid() throws Exception {
        initAndWait("user-7");
        // A non-empty configured uid is sent as u in place of the device UUID.
        assertEquals("user-7", server.tracks.get(0).params.get("u"));
    }

    @Test
    public void badInitCallsStartNothing() throws Exception {
        XgConfig config = new XgConfig("com.yyb.ttxxx", "YYB_5", null, "1.0");
        // A null context, a null config and an empty package name are each refused before init
        // starts.
        XgSdk.init(null, config);
        XgSdk.init(context(), null);
        XgSdk.init(context(), new XgConfig("", "YYB_5", null, "1.0"));
        assertFalse(XgSdk.initStarted.get());

        XgSdk.init(context(), config);
        // A later valid call is ignored: the first config stays, and only one init track goes out.
        XgSdk.init(context(), new XgConfig("other.pkg", "TT_0", null, "2.0"));
        assertSame(config, XgSdk.config);
        idle(4000);
        assertEquals(1, tracks("init", 1).size());
    }

    @Test
    public void adLogsBeforeInitKeepTheLastValuePerTypeAndAreSentOnce() throws Exception {
        XgSdk.uploadAdLog(AdType.VIDEO, "1");
        XgSdk.uploadAdLog(AdType.VIDEO, "2.5");
        XgSdk.uploadAdLog(AdType.BANNER, "3");
        initAndWait(null);
        List<Track> logs = tracks("ad_log", 2);
        assertEquals(2, logs.size());
        for (Track log : logs) {
            // VIDEO was logged as 1 and then 2.5, so its single track carries 2.5, while BANNER's
            // carries 3.
            assertEquals(log.params.get("t").equals("1") ? "2.5" : "3", log.params.get("e"));
            assertEquals("YYB_5", log.params.get("c"));
        }
    }

    @Test
    public void adLogAfterInitIsSentAtOnceAndBadValuesAreDropped() throws Exception {
        initAndWait(null);
        XgSdk.uploadAdLog(AdType.INSERT, "");
        XgSdk.uploadAdLog(AdType.INSERT, "-1");
        XgSdk.uploadAdLog(AdType.INSERT, "abc");
        XgSdk.uploadAdLog(null, "1");
        // Only 150.0 passes the checks; it goes out at once with t set to 5, the code for INSERT.
        XgSdk.uploadAdLog(AdType.INSERT, "150.0");
        List<Track> logs = tracks("ad_log", 1);
        assertEquals(1, logs.size());
        assertEquals("5", logs.get(0).params.get("t"));
        assertEquals("150.0", logs.get(0).params.get("e"));
    }

    @Test
    public void eventsBeforeInitAreKeptInOrderAndEachSentLaterOnesAtOnce() throws Exception {
        XgSdk.uploadEvent("level_1");
        XgSdk.uploadEvent("");
        XgSdk.uploadEvent("level_2");
        XgSdk.uploadEvent("level_1");
        // The empty event is dropped, but the repeated level_1 is kept.
        assertEquals(Arrays.asList("level_1", "level_2", "level_1"), XgSdk.pendingEvents);
        initAndWait(null);
        XgSdk.uploadEvent("shop");
        List<String> sent = new ArrayList<>();
        for (Track event : tracks("event", 4)) {
            sent.add(event.params.get("k"));
        }
        // Each goes out on its own thread, so they may arrive in any order.
        Collections.sort(sent);
        assertEquals(Arrays.asList("level_1", "level_1", "level_2", "shop"), sent);
    }
}
