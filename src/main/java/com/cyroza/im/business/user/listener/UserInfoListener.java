package com.cyroza.im.business.user.listener;

import com.cyroza.im.dao.realm.UserRealm;

/**
 * Told by UserInfoNotifier when a user's stored info has been updated.
 */
public interface UserInfoListener {
    void updateUserInfo(UserRealm userRealm);
}
