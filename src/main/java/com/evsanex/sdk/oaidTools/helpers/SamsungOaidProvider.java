/*
 * Like the other queue providers, only inherits BinderQueueProvider's context, queue and
 * connection.
 */
package com.evsanex.sdk.oaidTools.helpers;

import android.content.Context;

public class SamsungOaidProvider extends BinderQueueProvider {

    public SamsungOaidProvider(Context context) {
        super(context);
    }
}
