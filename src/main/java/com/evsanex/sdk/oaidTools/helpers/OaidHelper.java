/*
 * Looks up the device's OAID through a manufacturer-specific mechanism and reports it to an
 * OaidListener. loadOaid picks a branch from the upper-cased Build.MANUFACTURER. Some branches
 * read a content provider or call a hidden class by reflection on the calling thread, then report
 * a non-null result at the end. Others hand off to startProviderThread, which repeats the same
 * manufacturer test on a new thread and either binds a vendor service or calls a provider class.
 * The listener can therefore be called on either thread, once or not at all, and one
 * content-provider branch reports even a null id.
 */
package com.evsanex.sdk.oaidTools.helpers;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evsanex.sdk.oaidTools.interfaces.HuaweiOpenIdInterface;

import java.lang.reflect.Method;

import org.cocos2dx.javascript.oaidTools.interfaces.SamsungIDInterface;

/**
 * oaid帮助类
 */
public class OaidHelper {



    /**
     * Receives OnIdsAvalid calls; every report is skipped while it is null.
     */
    public OaidListener listener;


    public OaidHelper(OaidListener listener) {
        this.listener = listener;
    }

    /**
     * 获取oaid
     */
    public void loadOaid(Context applicationContext) {


        // Collects the results of the synchronous branches. Only a non-null value is reported at
        // the end, so a branch that fails leaves it null and reports nothing here.
        String oaid = null;
        // Branch order matters: the first matching manufacturer wins. The two property-based
        // checks near the end are consulted only when no named manufacturer matched.
        if("ASUS".equals(getManufacturer(OaidHelper.this).toUpperCase())){//华硕
            startProviderThread(applicationContext);
        } else if("HUAWEI".equals(getManufacturer(OaidHelper.this).toUpperCase())){//华为
            // Service-based manufacturers go to startProviderThread and return at once; their
            // result arrives later, from the worker thread.
            startProviderThread(applicationContext);
        } else if("LENOVO".equals(getManufacturer(OaidHelper.this).toUpperCase())){//联想
            // This branch and the next hand the listener straight to
            // LenovoMotoOaidProvider.requestOaid, so nothing is stored in the local oaid.
            LenovoMotoOaidProvider lenovoMotoOaidProvider  = new LenovoMotoOaidProvider(applicationContext);
            lenovoMotoOaidProvider.requestOaid(listener);
        }else if("MOTOROLA".equals(getManufacturer(OaidHelper.this).toUpperCase())){//摩托罗拉
            LenovoMotoOaidProvider lenovoMotoOaidProvider  = new LenovoMotoOaidProvider(applicationContext);
            lenovoMotoOaidProvider.requestOaid(listener);
        }else if("MEIZU".equals(getManufacturer(OaidHelper.this).toUpperCase())) {//魅族
            try {
                // A missing package is only printed, and the provider query runs anyway.
                applicationContext.getPackageManager().getPackageInfo("com.meizu.flyme.openidsdk", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
            ContentResolver resolver = applicationContext.getContentResolver();
            // try-with-resources closes the cursor. A null cursor is allowed and simply leaves id
            // null.
            try (Cursor cursor = resolver.query(uri, null, null, new String[]{"oaid"}, null)) {
                String id = null;
                boolean isLimited = false;
                int code = 0;
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.moveToFirst();
                        // Each column is read only when it is present (index >= 0), so a provider
                        // without code or expired columns still yields value.
                        int index = cursor.getColumnIndex("value");
                        if (index >= 0) {
                            id = cursor.getString(index);
                        }

                        index = cursor.getColumnIndex("code");
                        if(index >= 0){
                            code = cursor.getInt(index);
                        }

                        index = cursor.getColumnIndex("expired");
                        if(index >= 0){
                            isLimited = cursor.getLong(index) > 0;
                        }
                    }
                }
                // This branch reports directly, even a null id. The local oaid stays null, so the
                // report at the end does not repeat it.
                if (listener != null) {
                    listener.OnIdsAvalid(id);
                }

            } catch (Throwable th) {
                th.printStackTrace();
            }
        }else if("NUBIA".equals(getManufacturer(OaidHelper.this).toUpperCase())){//努比亚
            String pkg = "cn.nubia.identity";
            Uri uri = Uri.parse("content://" + pkg + "/identity");
            try {
                Bundle bundle = null;
                // From API 18 on, a ContentProviderClient is used. Its close() exists only from
                // API 24, so older versions call release() instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ContentProviderClient providerClient = applicationContext.getContentResolver().acquireContentProviderClient(uri);
                    try {
                        bundle = providerClient.call("getOAID", null, null);
                    } finally {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            providerClient.close();
                        } else {
                            providerClient.release();
                        }
                    }
                } else {
                    bundle = applicationContext.getContentResolver().call(uri, "getOAID", null, null);
                }
                // code defaults to -1 when absent, and only 0 takes the id. Any exception in this
                // lookup, including a missing provider, is printed and leaves oaid null.
                int code = bundle.getInt("code", -1);
                if (code == 0) {
                    oaid = bundle.getString("id");
                } else {
                    String msg = bundle.getString("message");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if("OPPO".equals(getManufacturer(OaidHelper.this).toUpperCase())){//歐珀
            startProviderThread(applicationContext);
        } else if("SAMSUNG".equals(getManufacturer(OaidHelper.this).toUpperCase())){//三星
            startProviderThread(applicationContext);
        }else if("VIVO".equals(getManufacturer(OaidHelper.this).toUpperCase())){//维沃
            Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
            // Queried on the calling thread; only the value column of the first row is read.
            Cursor cursor = applicationContext.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    oaid = cursor.getString(cursor.getColumnIndex("value"));
                }
                cursor.close();
            }
        }else if("XIAOMI".equals(getManufacturer(OaidHelper.this).toUpperCase())){//小米
            Class<?> idProviderImpl = null;
            // 反射的核心代码：
            Method getUDID = null;
            Method getOAID = null;
            Method getVAID = null;
            Method getAAID = null;
            Object instance = null;
            try {
                // If the class or its constructor is unavailable, idProviderImpl or instance stays
                // null. The getMethod calls that follow then throw and are printed, and the
                // instance check below skips the invoke.
                idProviderImpl = Class.forName("com.android.id.impl.IdProviderImpl");
                instance = idProviderImpl.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getUDID = idProviderImpl.getMethod("getDefaultUDID", Context.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getOAID = idProviderImpl.getMethod("getOAID", Context.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getVAID = idProviderImpl.getMethod("getVAID", Context.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getAAID = idProviderImpl.getMethod("getAAID", Context.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (instance != null) {
                // Only getOAID is invoked, and only when both the instance and the method were
                // obtained.
                if (getOAID != null) {
                    try {
                        oaid = (String) getOAID.invoke(instance, applicationContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if("BLACKSHARK".equals(getManufacturer(OaidHelper.this).toUpperCase())){//黑鲨
            Class<?> idProviderImpl = null;
            // 反射的核心代码：
            Method getUDID = null;
            Method getOAID = null;
            Method getVAID = null;
            Method getAAID = null;
            Object instance = null;
            try {
                // Uses the same reflection lookup on IdProviderImpl as the previous branch, with
                // the same null handling.
                idProviderImpl = Class.forName("com.android.id.impl.IdProviderImpl");
                instance = idProviderImpl.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getUDID = idProviderImpl.getMethod("getDefaultUDID", Context.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getOAID = idProviderImpl.getMethod("getOAID", Context.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getVAID = idProviderImpl.getMethod("getVAID", Context.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getAAID = idProviderImpl.getMethod("getAAID", Context.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (instance != null) {
                if (getOAID != null) {
                    try {
                        oaid = (String) getOAID.invoke(instance, applicationContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if("ONEPLUS".equals(getManufacturer(OaidHelper.this).toUpperCase())){//一加
            startProviderThread(applicationContext);
        }else if("ZTE".equals(getManufacturer(OaidHelper.this).toUpperCase())){//中兴
            startProviderThread(applicationContext);
        }else if("FERRMEOS".equals(getManufacturer(OaidHelper.this).toUpperCase()) || isFreemeOs()){//telef
            startProviderThread(applicationContext);
        }else if("SSUI".equals(getManufacturer(OaidHelper.this).toUpperCase()) || isSsui()){//欧朋或海信
            startProviderThread(applicationContext);
        }



        // Reports only what the synchronous branches left in oaid. Branches handled by a worker
        // thread or a provider's requestOaid report on their own.
        if (listener != null && oaid != null) {
            listener.OnIdsAvalid(oaid);
        }
    }

    /**
     * True only when the property equals FREEMEOS, ignoring case. An unset property reads as
     * "unknown" and so fails.
     */
    public boolean isFreemeOs() {
        String LABEL_VALUE = getSystemProperty("ro.build.freeme.label");
        return !TextUtils.isEmpty(LABEL_VALUE) && LABEL_VALUE.equalsIgnoreCase("FREEMEOS");
    }

    /**
     * getSystemProperty returns "unknown" for an unset property, which the case-insensitive
     * UNKNOWN test rejects. Any other non-empty value counts as a match.
     */
    public boolean isSsui() {
        String PRODUCT_VALUE = getSystemProperty("ro.ssui.product");
        return !TextUtils.isEmpty(PRODUCT_VALUE) && !PRODUCT_VALUE.equalsIgnoreCase("UNKNOWN");
    }

    /**
     * Calls the hidden SystemProperties.get(name, "unknown") by reflection. It returns null for a
     * null name or when reflection fails, and "unknown" when the property is unset.
     */
    public final String getSystemProperty(String propName) {
        String line = null;
        if (propName == null) {
            return line;
        }
        try {
            //反射获取属性
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            line = (String) systemPropertiesClass.getMethod("get", new Class<?>[]{String.class, String.class}).invoke(systemPropertiesClass, new Object[]{propName, "unknown"});
            return line;
        } catch (Exception e) {
            return line;
        }
    }

    /**
     * 开启线程
     * @param context
     */
    public final void startProviderThread(Context context) {
        // Runs the service-based lookups off the calling thread because they block, either waiting
        // on a queue or sleeping. The manufacturer test is repeated here, so this code lands in
        // the same branch loadOaid chose.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if("ASUS".equals(getManufacturer(OaidHelper.this).toUpperCase())){//华硕
                    AsusOaidProvider asusOaidProvider = new AsusOaidProvider(context);
                    try {
                        // A missing package is only printed, and the bind is still attempted.
                        asusOaidProvider.context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.asus.msa.action.ACCESS_DID");
                    intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID",
                            "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                    // If bindService returns false, nothing is reported. Otherwise take() blocks
                    // this worker until an IBinder is available, with no timeout.
                    if (asusOaidProvider.context.bindService(intent, asusOaidProvider.conn, Context.BIND_AUTO_CREATE)) {
                        try {
                            IBinder stub = asusOaidProvider.queue.take();
                            // Reads a string from the bound binder, using the interface descriptor
                            // and transaction code given here.
                            String oaid = BoundOaidProvider.readString(stub, "com.asus.msa.SupplementaryDID.IDidAidlInterface", 3);
                            if (listener != null) {
                                listener.OnIdsAvalid(oaid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if("HUAWEI".equals(getManufacturer(OaidHelper.this).toUpperCase())){//华为
                    HuaweiOaidProvider huaweiOaidProvider = new HuaweiOaidProvider(context);
                    try {
                        huaweiOaidProvider.context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                    intent.setPackage("com.huawei.hwid");
                    if (huaweiOaidProvider.context.bindService(intent, huaweiOaidProvider.conn, Context.BIND_AUTO_CREATE)) {
                        try {
                            IBinder stub = huaweiOaidProvider.queue.take();
                            HuaweiOpenIdInterface.HuaweiOpenIdStub huaweiOpenIdStub = new HuaweiOpenIdInterface.HuaweiOpenIdStub(stub);
                            String oaid = huaweiOpenIdStub.getOaid();
                            huaweiOpenIdStub.release();
                            if (listener != null) {
                                listener.OnIdsAvalid(oaid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The service is unbound whether or not the read succeeded. Only this
                            // branch unbinds.
                            huaweiOaidProvider.context.unbindService(huaweiOaidProvider.conn);
                        }
                    }
                }else if("OPPO".equals(getManufacturer(OaidHelper.this).toUpperCase())){//歐珀
                    OppoOaidProvider oppoOaidProvider = new OppoOaidProvider(context);
                    // Rejects the main thread because the sleep below blocks. On this worker
                    // thread, which has no looper, the check passes.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot run on MainThread");
                    }
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    if (oppoOaidProvider.context.bindService(intent, oppoOaidProvider.conn, Context.BIND_AUTO_CREATE)) {
                        try {
                            // Waits a fixed three seconds instead of blocking on a queue. If iop
                            // is still null afterwards, nothing is reported, and only the OUID
                            // value is passed to the listener.
                            SystemClock.sleep(3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String oaid = null;
                        if (oppoOaidProvider.iop != null) {
                            oaid = oppoOaidProvider.readProp("OUID");
                            String duid = oppoOaidProvider.readProp("DUID");
                            String auid = oppoOaidProvider.readProp("AUID");
                            if (listener != null) {
                                listener.OnIdsAvalid(oaid);
                            }
                        }
                    }
                }else if("ONEPLUS".equals(getManufacturer(OaidHelper.this).toUpperCase())){//一加
                    OnePlusOaidProvider onePlusOaidProvider = new OnePlusOaidProvider(context);
                    // Follows the same flow as the previous branch, using OnePlusOaidProvider.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot run on MainThread");
                    }
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                    intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                    if (onePlusOaidProvider.context.bindService(intent, onePlusOaidProvider.conn, Context.BIND_AUTO_CREATE)) {
                        try {
                            SystemClock.sleep(3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String oaid = null;
                        if (onePlusOaidProvider.iop != null) {
                            oaid = onePlusOaidProvider.readProp("OUID");
                            String duid = onePlusOaidProvider.readProp("DUID");
                            String auid = onePlusOaidProvider.readProp("AUID");
                            if (listener != null) {
                                listener.OnIdsAvalid(oaid);
                            }
                        }
                    }
                }else if("SAMSUNG".equals(getManufacturer(OaidHelper.this).toUpperCase())){//三星
                    SamsungOaidProvider samsungOaidProvider = new SamsungOaidProvider(context);
                    try {
                        samsungOaidProvider.context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.setClassName("com.samsung.android.deviceidservice",
                            "com.samsung.android.deviceidservice.DeviceIdService");
                    if (samsungOaidProvider.context.bindService(intent, samsungOaidProvider.conn, Context.BIND_AUTO_CREATE)) {
                        try {
                            // Blocks until a binder is available; the Proxy's getID call on that
                            // binder then supplies the value reported to the listener.
                            IBinder binder = samsungOaidProvider.queue.take();
                            String oaid = new SamsungIDInterface.Proxy(binder).getID();
                            if (listener != null) {
                                listener.OnIdsAvalid(oaid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else if("ZTE".equals(getManufacturer(OaidHelper.this).toUpperCase())){//中兴
                    ZteOaidProvider zteOaidProvider = new ZteOaidProvider(context);

                    // The last three branches all use ZteOaidProvider.requestOaid and pass it the
                    // listener to report through.
                    zteOaidProvider.requestOaid(listener);
                }else if("FERRMEOS".equals(getManufacturer(OaidHelper.this).toUpperCase()) || isFreemeOs()){//telef
                    ZteOaidProvider zteOaidProvider = new ZteOaidProvider(context);
                    zteOaidProvider.requestOaid(listener);
                }else if("SSUI".equals(getManufacturer(OaidHelper.this).toUpperCase()) || isSsui()){//欧朋或海信
                    ZteOaidProvider zteOaidProvider = new ZteOaidProvider(context);
                    zteOaidProvider.requestOaid(listener);
                }
            }
        }).start();
    }

    /**
     * parent is ignored, and the result depends only on Build.MANUFACTURER. Because it is already
     * upper-cased, the callers' extra toUpperCase changes nothing.
     */
    public static String getManufacturer(OaidHelper parent) {
        return Build.MANUFACTURER.toUpperCase();
    }

    /**
     * A single-method callback. Implementations must accept calls from worker threads and a null
     * argument.
     */
    public static interface OaidListener {
        public void  OnIdsAvalid(String oaid);
    }

}
