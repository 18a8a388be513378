/*
 * Callback pair for red packet info: an error code with message on failure, or the info bean on
 * success.
 */
package com.cyroza.business.view.view;

import com.cyroza.business.view.bean.BVRedPacketInfoResponse;

public interface RedPacketInfoListener {
    void getRedPacketInfoFailed(String errorCode, String errorMsg);

    void getRedPacketInfoSuccess(BVRedPacketInfoResponse.BVRedPacketInfoBean success);
}
