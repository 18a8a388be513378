package com.cyroza.im.plugin.videochat.callback;

import com.cyroza.im.plugin.videochat.ImModel;

import java.util.List;

/**
 * Conference call back. Receive an invite message.
 */
public interface IMMeetingCallback {
    /**
     * Receive an invite message.
     *
     * @param inviteList
     * @param roomId
     * @param type
     */
    void invite(List<ImModel.UserInfo> inviteList, String roomId, int type);
}
