package com.cyroza.rtc.ui.callback;

import com.cyroza.rtc.model.GMVideoUserInfo;

import java.util.List;

/**
 * This interface has a single method, so a lambda can implement it.
 */
public interface GMeetingCallback {
    /**
     * 邀请入会接口回调
     *
     * @param inviteMmbers        被邀请用户列表（需要呼叫的用户）
     * @param groupId   业务场景ID,由目前不同业务场景传入
     * @param roomId 不用传,继续邀请传入
     */
    void invite(List<GMVideoUserInfo> inviteMmbers, String groupId, int roomId);
}
