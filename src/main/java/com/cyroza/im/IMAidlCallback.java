/*
 * Defines the Binder callback through which the IM service pushes data back to a bound client,
 * written out as AIDL-style plumbing. A holder gets an IMAidlCallback from Stub.asInterface: in
 * the same process that is the Stub itself, otherwise a Proxy2 that packs each call into a Parcel
 * and transacts it. On the receiving side Stub.onTransact checks the interface token, decodes the
 * optional payload and dispatches to onMessage or onReceive, which a concrete subclass implements.
 * Both ends must agree on the descriptor string and on the two transaction codes.
 */
package com.cyroza.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyroza.im.data.RemoteData;
import com.cyroza.im.protobuf.Protocol;

/**
 * remoteService callback . Callback data to the bound client
 */
public interface IMAidlCallback extends IInterface {
    void onMessage(RemoteData data) throws RemoteException;
    void onReceive(Protocol protocol) throws RemoteException;

    abstract class Stub extends Binder implements IMAidlCallback {
        /**
         * Interface token the proxy writes and enforceInterface checks; the constructor and
         * onTransact repeat the same text as literals, so every copy has to change together.
         */
        private static final String DESCRIPTOR = "com.cyroza.im.IMAidlCallback";
        /**
         * Codes 1 and 2 match IBinder.FIRST_CALL_TRANSACTION plus 0 and plus 1; changing either
         * breaks peers built with the old values.
         */
        static final int TRANSACTION_deliverData = 1;
        static final int TRANSACTION_deliverProtocol = 2;

        public Stub() {
            attachInterface(this, "com.cyroza.im.IMAidlCallback");
        }

        /**
         * A null binder gives null. A binder from this process yields the Stub itself, so calls
         * become direct Java calls with no marshalling; any other binder is wrapped in a new
         * Proxy2.
         */
        public static IMAidlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.cyroza.im.IMAidlCallback");
            if (iin != null && iin instanceof IMAidlCallback) {
                return (IMAidlCallback) iin;
            }
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without checking a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cyroza.im.IMAidlCallback");
                    return true;
                }
                case TRANSACTION_deliverData: {
                    data.enforceInterface("com.cyroza.im.IMAidlCallback");
                    RemoteData data1;
                    // A leading int flags presence: 0 means the proxy sent null, any other value
                    // means a RemoteData follows; this read order must mirror Proxy2.onMessage.
                    if (0 != data.readInt()) {
                        data1 = RemoteData.CREATOR.createFromParcel(data);
                    } else {
                        data1 = null;
                    }
                    onMessage(data1);
                    // Writes the success header that the proxy's readException consumes before
                    // returning normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deliverProtocol: {
                    data.enforceInterface("com.cyroza.im.IMAidlCallback");
                    Protocol data2;
                    if (0 != data.readInt()) {
                        data2 = Protocol.CREATOR.createFromParcel(data);
                    } else {
                        data2 = null;
                    }
                    onReceive(data2);
                    reply.writeNoException();
                    return true;

                }
            }
            // Unknown codes go to Binder's default handling, which returns false for codes it does
            // not recognize.
            return super.onTransact(code, data, reply, flags);

        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client side. Each call blocks the caller until the remote onMessage or onReceive
         * returns.
         */
        private static class Proxy2 implements IMAidlCallback {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(RemoteData data) throws RemoteException {
                // Both parcels come from the system pool and are recycled in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits for the reply; readException
                    // then rethrows any exception the stub reported.
                    remote.transact(Stub.TRANSACTION_deliverData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onReceive(Protocol protocol) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (protocol != null) {
                        _data.writeInt(1);
                        protocol.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_deliverProtocol, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
