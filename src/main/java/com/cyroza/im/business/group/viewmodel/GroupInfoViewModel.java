/*
 * Backs a group info screen that can also join the group. onCreate(Intent) reads the group id, an
 * invalid flag and a source type from the launching Intent, then fetches the group info over the
 * network unless the flag is set. The load fills the display fields (name, member-count text, icon
 * URL) and calls notifyChange so bound views redraw. The join action uses sourceType to pick one
 * of two join endpoints, and both share one callback. On success that callback opens the group
 * chat room, fetching the group info first if it has not been loaded yet.
 */
package com.cyroza.im.business.group.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BindingAdapter;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.view.activity.GroupInfoActivity;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

public class GroupInfoViewModel extends GBaseLifecycleViewModel {
    private Context context;
    private String picUrl;
    /**
     * Default name, shown until a load succeeds; it is also the last fallback when neither the
     * server nor the local store supplies a name.
     */
    private String groupName = "群聊";
    /**
     * Empty until loadData succeeds, then holds the formatted count text rather than a bare
     * number.
     */
    private String groupMembersCount = "";
    /**
     * Taken from the Intent; when true, onCreate(Intent) skips the network load. It is also set to
     * true when that load fails with a throwable.
     */
    private boolean invalid;
    /**
     * Copied from isValidate of the loaded body; within this class it is read only through the
     * getter.
     */
    private int validate;
    private String groupId;
    private GroupInfoBody groupInfoBody;
    private Intent intent;
    /**
     * Starts at 1, but onCreate(Intent) with a non-null Intent overwrites it, using 0 when the
     * extra is missing. It picks the join endpoint in addGroup, and a value of 0 makes
     * openJoinedGroupChatRoom close the activity.
     */
    private int sourceType = 1;

    public GroupInfoViewModel(Context context) {
        this.context = context;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupMembersCount() {
        return groupMembersCount;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public int getValidate() {
        return validate;
    }

    public void setValidate(int validate) {
        this.validate = validate;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public GroupInfoBody getGroupInfoBody() {
        return groupInfoBody;
    }

    public void setGroupInfoBody(GroupInfoBody groupInfoBody) {
        this.groupInfoBody = groupInfoBody;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called with the launch Intent, because the lifecycle onCreate(Bundle) loads nothing.
     * With a null Intent the fields keep their defaults (sourceType 1, groupId null), and loadData
     * still runs with a null id.
     */
    public void onCreate(Intent intent) {
        if (intent != null) {
            invalid = intent.getBooleanExtra("groupInvalid", false);
            groupId = intent.getStringExtra("groupId");
            if (TextUtils.isEmpty(groupId)) {
                groupId = intent.getStringExtra("groupId");
            }
            // A missing extra yields 0, not the field's initial 1, so the plain join path is
            // chosen by default.
            sourceType = intent.getIntExtra("group_source_type", 0);
        }
        if (!invalid) {
            loadData(groupId);
        }
    }

    /**
     * The result arrives asynchronously and lands in the fields. A null body leaves every field
     * unchanged and triggers no redraw.
     */
    public void loadData(String groupId) {
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new ResultSubscriber<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody data) {
                if (data != null) {
                    groupInfoBody = data;
                    validate = groupInfoBody.isValidate;
                    groupMembersCount = String.valueOf(groupInfoBody.memberQuantity);
                    groupName = groupInfoBody.groupName;
                    // The name is resolved in order: the server name, then a lookup by the local
                    // Realm helper for this body, then the default.
                    if (TextUtils.isEmpty(groupName)) {
                        groupName = IMRealmHelper.getInstance().getGroupName(groupInfoBody);
                    }
                    picUrl = groupInfoBody.groupIcon;
                    if (TextUtils.isEmpty(groupName)) {
                        groupName = "群聊";
                    }
                    // For memberQuantity 12 the text becomes "共12人". The prefix is added once per
                    // successful load, on top of the String.valueOf result.
                    groupMembersCount = "共" + groupMembersCount + "人";

                    //保存到本地库
                    IMRealmHelper.getInstance().saveGroupInfo(groupInfoBody);
                    // Called only after all fields are set, so the bindings read a consistent set
                    // of values.
                    notifyChange();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Only shows the server message; fields keep their previous values and invalid is
                // not changed.
                ToastUtils.showText(context, errorMessage);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure marks the group invalid without showing any message.
                invalid = true;
            }
        });
    }

    /**
     * Click handler; the View argument is not used. With no network it shows a message and sends
     * nothing. sourceType 1 calls the scan-join endpoint, and any other value calls the plain join
     * endpoint.
     */
    public void addGroup(View view) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showText(context, context.getString(R.string.common_no_network));
            return;
        }
        if (sourceType == 1) {
            scanJoinGroup();
        } else {
            joinGroup();
        }
    }

    /**
     * The request body carries only groupId. Both join methods enqueue the shared callback call.
     */
    public void scanJoinGroup() {
        AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
        addOrQuitGroup.groupId = groupId;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .scanJoinGroup(addOrQuitGroup)
                .enqueue(call);
    }

    public void joinGroup() {
        AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
        addOrQuitGroup.groupId = groupId;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .joinGroup(addOrQuitGroup)
                .enqueue(call);
    }

    /**
     * Shared by both join requests, and a join succeeds only when the body's code is 0. If
     * groupInfoBody is already loaded, the room opens at once; otherwise the info is fetched
     * first, because the room needs its groupChatType. A non-zero code shows the server message,
     * and a missing body shows the generic network message.
     */
    CallbackV2<NoDataResponse> call = new CallbackV2<NoDataResponse>() {
        @Override
        protected void onSuccess(retrofit2.Response<NoDataResponse> response, retrofit2.Retrofit retrofit) {
            if (response != null && response.body() != null && response.body().getCode() == 0) {
                if (groupInfoBody != null) {
                    openJoinedGroupChatRoom(groupInfoBody);
                } else {
                    // This second fetch only opens the room; it does not store the body or update
                    // any display fields.
                    GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new ResultSubscriber<GroupInfoBody>() {
                        @Override
                        public void onSuccess(GroupInfoBody data) {
                            if (data != null) {
                                openJoinedGroupChatRoom(data);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            ToastUtils.showText(context, errorMessage);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            ToastUtil2.showToast(context, context.getString(R.string.common_no_network));
                        }
                    });
                }
            } else if (response != null && response.body() != null) {
                ToastUtil2.showToast(getContext(), response.body().getMessage());
            } else {
                ToastUtil2.showToast(context, getContext().getString(R.string.comm_request_network_unavaliable));
            }
        }

        @Override
        protected void onError(int code, String msg, retrofit2.Retrofit retrofit) {
            ToastUtil2.showToast(getContext(), msg);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            ToastUtil2.showToast(context, context.getString(R.string.common_no_network));
        }
    };

    /**
     * The room is opened with the constant 2 and the body's chat type, but with the field groupId
     * rather than an id from the body. When sourceType is 0, context must be a GroupInfoActivity,
     * since it is cast and finished.
     */
    private void openJoinedGroupChatRoom(GroupInfoBody body) {
        ChatRoomLauncher.openGroupChatRoom(context, 2, body.groupChatType, groupId);

        if (sourceType == 0)
            ((GroupInfoActivity) context).finish();
    }

    /**
     * Data-binding adapter for the picUrl attribute. A null or empty URL leaves the view
     * untouched.
     */
    @BindingAdapter("picUrl")
    public static void loadImage(SimpleDraweeView imageView, String url) {
        if (!TextUtils.isEmpty(url))
            ImageLoader2.loadImage(imageView.getContext(), imageView, url);
    }
}
