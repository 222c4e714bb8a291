/*
 * Binds the MSA id service by its action and explicit class, passing the app's package name as an
 * intent extra. The OAID is then read through requestOaid with transaction code 3 under the
 * MsaIdInterface descriptor.
 */
package com.evsanex.sdk.oaidTools.helpers;

import android.content.Context;
import android.content.Intent;

/**
 * Reads the OAID from the MSA service (ZTE, FreemeOS, SSUI).
 */
public class ZteOaidProvider extends BoundOaidProvider {

    public ZteOaidProvider(Context context) {
        super(context,
                new Intent("com.bun.msa.action.bindto.service")
                        .setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService")
                        .putExtra("com.bun.msa.param.pkgname", context.getPackageName()),
                "com.bun.lib.MsaIdInterface", 3);
    }
}
