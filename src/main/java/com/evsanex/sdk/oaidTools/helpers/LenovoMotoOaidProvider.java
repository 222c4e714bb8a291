/*
 * Binds com.zui.deviceidservice's DeviceidService through BoundOaidProvider.requestOaid and reads
 * the OAID with transaction code 1 under the IDeviceidInterface descriptor, sending no arguments
 * after the interface token.
 */
package com.evsanex.sdk.oaidTools.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Reads the OAID from the com.zui.deviceidservice service (Lenovo and Motorola).
 */
public class LenovoMotoOaidProvider extends BoundOaidProvider {

    public LenovoMotoOaidProvider(Context context) {
        super(context,
                new Intent().setComponent(new ComponentName("com.zui.deviceidservice",
                        "com.zui.deviceidservice.DeviceidService")),
                "com.zui.deviceidservice.IDeviceidInterface", 1);
    }
}
