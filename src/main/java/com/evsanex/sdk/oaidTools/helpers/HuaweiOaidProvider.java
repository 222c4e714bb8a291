/*
 * Adds nothing of its own to BinderQueueProvider's context, binder queue and service connection.
 */
package com.evsanex.sdk.oaidTools.helpers;

import android.content.Context;

public class HuaweiOaidProvider extends BinderQueueProvider {

    public HuaweiOaidProvider(Context context) {
        super(context);
    }
}
