package com.evsanex.sdk.oaidTools.helpers;

import android.content.Context;

/**
 * OnePlus serves the ids through the same com.heytap.openid service as Oppo.
 */
public class OnePlusOaidProvider extends OppoOaidProvider {

    public OnePlusOaidProvider(Context context) {
        super(context);
    }
}
