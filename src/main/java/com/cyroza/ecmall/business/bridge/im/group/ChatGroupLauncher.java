/*
 * Opens group-chat screens: the group list, a group's member list, the add-member screen for
 * private chat, and the group face screen. The two list openers start for a result only when the
 * request code is nonzero. Otherwise they use a plain start, which needs no Activity.
 */
package com.cyroza.ecmall.business.bridge.im.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;

public class ChatGroupLauncher {

    public static void openChatGroupList(Context context) {
        // A null title and null options with code 0 give a plain start with no extras added here.
        openChatGroupListWithOptions(context, null, null , 0);
    }

	public static void openChatGroupList(Context context, String title) {
		openChatGroupListWithOptions(context, title, null , 0);
	}

    /**
     * @param options       可选参数
     */
    public static void openChatGroupListWithOptions(Context context, String title,
                                                    Bundle options, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_chat_group_list);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("groupListTitle", title);
        }
        if (options != null) {
            // Options are added after the title, so an options entry keyed groupListTitle replaces
            // the title argument.
            intent.putExtras(options);
        }

        // Any nonzero code, even a negative one, goes through startActivityForResult and needs an
        // Activity; a negative code returns no result.
        if (requestCode != 0) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 查看群成员列表
     */
    public static void openChatMemberList(Context context, String groupId, int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_chat_member_list);
        intent.putExtra("groupId", groupId);
        // The same rule applies as for the group list: 0 gives a plain start and any other code
        // casts to Activity.
        if (requestCode != 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 私聊时增加成员
     */
    public static void openAddMemberPrivateChat(Context context) {
        Intent intent = SchemeIntentHelper.createViewIntent(context,R.string.im_chat_group_addmember);
        intent.putExtra("listener_type","listener_type_for_private_chat");
        context.startActivity(intent);
    }

    public static void openChatGroupFace(Context context) {
	    Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_chat_group_face);
	    context.startActivity(intent);
    }
}
