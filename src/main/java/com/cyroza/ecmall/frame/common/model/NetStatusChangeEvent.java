package com.cyroza.ecmall.frame.common.model;

/**
 * 网络变化: posted by NetStatusReveiver on each connectivity change, with the network's type
 * (ConnectivityManager.TYPE_*, -1 with none) and whether it can be used.
 */
public class NetStatusChangeEvent {
    public int networkType;
    public boolean networkAvailable;
}
