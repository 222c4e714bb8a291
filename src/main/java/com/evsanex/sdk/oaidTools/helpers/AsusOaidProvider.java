/*
 * A provider that inherits only the context, binder queue and connection of BinderQueueProvider.
 */
package com.evsanex.sdk.oaidTools.helpers;

import android.content.Context;

public class AsusOaidProvider extends BinderQueueProvider {

    public AsusOaidProvider(Context context) {
        super(context);
    }
}
