/*
 * Search screen for choosing a new group owner. initDatas reads the group chat type from the
 * launching intent. Each tap picks a display name and checks the member's user type against that
 * chat type. When the check passes, a confirm dialog is shown; on confirm, result code 30001 is
 * returned with the new owner's id, user name and owner user type, and the screen closes. Taps
 * that fail the check do nothing or show a toast.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.contact.FriendSelectListener;
import com.cyroza.friend.ui.SearchMemberActivity;
import com.cyroza.im.constant.Constant;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SearchMemberOwnerActivity extends SearchMemberActivity implements FriendSelectListener {

    /**
     * Defaults to 0 when the extra is absent; compared with 0 and with the video-guide and shop
     * values of Constant.GroupChatType.
     */
    private int groupChatTypes;
    @Override
    protected void initDatas() {
        super.initDatas();
        Intent intent = getIntent();
        groupChatTypes = intent.getIntExtra("groupChatTypes", 0);
    }
    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, final NewGroupMember member) {
        // The group nickname is preferred and the user name is the fallback when it is null or
        // empty. For example, nickname "" and user name "Li" gives "Li" in the dialog text.
        String name;
        if(!TextUtils.isEmpty(member.getGroupNickName())){
            name = member.getGroupNickName();
        }else{
            name = member.getUserName();
        }
        // In type 0 groups only members with user type 0 can be chosen; a tap on anyone else is
        // ignored without a message.
        if (groupChatTypes == 0) {
            if (member.getUsertType() == 0) {
                new GCommonDialog.Builder(getContext())
                        .setContent("确定选择" + name + "为新群主，你将自动放弃群主身份。")
                        .setPositiveName("确定").setNegativeName("取消")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // The cast expects getContext() to return this activity, so the
                                // result is set on this screen.
                                SearchMemberOwnerActivity activity = (SearchMemberOwnerActivity) getContext();
                                Intent intent = new Intent();
                                // The id travels as a string, and the nickname extra carries the
                                // user name even when the dialog showed the group nickname.
                                intent.putExtra("newGroupOwnerId", String.valueOf(member.getId()));
                                intent.putExtra("newGroupOwnerNickName", member.getUserName());
                                intent.putExtra("ownerUserType", 0); //会员
                                // 30001 is the result code that SelectNewGroupOwnerActivity
                                // forwards to its own caller.
                                activity.setResult(30001, intent);
                                activity.finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).build().show();
            }

        } else if (groupChatTypes == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType() || groupChatTypes == Constant.GroupChatType.COMMON_GROUP_SHOP.getGroupChatType()) {
            // For video-guide and shop groups a user-type-0 member is refused with a toast. Any
            // other user type can be chosen. Chat types other than these and 0 ignore taps.
            if(member.getUsertType() == 0){
                ToastUtil2.showToast(this, "请您选择其他员工为群主！");
            }else{
                new GCommonDialog.Builder(getContext())
                        .setContent("确定选择" + name + "为新群主，你将自动放弃群主身份。")
                        .setPositiveName("确定").setNegativeName("取消")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SearchMemberOwnerActivity activity = (SearchMemberOwnerActivity) getContext();
                                Intent intent = new Intent();
                                intent.putExtra("newGroupOwnerId", String.valueOf(member.getId()));
                                intent.putExtra("newGroupOwnerNickName", member.getUserName());
                                // Reported as 1 for every non-zero user type, not the member's own
                                // value.
                                intent.putExtra("ownerUserType", 1); //员工
                                activity.setResult(30001, intent);
                                activity.finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).build().show();
            }

        }
    }

}
