// Stand-in for the GDT ad SDK's manager (ad services are not rebuilt here): initWith only keeps the context and app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static GDTADManager instance;

    public Context context;
    public String appId;

    public static GDTADManager getInstance() {
        if (instance == null) {
            instance = new GDTADManager();
        }
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        return true;
    }
}
