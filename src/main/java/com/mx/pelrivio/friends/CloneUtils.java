/*
 * Builds field-by-field copies of NewFriendBean and FriendInfoRealm. Only the properties set in
 * each method are carried over, and anything else on the new object keeps its default value. The
 * getters' returned references are copied as they are.
 */
package com.mx.pelrivio.friends;

import com.cyroza.im.dao.realm.FriendInfoRealm;

public class CloneUtils {

    public static NewFriendBean clone(NewFriendBean friendBean) {
        // A null NewFriendBean yields null rather than a new empty bean.
        if (friendBean == null) {
            return null;
        }
        NewFriendBean friendInfoBean = new NewFriendBean();
        friendInfoBean.setUserId(friendBean.getUserId());
        friendInfoBean.setIcon(friendBean.getIcon());
        friendInfoBean.setNick(friendBean.getNick());
        friendInfoBean.setStatus(friendBean.getStatus());
        friendInfoBean.setExtraInfo(friendBean.getExtraInfo());
        return friendInfoBean;
    }

    /**
     * Unlike the NewFriendBean overload, there is no null guard here, so a null argument fails at
     * the first getter call.
     */
    public static FriendInfoRealm clone(FriendInfoRealm friendBean) {
        FriendInfoRealm friendInfoBean = new FriendInfoRealm();
        friendInfoBean.setAmFriend(friendBean.getAmFriend());
        friendInfoBean.setRemark(friendBean.getRemark());
        friendInfoBean.setUserId(friendBean.getUserId());
        friendInfoBean.setFirstLetter(friendBean.getFirstLetter());
        friendInfoBean.setFriend(friendBean.isFriend());
        return friendInfoBean;
    }

}
