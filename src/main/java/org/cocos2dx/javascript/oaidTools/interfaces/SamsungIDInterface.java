/*
 * Binder client for a remote service that returns a device ID string. Stub.asInterface turns an
 * IBinder into either the in-process object registered under the descriptor or a Proxy.
 * Proxy.getID then makes one blocking call, reads a possible remote exception and then the string
 * result.
 */
package org.cocos2dx.javascript.oaidTools.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface SamsungIDInterface extends IInterface {
    String getID();

    public static abstract class Stub extends Binder implements SamsungIDInterface {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface with the same
            // string find it, which is how asInterface recognises an in-process binder.
            this.attachInterface(this, "com.samsung.android.deviceidservice.IDeviceIdService");
        }

        /**
         * Returns the local interface when the binder is in this process, and otherwise a Proxy
         * that calls the remote service; a null binder or any exception gives null.
         */
        public SamsungIDInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            try {
                IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                if (iin instanceof SamsungIDInterface) {
                    return (SamsungIDInterface) iin;
                }

                return new Proxy(obj);
            } catch (Exception e) {
                return null;
            }
        }
    }

    class Proxy implements SamsungIDInterface {

        private IBinder mIBinder;

        public Proxy(IBinder iBinder) {
            this.mIBinder = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return mIBinder;
        }

        @Override
        public String getID() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;

            try {
                // The interface token is written first so the receiving side can check that the
                // descriptor matches before it reads the call.
                data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                // FIRST_CALL_TRANSACTION selects the first method of the remote interface, and
                // flags 0 make the call wait until reply is filled.
                mIBinder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // readException rethrows any error reported by the service before the string is
                // read; the catch below turns every failure into a null result.
                reply.readException();
                result = reply.readString();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            // The parcels are recycled after the try, so they go back to the pool on both success
            // and failure.
            reply.recycle();
            data.recycle();

            return result;
        }
    }
}
