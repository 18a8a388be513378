/*
 * Converts locally stored friend labels into display labels, filling each label's friend list from
 * the friend and user tables in Realm. For each stored friend, a matching FriendInfoRealm row
 * decides the path. A match takes the first letter from the friend row and the nickname and icon
 * from the user row. A miss keeps the name and status stored with the label itself.
 */
package com.cyroza.ecmall.friendcircle.utils;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.CircleFriendLabelLocal;
import com.cyroza.ecmall.friendcircle.model.bean.remalbean.CircleFriendLocal;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.pelrivio.friends.FriendInfoBean;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class CircleFriendLabelConverter {
    /**
     * Returns null, not an empty list, for a null or empty input, so callers must null-check the
     * result.
     */
    public static List<CircleFriendLabel> toCircleFriendLabels(List<CircleFriendLabelLocal> labelRealmList) {
        if (labelRealmList == null || labelRealmList.size() == 0) {
            return null;
        }
        List<CircleFriendLabel> targetList = new ArrayList<>();
        for (CircleFriendLabelLocal friendLabelLocal : labelRealmList) {
            CircleFriendLabel circleFriendLabel = new CircleFriendLabel();
            circleFriendLabel.setId(friendLabelLocal.getId());
            circleFriendLabel.setName(friendLabelLocal.getName());
            List<CircleFriendLocal> friendLocals = friendLabelLocal.getFriends();
            // A label with no stored friends is still added, but its friends stay unset rather
            // than becoming an empty list.
            if (friendLocals != null && friendLocals.size() != 0) {
                List<FriendInfoBean> friendInfoBeen = new ArrayList<>();
                Realm realm = CommonRealmProvider.getRealm();
                for (CircleFriendLocal friendLocal : friendLocals) {
                    // FriendInfoRealm stores userId as a string, so the numeric id is turned into
                    // text by concatenation, e.g. 1024 becomes "1024".
                    FriendInfoRealm infoRealm = realm.where(FriendInfoRealm.class).equalTo("userId", "" + friendLocal.getUserId()).findFirst();
                    FriendInfoBean been = new FriendInfoBean();
                    // A known friend gets id and first letter; status is not copied on this path.
                    if (infoRealm != null) {//有好友信息，rela好友
                        been.setUserId(friendLocal.getUserId());
                        been.setFirstLetter(infoRealm.getFirstLetter());

                        // The user row is looked up by the id string held on the friend row; if
                        // there is no user row, nick and icon stay unset.
                        UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", infoRealm.getUserId()).findFirst();
                        if (userRealm != null) {
                            been.setNick(userRealm.getNickname());
                            been.setIcon(userRealm.getUserPic());
                        }
                    } else {//false好友
                        been.setNick(friendLocal.getName());
                        been.setUserId(friendLocal.getUserId());
                        been.setStatus(friendLocal.getStatus());
                    }
                    friendInfoBeen.add(been);
                }
                circleFriendLabel.setFriends(friendInfoBeen);
            }
            targetList.add(circleFriendLabel);
        }
        return targetList;
    }
}
