/*
 * Declares the control interface a client process calls on the IM service, with the AIDL-style
 * Stub and Proxy2 that carry it across processes. A client turns the service's IBinder into an
 * IMRemote with Stub.asInterface and gets either the Stub itself or a Proxy2. Each Proxy2 method
 * writes the interface token and its arguments into a pooled Parcel, transacts with a fixed code,
 * reads back any exception and, for the boolean methods, an int result. Stub.onTransact reverses
 * these steps: it checks the token, reads arguments in the same order and calls the abstract
 * method a subclass implements. Data flows back to the client through the IMAidlCallback binders
 * passed to registerCallback.
 */
package com.cyroza.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyroza.im.data.RemoteData;

/**
 * remoteService method .this remote method
 */
public interface IMRemote extends IInterface {
    /**
     * Register callback listener.
     *
     * @param cb Interface of communication between process
     */
    void registerCallback(IMAidlCallback cb) throws RemoteException;

    /**
     * Unregister callback listener.
     *
     * @param cb Interface of communication between process.
     */
    void unregisterCallback(IMAidlCallback cb) throws RemoteException;

    /**
     * Set login parameter
     *
     * @param data remote data
     */
    void initLoginParam(RemoteData data) throws RemoteException;

    /**
     * Set the network address
     *
     * @param domainIp domainIp
     * @param ip ip
     * @param httpIp http File download address
     */
    void initServerAddress(String domainIp, String ip, String httpIp) throws RemoteException;

    /**
     * set log print state
     * @param isLog true for print log
     */
    void setAidlLogState(boolean isLog) throws RemoteException;

    /**
     * exit login
     * @return result
     */
    boolean logout() throws RemoteException;

    /**
     * send protocol
     * @param data remote data
     * @return result
     */
    boolean send(RemoteData data) throws RemoteException;


    /**
     * @return connect state
     */
    boolean isConnected() throws RemoteException;

    /**
     * connect server
     */
    void connect() throws RemoteException;

    /**
     * Ends the IM service process.
     */
    void killIMServiceProcess() throws RemoteException;

    /**
     * Server-side base: a subclass supplies the IMRemote methods, and onTransact decodes each
     * incoming transaction into one of them.
     */
    abstract class Stub extends Binder implements IMRemote {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process finds it and asInterface can skip the proxy.
            this.attachInterface(this, "com.cyroza.im.IMRemote");
        }

