/*
 * Defines a one-method Binder interface for sending a Bundle across processes. Stub.asInterface
 * returns the local implementation when the binder lives in this process, and otherwise wraps it
 * in a Proxy. Proxy.sendBundle writes the interface token, a presence flag and the bundle, then
 * transacts code 1. On the receiving side Stub.onTransact checks the token, reads the flag and
 * bundle in the same order, and calls sendBundle. Any change to the write order in Proxy must be
 * mirrored in the reads in onTransact.
 */
package com.dratefen.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMcsSdkService extends IInterface {
    void sendBundle(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements IMcsSdkService {
        /**
         * Both sides must use the same descriptor, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.dratefen.aidl.IMcsSdkService";
        static final int TRANSACTION_sendBundle = 1;

        public static IMcsSdkService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof IMcsSdkService ? (IMcsSdkService)iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_sendBundle:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // A flag of 0 means the caller sent null, so no Bundle data follows.
                    if (0 != data.readInt()) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.sendBundle(_arg0);
                    reply.writeNoException();
                    return true;
                // Answers descriptor queries from the Binder framework without calling into the
                // implementation.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMcsSdkService {
            /**
             * Used only when transact reports that the remote did not handle the call.
             */
            public static IMcsSdkService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void sendBundle(Bundle mBundle) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (mBundle != null) {
                        _data.writeInt(1);
                        mBundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The 0 flag makes this a blocking call that waits for the reply parcel.
                    boolean _status = this.mRemote.transact(TRANSACTION_sendBundle, _data, _reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().sendBundle(mBundle);
                        return;
                    }

                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // the call throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }

        public static IMcsSdkService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
