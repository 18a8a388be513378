/*
 * Starts activities through view intents that SchemeIntentHelper builds from string resources,
 * first adding the extras the target screen reads; the key names are string constants, one of them
 * shared with IMParamsKeyN.
 */
package com.cyroza.social.business.bean;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;

public class GroupBridgeN {

    public static final String GROUP_ID = "groupId";
    public static final String GROUP_LIST_TITLE="groupListTitle";
    public static final String GROUP_BUNDLE = "groupBundle";

    /**
     * The id goes in under "groupId", the same string as IMParamsKeyN.GROUP_ID and
     * IMParamsKeyN.GROUPID, so a receiver can read it through any of those constants.
     */
    public static void jumpToGroupInfoAdd(Context context, String Id) {
        Intent intent = SchemeIntentHelper.createViewIntent(context,R.string.im_chat_group_add);
        intent.putExtra(GROUP_ID, Id) ;
        context.startActivity(intent);
    }

    public static void jumpGroupMemberAdd(Context context) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_chat_group_addmember);
        intent.putExtra(IMParamsKeyN.LISTENER_TYPE, IMParamsKeyN.LISTENER_TYPE_FOR_PRIVATE_CHAT);
        context.startActivity(intent);
    }


}