        /**
         * A null binder gives null. A binder from this process yields the Stub itself, so
         * arguments are passed by reference with no Parcel copy; any other binder is wrapped in a
         * new Proxy2 on each call.
         */
        public static IMRemote asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.cyroza.im.IMRemote");
            if (iin != null && iin instanceof IMRemote) {
                return (IMRemote) iin;
            } else {
                return new Proxy2(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Descriptor query from the framework; answered without enforcing a token.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.cyroza.im.IMRemote");
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // enforceInterface throws SecurityException when the caller's token differs,
                    // so a client built with another descriptor fails here before any argument is
                    // read.
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    // The received binder becomes a callback again; from another process it is an
                    // IMAidlCallback Proxy2, so each call on it is a blocking transaction into the
                    // client. A null binder yields a null cb.
                    IMAidlCallback cb = IMAidlCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    // From another process cb is a fresh Proxy2 object each time, never identical
                    // to the one passed to registerCallback, so matching a registered callback has
                    // to compare asBinder() values.
                    IMAidlCallback cb = IMAidlCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLoginParam: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    RemoteData data2;
                    // The presence int is read before the object, in the order
                    // Proxy2.initLoginParam writes it; 0 means the client passed null.
                    if (0 != data.readInt()) {
                        data2 = RemoteData.CREATOR.createFromParcel(data);
                    } else {
                        data2 = null;
                    }
                    this.initLoginParam(data2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setServerAddress: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    String _arg0;
                    // The three strings are read in the order Proxy2.initServerAddress writes
                    // them, domainIp, ip, httpIp; swapping the order on either side shifts every
                    // value. Each may arrive as null, since writeString accepts null.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    this.initServerAddress(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLogState: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    boolean _arg0;
                    // Booleans travel as ints, 1 for true and 0 for false; any non-zero value
                    // reads as true.
                    _arg0 = 0 != data.readInt();
                    this.setAidlLogState(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    boolean _result = this.logout();
                    // writeNoException must come before the result because Proxy2 calls
                    // readException before readInt; a logout returning true leaves the
                    // no-exception header followed by 1.
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    RemoteData data2;
                    // Same presence-int layout as initLoginParam; a 0 makes send receive null.
                    if (0 != data.readInt()) {
                        data2 = RemoteData.CREATOR.createFromParcel(data);
                    } else {
                        data2 = null;
                    }
                    boolean _result = this.send(data2);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isConnected: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    // Same reply layout as logout: no-exception header, then 1 or 0.
                    boolean _result = this.isConnected();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    this.connect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface("com.cyroza.im.IMRemote");
                    // The code named TRANSACTION_disconnect dispatches to killIMServiceProcess.
                    this.killIMServiceProcess();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes outside the ten handled here fall back to Binder, which returns false
                    // for codes it does not recognize.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, which is what a service hands out so clients can reach
            // onTransact.
            return this;
        }

        /**
         * Codes are fixed offsets from FIRST_CALL_TRANSACTION and do not follow declaration order;
         * initServerAddress, for example, is +7. Editing a value breaks peers built with the old
         * numbering, so a new method needs the next unused offset, +10.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setLoginParam = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_logout = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isConnected = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setServerAddress = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setLogState = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 9);

        /**
         * Client side: transact runs with flags 0, so each method blocks until the service
         * returns, and a failed or broken call surfaces as RemoteException.
         */
        private static class Proxy2 implements IMRemote {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(IMAidlCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    // A null callback is sent as a null binder, which the Stub turns back into a
                    // null cb.
                    _data.writeStrongBinder((null != cb ? cb.asBinder() : null));
                    // remote.transact and this.remote.transact refer to the same field; the
                    // methods differ only in style.
                    remote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IMAidlCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    _data.writeStrongBinder((null != cb ? cb.asBinder() : null));
                    this.remote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void initLoginParam(RemoteData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(Stub.TRANSACTION_setLoginParam, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean logout() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    remote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                    // Reads the int the Stub wrote after its no-exception header; 0 means false.
                    // If readException throws, this read is skipped and finally still recycles
                    // both parcels.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is set only inside try, and any throw there leaves the method, so the
                // return always has a value.
                return _result;
            }

            @Override
            public boolean send(RemoteData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    // Mirrors the Stub's TRANSACTION_sendMessage case: presence int first, then
                    // the RemoteData.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                    // true only when the Stub wrote a non-zero int, that is when the service's
                    // send returned true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    remote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0);
                    _reply.readException();
                    // Decoded like logout: any non-zero int counts as connected.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void connect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    // No arguments, only the token; the service runs connect before this call
                    // returns.
                    this.remote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void initServerAddress(String domainIp, String ip, String httpIp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    // This write order fixes the order the Stub reads; it must stay domainIp, ip,
                    // httpIp.
                    _data.writeString(domainIp);
                    _data.writeString(ip);
                    _data.writeString(httpIp);
                    this.remote.transact(Stub.TRANSACTION_setServerAddress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAidlLogState(boolean isLog) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    // Encodes the flag as 1 or 0, matching the Stub's 0 != readInt check.
                    _data.writeInt(isLog ? 1 : 0);
                    this.remote.transact(Stub.TRANSACTION_setLogState, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void killIMServiceProcess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyroza.im.IMRemote");
                    // Sent under TRANSACTION_disconnect; a RemoteException from here means the
                    // call did not complete normally.
                    this.remote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
