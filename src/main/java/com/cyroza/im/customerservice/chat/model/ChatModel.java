/*
 * Opens a chat from a user tap. It either jumps into an existing group chat or creates a new
 * two-member group through a Retrofit call and then opens it. openIMChatActivityTask picks the
 * path. createGroupChat checks the network, builds the request, shows a loading dialog when the
 * caller is a GroupMemberAddActivity, and handles the three async outcomes. Every outcome first
 * dismisses that dialog. Success opens the new room and finishes the calling Activity.
 */
package com.cyroza.im.customerservice.chat.model;

import android.app.Activity;
import android.content.Context;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.CreateGroupRepBody;
import com.cyroza.im.business.group.bean.CreateGroupReq;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.ixtero.MApi;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatModel {
    private volatile static ChatModel instance;

    /**
     * Double-checked locking. Because the field is volatile, other threads see the object only
     * after it is fully constructed.
     */
    public static ChatModel getInstance() {
        if (instance == null) {
            synchronized (ChatModel.class) {
                if (instance == null) {
                    instance = new ChatModel();
                }

            }
        }
        return instance;
    }

    /**
     * 点击单聊用户跳转聊天
     */
    public void openIMChatActivityTask(Context context,long staffid,int storeId, String userName) {
        // When the store id equals the configured int, the group already exists: its id is looked
        // up from staffid and the room opens with type 1. Any other value creates a new group, and
        // storeId is passed on as that member's userType.
        if ( storeId == CommonConfig.getIntConfig()) {
            ChatRoomLauncher.openGroupChatRoom(context, 1, IMSDKManager.getInstance().getGroupIdBySuc(staffid));
        } else{
            createGroupChat(context, staffid,storeId, userName);
        }
    }
    /**
     * 创建群聊
     * 创建聊天
     */
    private void createGroupChat(final Context context, long userId,int userType, String nickname) {
        // Without a network the method toasts and returns before anything is built or sent, so no
        // dialog is shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil2.showToast(context,R.string.im_network_unavailable);
            return;
        }
        CreateGroupReq createGroupReq = new CreateGroupReq();
        createGroupReq.groupChatType = 0;
        createGroupReq.userType = CommonConfig.getIntConfig();
        createGroupReq.groupName = "ceshi";
        createGroupReq.nickname = CommonConfig.getToken();
        // The list is cleared or created so the request carries exactly the two members added
        // below, whatever CreateGroupReq starts with.
        if (null == createGroupReq.members) {
            createGroupReq.members = new ArrayList<>();
        } else {
            createGroupReq.members.clear();
        }
        CreateGroupReq.Member singleUser = new CreateGroupReq.Member();
        singleUser.nickname = nickname;
        singleUser.userId = userId;
        singleUser.userType = userType;
        createGroupReq.members.add(singleUser);
        CreateGroupReq.Member joinUser = new CreateGroupReq.Member();
        joinUser.nickname = CommonConfig.getToken();
        // Long.parseLong throws NumberFormatException if the stored user id is not numeric, which
        // aborts before the call is enqueued.
        joinUser.userId = Long.parseLong(CommonConfig.getUserId());
        joinUser.userType = CommonConfig.getIntConfig();
        createGroupReq.members.add(joinUser);
        Call<IMBaseRep<CreateGroupRepBody>> call =
                MApi.instance().getService(IMApi.class, "http://10.115.88.3:3232/").createGroup(createGroupReq);
        // Only GroupMemberAddActivity gets a loading dialog. Other contexts see no progress
        // indicator.
        if (context instanceof GroupMemberAddActivity) {
            ((GroupMemberAddActivity) context).showLoadingDialog("准备开始聊天", false);
        }
        call.enqueue(new CallbackV2<IMBaseRep<CreateGroupRepBody>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<CreateGroupRepBody>> response, Retrofit retrofit) {
                if (context instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) context).dismissLoadingDialog();
                }
                IMBaseRep<CreateGroupRepBody> body = response.body();
                // Three cases count as failure: a missing body, a non-zero code, or missing data.
                // A body with code 0 but null data also takes this path.
                if (body == null || body.getCode() != 0 || body.data == null) {
                    // A present body supplies the server message. A null body falls back to the
                    // generic network-unavailable string.
                    ToastUtil2.showToast(context, body != null ? body.getMessage()
                            : context.getString(R.string.comm_request_network_unavaliable));
                    return;
                }
                CreateGroupRepBody createGroupRepBody = body.data;
                ChatRoomLauncher.openGroupChatRoom(context, 2, createGroupRepBody.groupId);
                // The room opens with type 2 and the returned group id. The calling Activity is
                // finished afterwards, so back navigation skips it.
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }

            @Override
            protected void onError(int i, String s, Retrofit retrofit) {
                if (context instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) context).dismissLoadingDialog();
                }
                // The error code is ignored and only the message text s is shown.
                ToastUtil2.showToast(context, s);
            }

            @Override
            public void onFailure(Throwable e) {
                if (context instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) context).dismissLoadingDialog();
                }
                ToastUtil2.showToast(context, context.getString(R.string.comm_request_network_unavaliable));
            }
        });
    }
}
