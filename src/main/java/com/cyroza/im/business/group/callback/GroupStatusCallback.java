/*
 * Callback contract with two hooks: one takes a group-invalid flag, the other a group id whose
 * info should be loaded.
 */
package com.cyroza.im.business.group.callback;

public interface GroupStatusCallback {
    void checkGroupStatus(boolean isInvalid);
    void loadGroupInfo(String toGroupId);
}
