package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * One row of a dynamic in the friend circle's lists: the dynamic's id, its author and whether a tap
 * on the row opens the dynamic.
 */
public class DynamicBaseViewBean {
    private long id;
    private long userId;
    private boolean onOnItemClick;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isOnOnItemClick() {
        return onOnItemClick;
    }

    public void setOnOnItemClick(boolean onOnItemClick) {
        this.onOnItemClick = onOnItemClick;
    }
}
