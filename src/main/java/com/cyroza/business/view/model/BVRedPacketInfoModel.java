/*
 * Contract to fetch one red packet's details and deliver the outcome through a LoadResultCallback.
 */
package com.cyroza.business.view.model;

import com.cyroza.business.view.bean.BVRedPacketInfoRequest;
import com.cyroza.business.view.callback.LoadResultCallback;

public interface BVRedPacketInfoModel {


    void getRedPacketInfo(BVRedPacketInfoRequest redPacketInfoRequest, LoadResultCallback listener);

}
