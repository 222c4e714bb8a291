/*
 * Checks that the device-id lookup picks its source from the Build.MANUFACTURER value and turns
 * that source's answer into one id. Each test first installs a fake source: either the Ids content
 * provider under an authority, or a Binder registered with the shadow application for a bind
 * intent. It then sets the maker and either collects callback values through load or reads the "a"
 * parameter of the first init track through initTrackA. The static nubiaCode and the got list are
 * the state shared between the fakes, the helper's callback and the assertions.
 */
package com.evsanex.sdk.oaidTools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.Signature;
import android.database.*;
import android.net.Uri;
import android.os.*;

import com.evsanex.sdk.XgSdk;
import com.evsanex.sdk.oaidTools.helpers.OaidHelper;

import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.oaidTools.interfaces.SamsungIDInterface;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.concurrent.*;

public class OaidTest extends AppTestBase {
    /**
     * Interface token the fake Binder enforces; passing any other descriptor makes the interface
     * check fail, which the failure tests rely on.
     */
    static final String SAMSUNG = "com.samsung.android.deviceidservice.IDeviceIdService";
    /**
     * Read by the provider instance that setupContentProvider builds, so the test can reach it
     * only through a static; it must be set before each load.
     */
    static int nubiaCode;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A concurrent list because the helper's callback may run on a worker thread while load polls
     * the list from the test thread.
     */
    final List<String> got = new CopyOnWriteArrayList<>();

