package com.cyroza.im.chat.chat.bean;

import android.text.SpannableString;
import android.text.TextUtils;

import com.cyroza.friend.bean.NewGroupMember;

/**
 * A mention of a group member in the message being typed: the text "@name " (the group nickname,
 * else the user name), which also serves as the span that marks it in the input, and the member's
 * user id that the message lists. Two mentions of the same user are equal.
 */
public class AltUser extends SpannableString {

    private final String userId;

    public AltUser(NewGroupMember member) {
        super("@" + (TextUtils.isEmpty(member.getGroupNickName()) ? member.getUserName() : member.getGroupNickName()) + " ");
        this.userId = member.getId();
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AltUser && TextUtils.equals(userId, ((AltUser) obj).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
