/*
 * preload records the context and the upper-cased device manufacturer. init runs once: it starts
 * the GDT SDK, sets a channel number derived from the manufacturer, and creates the singletons for
 * all five GDT ad types. preload must come first, because init reads both stored values, and a
 * switch on a null String throws NullPointerException.
 */
package org.cocos2dx.javascript.gdtAd;

import android.content.Context;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class GdtManager {
    private static boolean  sInit = false;
    private static Context mainActive;
    private static String manufacturer;

    // 按手机厂商返回对应的应用市场渠道号
    private static int getChannelByManufacturer(){
        int  channel;
        // For example, "Xiaomi" becomes "XIAOMI" in preload and maps to 10. Any unlisted
        // manufacturer gets 999.
        switch (manufacturer){
            case "XIAOMI":
                channel = 10;
                break;
            case "OPPO":
                channel = 6;
                break;
            case "VIVO":
                channel = 7;
                break;
            case "HUAWEI":
                channel = 8;
                break;
            case "MEIZU":
                channel = 13;
                break;
            default:
                channel = 999;
                break;
        }
        return channel;
    }
    public static void  preload(Context ctx){
        mainActive = ctx;
        manufacturer = Build.MANUFACTURER.toUpperCase();
    }

    public static void init(){
        // sInit makes repeat calls no-ops. The singleton constructors use AppActivity.app, so it
        // must be set before the first call.
        if(!sInit){
            GDTADManager.getInstance().initWith(mainActive,"YOUR_GDT_APP_ID");
            GlobalSetting.setChannel(getChannelByManufacturer());
            GdtBanner.getInstance();
            GdtVideo.getInstance();
            GdtInsert.getInstance();
            GdtVideoInsert.getInstance();
            GdtNativeExpress.getInstance();
            sInit = true;
        }
    }
}
