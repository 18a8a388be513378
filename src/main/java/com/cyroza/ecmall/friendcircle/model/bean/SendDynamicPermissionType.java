package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * One choice of who may see a dynamic (public, private, protected, unfriendly): its title and
 * detail, whether it is chosen, and its arrow (mStatus 0 open, 1 closed, 2 none).
 */
public class SendDynamicPermissionType {
    public String type;
    public String title;
    public String detail;
    public boolean isSelected;
    public int mStatus;

    public SendDynamicPermissionType(String type, String title, String detail, boolean isSelected, int status) {
        this.type = type;
        this.title = title;
        this.detail = detail;
        this.isSelected = isSelected;
        this.mStatus = status;
    }
}
