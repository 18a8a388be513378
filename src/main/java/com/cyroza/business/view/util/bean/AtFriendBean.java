/*
 * Holds one mentioned user as a rich-text item of type 1, shown as the nickname with an @ prefix.
 * Equality compares the id, nickname and scheme.
 */
package com.cyroza.business.view.util.bean;

import android.text.TextUtils;

public class AtFriendBean implements RichTextImpl{

    public static final int RICH_ATFRIEND = 1;

    public String scheme;
    public String userId;
    public String nickName;

    public AtFriendBean(String userId, String nickName, String scheme) {
        this.userId = userId;
        this.nickName = nickName;
        this.scheme = scheme;
    }

    @Override
    public int richType() {
        return RICH_ATFRIEND;
    }

    @Override
    public String getID() {
        return userId;
    }

    @Override
    public String getName() {
        return "@" + nickName;
    }

    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AtFriendBean)) {
            return false;
        }
        AtFriendBean atFriendBean = (AtFriendBean) obj;
        // TextUtils.equals treats two nulls as equal, so beans with the same null fields match.
        return TextUtils.equals(userId, atFriendBean.userId)
                && TextUtils.equals(nickName, atFriendBean.nickName)
                && TextUtils.equals(scheme, atFriendBean.scheme);
    }

    @Override
    public int hashCode() {
        // Hashes only the nickname and id, both of which equals compares, so equal beans share a
        // hash; a null field is joined as the text "null".
        String hash_str = nickName + userId;
        return hash_str.hashCode();
    }
}
