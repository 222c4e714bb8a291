package com.evsanex.sdk.oaidTools.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

/**
 * Base of the providers that bind a vendor's id service and read the OAID from it once connected.
 */
abstract class BoundOaidProvider {

    final Context context;
    private final Intent intent;
    private final String descriptor;
    private final int code;

    BoundOaidProvider(Context context, Intent intent, String descriptor, int code) {
        this.context = context;
        this.intent = intent;
        this.descriptor = descriptor;
        this.code = code;
    }

    /**
     * Binds the service and, once connected, hands the OAID (null if the read fails) to the
     * listener on a new thread, then unbinds. If the bind is refused the listener is not called.
     */
    public void requestOaid(final OaidHelper.OaidListener listener) {
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                final ServiceConnection self = this;
                // Delivered on the main thread, where a binder call must not block.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String oaid = readString(service, descriptor, code);
                        if (listener != null) {
                            listener.OnIdsAvalid(oaid);
                        }
                        context.unbindService(self);
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls code on the binder with the descriptor and args, and returns the reply's string; null
     * on any failure.
     */
    static String readString(IBinder binder, String descriptor, int code, String... args) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result = null;
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }
}
