package com.cyroza.im.chat.chat;

import com.cyroza.im.manager.ImManager;

/**
 * Remembers, for video-guide groups, whether the user owns the group and the user's work type,
 * so messages sent there carry them. One record is kept for the chat that is open (checkGuide)
 * and one for the group of a video call the user joined (bindGroupWorkType, the "owner mode").
 */
public class GroupVideoGuideHelper {

    private static final GroupVideoGuideHelper INSTANCE = new GroupVideoGuideHelper();

    private String groupId;
    private boolean groupOwner;
    private String workType;

    private boolean ownerMode;
    private String ownerGroupId;
    private boolean ownerGroupOwner;
    private String ownerWorkType;

    public static GroupVideoGuideHelper getInstance() {
        return INSTANCE;
    }

    private static boolean isSelf(String userId) {
        return String.valueOf(ImManager.getInstance().getSelfId()).equals(userId);
    }

    /** The chat of this group is open; ownerId is the group owner's user id. */
    public synchronized void checkGuide(String groupId, String ownerId, String workType) {
        this.groupId = groupId;
        this.groupOwner = isSelf(ownerId);
        this.workType = workType;
    }

    /** The user is in a video call of this group. */
    public synchronized void bindGroupWorkType(String groupId, String ownerId, String workType) {
        this.ownerMode = true;
        this.ownerGroupId = groupId;
        this.ownerGroupOwner = isSelf(ownerId);
        this.ownerWorkType = workType;
    }

    /** The chat of this group closed. */
    public synchronized void release(String groupId) {
        if (groupId != null && groupId.equals(this.groupId)) {
            this.groupId = null;
            this.groupOwner = false;
            this.workType = null;
        }
    }

    public synchronized String getGroupId() {
        return groupId;
    }

    public synchronized boolean isGroupOwner() {
        return groupOwner;
    }

    public synchronized String getWorkType() {
        return workType;
    }

    public synchronized boolean isOwnerMode() {
        return ownerMode;
    }

    public synchronized String getOwnerGroupId() {
        return ownerGroupId;
    }

    public synchronized boolean isOwnerGroupOwner() {
        return ownerGroupOwner;
    }

    public synchronized String getOwnerWorkType() {
        return ownerWorkType;
    }
}
