/*
 * Callback that receives one IM message object per call.
 */
package cn.cyroza.staff.im.callback;

import com.cyroza.im.model.entity.XMessage;

public interface MessageCallback {
    void onMessage(XMessage message);
}
