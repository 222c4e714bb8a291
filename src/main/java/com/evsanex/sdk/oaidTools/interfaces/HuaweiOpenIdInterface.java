/*
 * Wraps a raw service binder as an IInterface whose getOaid sends one transaction carrying the
 * open-device-identifier token and reads a string from the reply. The stub keeps the binder until
 * release() clears it. After that, asBinder returns null and getOaid's transact throws a
 * NullPointerException, which is caught, so it returns null.
 */
package com.evsanex.sdk.oaidTools.interfaces;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface HuaweiOpenIdInterface extends IInterface {
    String getOaid();

    class HuaweiOpenIdStub implements HuaweiOpenIdInterface {

        private IBinder mIBinder;

        public HuaweiOpenIdStub(IBinder iBinder) {
            this.mIBinder = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return mIBinder;
        }

        /**
         * Returns null on any failure, including a call after release().
         */
        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String result = null;

            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                // FIRST_CALL_TRANSACTION is the lowest user-defined code; readException rethrows
                // any exception the service wrote before the string.
                mIBinder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return result;
        }

        public void release() {
            mIBinder = null;
        }
    }
}
