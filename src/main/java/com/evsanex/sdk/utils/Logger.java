/*
 * Writes info-level messages to Android's log under the single tag XgSdk.
 */
package com.evsanex.sdk.utils;

import android.util.Log;

public class Logger {
    public static final String TAG = "XgSdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
