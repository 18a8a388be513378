package com.cyroza.social.circle.legacy.model.bean;

import java.io.Serializable;

/**
 * What the creation of a circle has gathered: the category chosen (its id and name, or the
 * circle's name once created) and the icon uploaded (its address and the local file).
 */
public class GroupCreateInfo implements Serializable {
    private int mGroupClassificationId;
    private String mGroupName;
    private String mAvatorPath;
    private String mAbsolutePath;

    public int getmGroupClassificationId() {
        return mGroupClassificationId;
    }

    public void setmGroupClassificationId(int mGroupClassificationId) {
        this.mGroupClassificationId = mGroupClassificationId;
    }

    public String getmGroupName() {
        return mGroupName;
    }

    public void setmGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public String getmAvatorPath() {
        return mAvatorPath;
    }

    public void setmAvatorPath(String mAvatorPath) {
        this.mAvatorPath = mAvatorPath;
    }

    public void setmAbsolutePath(String mAbsolutePath) {
        this.mAbsolutePath = mAbsolutePath;
    }
}
