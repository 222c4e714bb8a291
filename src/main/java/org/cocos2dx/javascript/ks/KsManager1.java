/*
 * Initialises the ad SDK once and hands out its request manager. get() throws until init() has
 * run, so init() must come before any ad load.
 */
package org.cocos2dx.javascript.ks;

import android.content.Context;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;

public class KsManager1 {

    private static boolean sInit = false;

    public static IAdRequestManager get() {
        if (!sInit) {
            throw new RuntimeException("KsAdSDK is not init, please check.");
        }
        return KsAdSDK.getAdManager();
    }

    public static void init(Context context) {
        // The guard makes repeated init calls no-ops.
        if (!sInit) {
            KsAdSDK.init(context,
                new SdkConfig.Builder()
                    .appId("YOUR_KS_APP_ID")
                    .appName("天天消星星yyb")
                    .showNotification(true)
                    .debug(false)
                    .build()
            );
            KsVideo.getInstance();
            sInit = true;
        }
    }

}
