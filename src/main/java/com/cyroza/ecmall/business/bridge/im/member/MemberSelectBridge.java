/*
 * Queries the local Realm store for the group's members, copies each into a NewGroupMember and
 * starts SearchMemberAltActivity with that list, so the picker's answer returns to the caller's
 * onActivityResult under requestCode.
 */
package com.cyroza.ecmall.business.bridge.im.member;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.business.group.view.activity.SearchMemberAltActivity;
import com.cyroza.im.dao.realm.GroupMemberRealm;

import java.util.ArrayList;

/**
 * Opens the member picker of a group for a mention (@): the group's members kept on this device;
 * the one chosen comes back as the "at_user" extra.
 */
public class MemberSelectBridge {

    /**
     * The query and the copying finish before the picker starts; a groupId with no stored members
     * still opens it, with an empty list.
     */
    public static void openForResult(Activity activity, String groupId, int requestCode) {
        ArrayList<NewGroupMember> members = new ArrayList<>();
        for (GroupMemberRealm realm : CommonRealmProvider.getRealm().where(GroupMemberRealm.class)
                .equalTo("groupId", groupId).findAll()) {
            NewGroupMember member = new NewGroupMember();
            member.setId(realm.getUserId());
            member.setUserName(realm.getNickname());
            member.setGroupNickName(realm.getGroupNickname());
            member.setUserPic(realm.getUserPic());
            // A member whose stored user id is null or empty is left out; the rest keep the
            // query's order.
            if (!TextUtils.isEmpty(member.getId())) members.add(member);
        }
        Intent intent = new Intent(activity, SearchMemberAltActivity.class);
        // The list goes in as a parcelable extra named "groupMember", so NewGroupMember has to
        // stay Parcelable.
        intent.putParcelableArrayListExtra("groupMember", members);
        activity.startActivityForResult(intent, requestCode);
    }
}
