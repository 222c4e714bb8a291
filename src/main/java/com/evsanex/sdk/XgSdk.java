/*
 * Holds the SDK's global state and reports device, ad and event data as query-string URLs through
 * Request.uploadLogStore. init stores the context and config once and creates the singleton, whose
 * constructor starts the OAID lookup that later fills oaid through OnIdsAvalid. It then schedules
 * uploadInit four seconds later on a Handler. Until uploadInit sets initDone, ad values and event
 * names are buffered in adTypeValues and pendingEvents, and pay calls are ignored. uploadInit then
 * sends the init record and replays both buffers.
 */
package com.evsanex.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.evsanex.sdk.common.Constants;
import com.evsanex.sdk.oaidTools.helpers.OaidHelper;
import com.evsanex.sdk.utils.Logger;
import com.evsanex.sdk.utils.Request;
import com.evsanex.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class XgSdk implements OaidHelper.OaidListener {
    /**
     * Set by init on its first valid call, so later init calls return the existing instance
     * without scheduling the upload again.
     */
    public static AtomicBoolean initStarted = new AtomicBoolean();
    /**
     * Written by OnIdsAvalid, possibly from a background thread. uploadInit reads whatever value
     * is here at the moment it runs.
     */
    public static String oaid = "";
    /**
     * Null until uploadInit assigns it. Every upload URL sends it as the u field.
     */
    public static String deviceId;
    public static boolean initDone = false;
    public static XgConfig config;
    public static Context appContext;
    public static XgSdk instance;
    /**
     * Holds one value per ad type while waiting for init. A later value for the same type replaces
     * the earlier one: VIDEO "0.3" followed by VIDEO "0.5" leaves only "0.5" to send.
     */
    public static Map<Constants.AdType, String> adTypeValues = new HashMap();
    /**
     * Events waiting for init, kept in call order and including duplicates; each one is sent
     * later.
     */
    public static List<String> pendingEvents = new ArrayList<>();

    /**
     * Passes appContext to the OAID lookup, so the first instance must be created after appContext
     * is set. init assigns appContext before its own getInstance call.
     */
    public XgSdk() {

        OaidHelper helper = new OaidHelper(this);
        helper.loadOaid(appContext);
    }

    /**
     * A null context, a null config or an empty package name returns the instance without starting
     * anything and leaves initStarted false, so init can be called again with valid arguments.
     */
    public static XgSdk init(Context context, XgConfig cfg) {
        if (context == null || cfg == null) {
            return getInstance();
        }
        if (Utils.isEmpty(cfg.getPackageName())) {
            return getInstance();
        }
        //防止多次调用
        if (initStarted.get()) {
            return getInstance();
        }
        initStarted.set(true);
        appContext = context;
        config = cfg;
        getInstance();//初始化
        Logger.i("XgSdk init begin");
        // new Handler() uses the calling thread's looper, so init must run on a thread that has
        // one. The 4000 ms delay gives the OAID lookup time to report; if it has not reported by
        // then, uploadInit sends an empty a= field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadInit();
            }
        }, 4000);
        return getInstance();
    }

    /**
     * Creates the singleton on the first call, inside the class lock; later calls return the same
     * object.
     */
    public static XgSdk getInstance() {
        if (instance == null) {
            synchronized (XgSdk.class) {
                if (instance == null) {
                    instance = new XgSdk();
                }
            }
        }
        return instance;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * @param payType 支付方式1支付宝
     */
    public static void pay(Activity activity, String money, int payType, Handler callback) {
        // Calls made before uploadInit finishes are dropped silently, as are pay types other than
        // 1.
        if (!initDone) return;
        if (payType == 1)//支付方式
            XgPay.pay(activity, money, callback);
    }

    /**
     * 广告
     */
    public static void uploadAdLog(Constants.AdType adType, String value) {
        // Drops null types, empty values and values that do not parse as a non-negative float. For
        // example, "1.5" is kept, while "-2" and "abc" are dropped.
        if (adType == null) {
            return;
        }
        if (Utils.isEmpty(value)) {
            return;
        }
        try {
            if (Float.valueOf(value) < 0) {
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // Before init, the value is parked per type and sent later by delayAdUpload.
        if (!initDone) {
            XgSdk.adTypeValues.put(adType, value);
            return;
        }
        String logStoreUrl = "https://app-log.cn-shanghai.log.example/logstores/{logstore}/track?APIVersion=0.6.0"
                .replace("{logstore}", "ad_log");
        String reportUrl = logStoreUrl + "&u=" + deviceId;
        String reportUrlWithPkg = reportUrl + "&p=" + config.getPackageName();
        String reportUrlWithPkgChannel = reportUrlWithPkg + "&c=" + config.getChannel();
        // For BANNER with value "2", the URL ends with &t=3&e=2, after the u, p and c fields.
        String reportUrlWithPkgChannelAdTypeAndE = reportUrlWithPkgChannel
                + "&t=" + adType.getIndex() + "&e=" + value;
        Request.uploadLogStore(reportUrlWithPkgChannelAdTypeAndE);
    }

    /**
     * 事件
     */
    public static void uploadEvent(String name) {
        if (Utils.isEmpty(name)) {
            return;
        }
        // Before init, names are queued here and replayed by delayEvent.
        if (!initDone) {
            pendingEvents.add(name);
            return;
        }
        String logStoreUrl = "https://app-log.cn-shanghai.log.example/logstores/{logstore}/track?APIVersion=0.6.0"
                .replace("{logstore}", "event");
        String reportUrl = logStoreUrl + "&u=" + deviceId;
        String reportUrlWithPkg = reportUrl + "&p=" + config.getPackageName();
        // Only the name is URI-encoded, because it is free text: "level up" becomes level%20up.
        String reportUrlWithPkgAndK = reportUrlWithPkg + "&k=" + Uri.encode(name);
        Request.uploadLogStore(reportUrlWithPkgAndK);
    }

    /**
     * Called from uploadInit after initDone is set. It sends one ad_log record per buffered type,
     * in the map's iteration order, using the same fields as uploadAdLog.
     */
    public static void delayAdUpload() {
        Iterator<Constants.AdType> iterator = adTypeValues.keySet().iterator();
        while (iterator.hasNext()) {
            Constants.AdType adType = iterator.next();
            String logStoreUrl = "https://app-log.cn-shanghai.log.example/logstores/{logstore}/track?APIVersion=0.6.0"
                    .replace("{logstore}", "ad_log");
            String reportUrl = logStoreUrl + "&u=" + deviceId;
            String reportUrlWithPkg = reportUrl + "&p=" + config.getPackageName();
            String reportUrlWithPkgChannel = reportUrlWithPkg + "&c=" + config.getChannel();
            String reportUrlWithPkgChannelAdTypeAndE = reportUrlWithPkgChannel
                    + "&t=" + adType.getIndex() + "&e=" + adTypeValues.get(adType);
            Request.uploadLogStore(reportUrlWithPkgChannelAdTypeAndE);
        }
    }

    /**
     * Builds the shared URL prefix once, then sends one event record per queued name in the order
     * the names were added.
     */
    public static void delayEvent() {
        String reportUrl = "https://app-log.cn-shanghai.log.example/logstores/{logstore}/track?APIVersion=0.6.0"
                .replace("{logstore}", "event") + "&u=" + deviceId;
        String reportUrlWithPkg = reportUrl + "&p=" + config.getPackageName();
        for (String name : pendingEvents) {
            String reportUrlWithPkgAndK = reportUrlWithPkg + "&k=" + Uri.encode(name);
            Request.uploadLogStore(reportUrlWithPkgAndK);
        }
    }

    /**
     * Runs only once, because the initDone check makes any later call return at once. A non-empty
     * config.getUid takes priority over the generated UUID as deviceId.
     */
    public static void uploadInit() {
        if (initDone) {
            return;
        }
        String deviceId = config.getUid();
        if (Utils.isEmpty(deviceId)) {
            deviceId = XgNative.getUUID(appContext);
        }
        XgSdk.deviceId = deviceId;
        // The IMEI is hashed only when it is non-empty, while androidId is always passed to md5.
        String imei = XgNative.getIMEI(appContext);
        if (!Utils.isEmpty(imei)) {
            imei = Utils.md5(imei);
        }
        String androidId = XgNative.getAndroidId(appContext);
        androidId = Utils.md5(androidId);
        String appPkg = config.getPackageName();
        String channel = config.getChannel();
        String version = config.getPackageVersion();
        String mac = XgNative.getMac(appContext, channel);
        String oaid = XgSdk.oaid;
        // A null or empty OAID is sent as an empty a= field.
        if (Utils.isEmpty(oaid)) {
            oaid = "";
        }
        // 初始化日志：设备id、imei、androidId、包名、版本、渠道、系统、oaid、mac
        String logStoreUrl = "https://app-log.cn-shanghai.log.example/logstores/{logstore}/track?APIVersion=0.6.0"
                .replace("{logstore}", "init");
        String reportUrlWithDefault = logStoreUrl + "&u=" + deviceId;
        String reportUrlWithImei = reportUrlWithDefault + "&i=" + imei;
        String reportUrlWithImeiAndAndroidId = reportUrlWithImei + "&n=" + androidId;
        String reportUrlWithDefaultPkg = reportUrlWithImeiAndAndroidId + "&p=" + appPkg;
        String reportUrlWithAppVersion = reportUrlWithDefaultPkg + "&v=" + version;
        String reportUrlWithChannel = reportUrlWithAppVersion + "&c=" + channel;
        // The fields go out in the fixed order u, i, n, p, v, c, o, a, m.
        String reportUrlCodeWithChannel = reportUrlWithChannel + "&o=" + 0;
        String reportUrlWithOaid = reportUrlCodeWithChannel + "&a=" + oaid;
        String url = reportUrlWithOaid + "&m=" + mac;
        Request.uploadLogStore(url);
        // initDone is set before the replays, so any uploadAdLog or uploadEvent call from then on
        // sends directly instead of buffering.
        initDone = true;
        Logger.i("XgSdk init success");
        delayAdUpload();
        delayEvent();
    }

    /**
     * Called by OaidHelper, on either the loading thread or a worker thread depending on the
     * manufacturer branch, and sometimes with null.
     */
    @Override
    public void OnIdsAvalid(String ids) {
        oaid = ids;
    }
}
