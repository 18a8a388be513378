/*
 * Inert BaseIMBinder: every call is ignored, and logout, isConnected and send all return false, so
 * callers see the same result as a failed or disconnected link.
 */
package com.cyroza.im.binder;

import com.cyroza.im.IMAidlCallback;
import com.cyroza.im.data.RemoteData;
import com.cyroza.im.protobuf.Protocol;

/**
 * Binder that performs no operation.
 */
class NoOpIMBinder extends BaseIMBinder {

    @Override
    public void registerCallback(IMAidlCallback cb) {
    }

    @Override
    public void unregisterCallback(IMAidlCallback cb) {
    }

    @Override
    public void initLoginParam(RemoteData params) {
    }

    @Override
    public void initServerAddress(String ip, String port, String commonDownLoadFileUrl) {
    }

    @Override
    public void connect() {
    }

    @Override
    public boolean logout() {
        // Returns false, whereas IMBinder.logout always returns true.
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean send(RemoteData data) {
        return false;
    }

    @Override
    public void setAidlLogState(boolean logOpen) {
    }

    @Override
    public void killIMServiceProcess() {
    }

    @Override
    public void release() {
    }

    @Override
    public void dispatchMessage(RemoteData data) {
    }

    @Override
    public void dispatchReceive(Protocol data) {
    }
}
