package com.evsanex.sdk.oaidTools.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.security.MessageDigest;

/**
 * Reads ids from the com.heytap.openid service once conn has set iop.
 */
public class OppoOaidProvider {

    final Context context;
    // Set on the main thread by conn, read by the worker thread that bound the service.
    volatile IBinder iop;
    final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            iop = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public OppoOaidProvider(Context context) {
        this.context = context;
    }

    /**
     * Asks the service for the id of the given type ("OUID", "DUID" or "AUID"); null on any
     * failure.
     */
    String readProp(String type) {
        try {
            String pkg = context.getPackageName();
            byte[] cert = context.getPackageManager()
                    .getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            StringBuilder sha1 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(cert)) {
                sha1.append(String.format("%02x", b));
            }
            return BoundOaidProvider.readString(iop, "com.heytap.openid.IOpenID", 1, pkg, sha1.toString(), type);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
