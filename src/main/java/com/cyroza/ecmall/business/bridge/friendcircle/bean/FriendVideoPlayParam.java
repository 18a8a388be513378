/*
 * Public-field holder describing one friend-circle video to play: source URL, cover image, length,
 * owning dynamic and user ids, and mute, long-press and lock flags.
 */
package com.cyroza.ecmall.business.bridge.friendcircle.bean;

public class FriendVideoPlayParam {
    public boolean isSilentMode;

    /**
     * 视频时长
     */
    public long length;

    /**
     * 动态id
     */
    public long dynamicId;

    /**
     * 用户id
     */
    public long userId;

    /**
     * 是否具有长按操作
     */
    public boolean hasLongClick;

    /**
     * 是否显示信息锁 true 为显示
     */
    public boolean isLocked;

    public String url;

    public String coverImage;
}
