/*
 * Abstract IMRemote binder that adds service-side hooks: pushing messages and protocols to
 * clients, and releasing the connection. It also redeclares isConnected and connect as abstract.
 */
package com.cyroza.im.binder;

import com.cyroza.im.IMRemote;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.protobuf.Protocol;

public abstract class BaseIMBinder extends IMRemote.Stub {

    public abstract void dispatchMessage(RemoteData data);

    public abstract void dispatchReceive(Protocol data);

    @Override
    public abstract boolean isConnected();

    @Override
    public abstract void connect();

    public abstract void release();
}
