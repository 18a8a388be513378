/*
 * Contract for opening a red packet and for loading its claim records, each reporting through a
 * LoadResultCallback.
 */
package com.cyroza.business.view.model;

import com.cyroza.business.view.bean.BVRedPacketListRequest;
import com.cyroza.business.view.bean.BVRedPacketRequest;
import com.cyroza.business.view.callback.LoadResultCallback;

public interface BVRedPacketModel {

    void getRedPacket(BVRedPacketRequest request, LoadResultCallback callback);

    void getRedPacketList(BVRedPacketListRequest request, LoadResultCallback callback);

}
