package com.cyroza.ecmall.friendcircle.model.bean.response;

/**
 * Locks a dynamic to its author (isLocked 1) or opens it to the friends again (0).
 */
public class DynamicLockBody {
    private String id;
    private int isLocked;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }
}
