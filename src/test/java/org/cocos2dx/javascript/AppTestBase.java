package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evsanex.sdk.XgSdk;
import com.evsanex.sdk.utils.Request;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.LogAndPayServer;

/**
 * Runs each test as a fresh app start: the local log store / pay server stand-in, with xg.server
 * pointed at it, and XgSdk's process-wide state as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static LogAndPayServer server;

    @Before
    public void freshProcess() throws IOException {
        if (server == null) {
            server = new LogAndPayServer(0);
            System.setProperty(Request.SERVER_PROPERTY, server.address());
        }
        server.tracks.clear();
        server.orders.clear();
        XgSdk.initStarted.set(false);
        XgSdk.initDone = false;
        XgSdk.instance = null;
        XgSdk.oaid = "";
        XgSdk.adTypeValues.clear();
        XgSdk.pendingEvents.clear();
    }

    /** The game activity as the splash screens start it. */
    protected static AppActivity startApp() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the main looper's clock forward. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The tracks the log store got for logstore, once at least count of them arrived (or 5 s
     * passed), and after a short wait for any more.
     */
    protected static List<LogAndPayServer.Track> tracks(String logstore, int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (logTracks(logstore).size() < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(300);
        return logTracks(logstore);
    }

    private static List<LogAndPayServer.Track> logTracks(String logstore) {
        List<LogAndPayServer.Track> found = new ArrayList<>();
        synchronized (server.tracks) {
            for (LogAndPayServer.Track track : server.tracks) {
                if (track.logstore.equals(logstore)) {
                    found.add(track);
                }
            }
        }
        return found;
    }

    /** The script calls the engine stand-in was asked to evaluate, in order. */
    protected static List<String> scriptCalls() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJs")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