    /**
     * Answers both kinds of provider lookup: query gives one row whose value column holds
     * cursor-id, and call gives a Bundle with the id and a code taken from nubiaCode.
     */
    public static class Ids extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"value", "code"});
            c.addRow(new Object[]{"cursor-id", 0});
            return c;
        }
        public Bundle call(String m, String arg, Bundle e) {
            Bundle b = new Bundle();
            b.putInt("code", nubiaCode);
            b.putString("id", "nubia-id");
            // Any method name other than getOAID gets null, so a caller asking for something else
            // sees no answer.
            return "getOAID".equals(m) ? b : null;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    // Enforces the descriptor, answers only code, and echoes any string arguments after id.
    static Binder service(String descriptor, int code, String id) {
        return new Binder() {
            // The order of reads matters: the token is checked first, then each remaining string
            // is appended. For example, id "id" called with arguments pkg, sig and OUID replies
            // "id pkg sig OUID".
            protected boolean onTransact(int c, Parcel d, Parcel r, int f) {
                d.enforceInterface(descriptor);
                // Returning false marks the code as unknown, so the caller's transact reports
                // failure instead of reading a reply.
                if (c != code) return false;
                String s = id;
                while (d.dataAvail() > 0) s += " " + d.readString();
                // The reply starts with the no-exception header that AIDL-style proxies read
                // before the string.
                r.writeNoException();
                r.writeString(s);
                return true;
            }
        };
    }

    void register(Intent intent, Binder binder) {
        // A later bindService with an equal intent connects to binder; an intent that sets only a
        // package registers a null component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    void registerSamsung(Binder binder) {
        register(new Intent().setClassName("com.samsung.android.deviceidservice",
                "com.samsung.android.deviceidservice.DeviceIdService"), binder);
    }

    /**
     * Sets the maker and starts one lookup with got::add as its callback. It then idles the main
     * looper for up to 300 rounds of 10 ms (about 3 s) until a value arrives, so an empty result
     * means no callback within that time.
     */
    List<String> load(String maker, Context context) throws InterruptedException {
        // MANUFACTURER is a static final field, so it is set by reflection; the value stays for
        // the rest of the test.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        new OaidHelper(got::add).loadOaid(context);
        for (int i = 0; i < 300 && got.isEmpty(); i++) {
            // Runs whatever the lookup posted to the main looper, such as service connection
            // callbacks, which Robolectric delivers there.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    /**
     * Returns the a parameter of the first init track, which is expected to carry the looked-up
     * id.
     */
    String initTrackA(String maker) throws InterruptedException {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        startApp();
        // Lets a lookup on a worker thread deliver the id before the 4 s init track.
        for (int i = 0; i < 100 && XgSdk.oaid.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Moves the looper clock 100 ms past the 4 s init delay; tracks then waits in real time
        // for the request to reach the server.
        idle(4100);
        // tracks waits for at least one init track; get(0) throws if none arrived in time.
        return tracks("init", 1).get(0).params.get("a");
    }

    @Test
    public void vivoIdReachesInitTrack() throws Exception {
        Robolectric.setupContentProvider(Ids.class, "com.vivo.vms.IdProvider");
        assertEquals("cursor-id", initTrackA("vivo"));
    }

    @Test
    public void noProviderLeavesInitTrackOaidEmpty() throws Exception {
        // No provider is set up, so the expected a value is the empty oaid that freshProcess sets.
        assertEquals("", initTrackA("VIVO"));
    }

    @Test
    public void huaweiReadsBoundService() throws Exception {
        // Only a package is set, so the component is null; transaction code 1 under this
        // descriptor is the only one the fake answers.
        register(new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                service("com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, "hw-id"));
        assertEquals(List.of("hw-id"), load("HUAWEI", app));
    }

    @Test
    public void nubiaReportsIdOnlyForCodeZero() throws Exception {
        Robolectric.setupContentProvider(Ids.class, "cn.nubia.identity");
        nubiaCode = 0;
        assertEquals(List.of("nubia-id"), load("NUBIA", app));
        got.clear();
        // With code 1 no callback arrives, so this second load waits its full 3 s and got stays
        // empty after the clear above.
        nubiaCode = 1;
        assertEquals(List.of(), load("NUBIA", app));
    }

    @Test
    public void meizuReadsTheValueColumnWhereverItIs() throws Exception {
        Robolectric.setupContentProvider(Ids.class, "com.meizu.flyme.openidsdk");
        // The expected value can only come from the provider's query row, since call answers with
        // a different id.
        assertEquals(List.of("cursor-id"), load("MEIZU", app));
    }

    @Test
    public void oppoAsksHeytapServiceForOuid() throws Exception {
        // Gives the app one signing certificate, so the lookup has a signature to hash and send
        // along with the package name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("00")};
        register(new Intent("action.com.heytap.openid.OPEN_ID_SERVICE")
                        .setClassName("com.heytap.openid", "com.heytap.openid.IdentifyService"),
                service("com.heytap.openid.IOpenID", 1, "id"));
        // The worker's 3 s SystemClock.sleep does not block here, so bindService waits for the
        // connection the test thread delivers.
        Context context = new ContextWrapper(app) {
            // Blocks the caller until the wrapped connection has run, for at most 3 s, and returns
            // whether it did. The real connection runs before the release, so the caller already
            // holds the binder when bindService returns.
            public boolean bindService(Intent i, ServiceConnection c, int f) {
                Semaphore done = new Semaphore(0);
                super.bindService(i, new ServiceConnection() {
                    public void onServiceConnected(ComponentName n, IBinder b) {
                        c.onServiceConnected(n, b);
                        done.release();
                    }
                    public void onServiceDisconnected(ComponentName n) { }
                }, f);
                try {
                    // tryAcquire returns false on timeout, which the caller sees as a failed bind.
                    return done.tryAcquire(3, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    return false;
                }
            }
        };
        // SHA-1 of the one-byte certificate {0}
        assertEquals(List.of("id " + app.getPackageName() + " 5ba93c9db0cff93f52b521d7420e43f6eda2784f OUID"),
                load("OPPO", context));
    }

    @Test
    public void zteRequestsOaidFromMsaService() throws Exception {
        // The fake answers only transaction code 3, so a lookup that used another code would get
        // no id.
        register(new Intent("com.bun.msa.action.bindto.service")
                        .setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService"),
                service("com.bun.lib.MsaIdInterface", 3, "msa-id"));
        assertEquals(List.of("msa-id"), load("ZTE", app));
    }

    // Fails by timeout, not a hang, if the lookup blocks the main thread again.
    @Test(timeout = 30000)
    public void samsungIdFromBoundServiceReachesInitTrack() throws Exception {
        registerSamsung(service(SAMSUNG, 1, "s-id"));
        assertEquals("s-id", initTrackA("samsung"));
    }

    @Test
    public void samsungProxyGetsIdOrNullOnFailure() throws Exception {
        // With a wrong descriptor the interface check fails, and getID is expected to return null
        // instead of throwing.
        assertEquals("s-id", new SamsungIDInterface.Proxy(service(SAMSUNG, 1, "s-id")).getID());
        assertNull(new SamsungIDInterface.Proxy(service("other", 1, "s-id")).getID());
        registerSamsung(service("other", 1, "s-id"));
        // A failed read through the helper still produces one callback, carrying null, rather than
        // none.
        assertEquals(Collections.singletonList(null), load("samsung", app));
        // A failed read recycles each parcel once; a second recycle is logged as a terrible failure.
        assertTrue(ShadowLog.getLogsForTag("Parcel").isEmpty());
    }

    @Test
    public void samsungAsInterfaceWrapsARemoteBinder() {
        // A local Stub whose asBinder is itself, so asInterface can recognise it as local.
        SamsungIDInterface.Stub stub = new SamsungIDInterface.Stub() {
            public String getID() { return null; }
            public IBinder asBinder() { return this; }
        };
        // asInterface is expected to give null for null, a proxy for a foreign binder, and the
        // same object for a local one.
        assertNull(stub.asInterface(null));
        assertEquals("s-id", stub.asInterface(service(SAMSUNG, 1, "s-id")).getID());
        assertSame(stub, stub.asInterface(stub));
    }
}
