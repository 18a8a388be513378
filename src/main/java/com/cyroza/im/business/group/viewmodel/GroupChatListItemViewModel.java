/*
 * Binds one stored group record to a list row: onItemChange fills the display name, id, type and
 * icon and notifies the view, and the row's click command posts a GroupChatListJumpEvent carrying
 * those values.
 */
package com.cyroza.im.business.group.viewmodel;

import android.text.TextUtils;

import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.im.business.group.bean.GroupChatListJumpEvent;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

public class GroupChatListItemViewModel extends RecyclerItemViewModel<GroupInfoRealm> {

    private GomeDrawee icon;

    public String nick;

    public String groupId;

    public int groupChatType;

    @Override
    protected void onItemChange(GroupInfoRealm oldItem, GroupInfoRealm newItem) {
        // The group name is used when set, otherwise the group chat name, followed by the member
        // count unless it is 0; for example "Team" with 5 members shows "Team(5)", and with 0
        // members shows "Team".
        nick = newItem.getGroupName();
        if (TextUtils.isEmpty(nick)){
            nick = newItem.getGroupChatName();
        }
        nick += newItem.getMemberNum() == 0 ? "" : ("(" + newItem.getMemberNum() + ")");
        groupId = newItem.getGroupId();
        groupChatType = newItem.getType();

        // An empty icon URL falls back to the bundled placeholder drawable.
        if (TextUtils.isEmpty(newItem.getGroupIcon())) {
            icon = GomeDrawee.newBuilder()
                    .setResourceId(com.cyroza.mim.R.drawable.common_no_user_hint)
                    .build();
        } else {
            icon = GomeDrawee.newBuilder()
                    .setUrl(newItem.getGroupIcon())
                    .build();
        }
        notifyChange();
    }

    public GomeDrawee getIcon() {
        return this.icon;
    }

    public OnClickCommand getOnItemClick() {
        // The command reads the fields when clicked, so the event carries values from the latest
        // onItemChange, not from when the command was created.
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                GroupChatListJumpEvent event = new GroupChatListJumpEvent();
                event.groupNickName = nick;
                event.groupId = groupId;
                event.groupChatType = groupChatType;
                // GroupChatListViewModel.receiveEvent subscribes to this event type and decides
                // what the tap does.
                postEvent(event);
            }
        };
    }
}
