/*
 * Lists the user's collected groups and turns a tap on a row into opening that group chat, sending
 * a face, or forwarding or sharing content to the chosen group. onCreate opens a Realm, reads the
 * last pull time stored for the current user, shows a loading dialog and calls initData. initData
 * fetches the server list page by page, calling itself from each callback until there is no next
 * page or no network, then stores the new pull time, saves the gathered groups and displays every
 * stored group. setArgument fills the forward fields and picks the listener type on which
 * receiveEvent dispatches. refreshData repeats the load only after a chat was opened from the
 * list, and destroy dismisses the dialog and closes the Realm.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.CommonConstants;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.GroupChatListActivity;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupChatListJumpEvent;
import com.cyroza.im.business.group.bean.GroupChatListRepBody;
import com.cyroza.im.business.group.bean.GroupChatListReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.c.ForwardPlaceholderSender;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GPullTimeRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.google.gson.Gson;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupChatListViewModel extends GBaseLifecycleViewModel {
    /**
     * Loop condition for initData; set false by a final page or by any failed or empty response,
     * and set back to true only by refreshData.
     */
    private boolean hasNextPage = true;

    /**
     * Cursor sent with each page request and replaced by the server's value; it is stored per user
     * when paging ends.
     */
    private long lastPullTime;

    /**
     * Returned by getItems; it is replaced by the Realm query only when that query is non-empty,
     * so an empty query keeps the previous list.
     */
    private List<GroupInfoRealm> realmList = new ArrayList<>();
    /**
     * Groups gathered across pages and saved in one call when paging ends; only refreshData clears
     * it.
     */
    private List<GroupInfoBody> items = new ArrayList<>();

    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();

    /**
     * Opened in onCreate and closed in destroy; initData does nothing once it is closed.
     */
    private Realm groupChatListRealm;

    private boolean isEmpty;
    private String groupChatNum;

    private String mMsgExtra;
    private String sForwardMsgId;
    private String sForwardGroupId;
    private List<String> mMsgIds;

    private final String FORWARD_MSG_IDS = "forward_msg_ids";
    /**
     * The default value matches none of the checks in receiveEvent, so a tap falls through to
     * opening the group chat.
     */
    private String sCurrentListenerType = "listener_type_for_user_card";
    private boolean isRefresh;

    public List<GroupInfoRealm> getItems() {
        return realmList;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    private String mFaceGroupId;

    /**
     * A null bundle keeps the defaults; a non-empty face group id overrides any passed listener
     * type.
     */
    public void setArgument(Bundle argument){
        if (argument != null){
            mMsgExtra = argument.getString("listener_extra");
            sForwardMsgId = argument.getString("forward_msg_id");
            sForwardGroupId = argument.getString("forward_grroup_id");
            mMsgIds = argument.getStringArrayList(FORWARD_MSG_IDS);
            mFaceGroupId = argument.getString("im_face_group_id");
            sCurrentListenerType = argument.getString("listener_type", "listener_type_for_user_card");
            if (!TextUtils.isEmpty(mFaceGroupId)){
                sCurrentListenerType = "listener_type_for_send_face";
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupChatListRealm = IMDBHelper.getIMRealmInstance();
        // The pull time row is keyed by uuid equal to the current user id; with no row, paging
        // starts from 0.
        GPullTimeRealm gPullTimeRealm = groupChatListRealm.where(GPullTimeRealm.class).equalTo("uuid", CommonConfig.getUserId()).findFirst();
        lastPullTime = gPullTimeRealm == null ? 0L : gPullTimeRealm.getLastPullTime();
        // Pull-to-refresh is turned off, so the list reloads only through refreshData.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        showLoading();
        initData();

    }

    private void initData() {
        if (groupChatListRealm == null || groupChatListRealm.isClosed()) return;
        // For example, if the server answers hasNextPage true, true, then false, three requests go
        // out and the fourth call takes the else branch to store and display the result.
        if (hasNextPage && NetworkUtils.isNetworkAvailable(getContext())) {
            LogUtils.logDebug("group_chat", "请求数据");
            GroupChatListReq param = new GroupChatListReq();
            param.appId = IMApi.IMParam.AppId.getValue();
            param.lastPullTime = lastPullTime;
            // The trace id value is parsed with Long.valueOf, so it must be numeric text or a
            // NumberFormatException is thrown.
            param.traceId = Long.valueOf(IMApi.IMParam.TraceId.getValue());
            MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                    .getCollectGroupList(param)
                    .enqueue(new CallbackV2<IMBaseRep<GroupChatListRepBody>>(){
                        @Override
                        protected void onSuccess(Response<IMBaseRep<GroupChatListRepBody>> response, Retrofit retrofit) {
                            IMBaseRep<GroupChatListRepBody> body = response.body();
                            // A missing body, a non-zero code or missing data ends paging but
                            // keeps the pages already gathered in items.
                            if (body == null || body.getCode() != 0 || body.data == null) {
                                hasNextPage = false;
                            } else {
                                lastPullTime = body.data.lastPullTime;
                                hasNextPage = body.data.hasNextPage;
                                List<GroupInfoBody> temp = body.data.collectGroupInfo;
                                if (!ListUtils.isEmpty(temp)) items.addAll(temp);
                            }
                            // Each callback calls initData again, which either sends the next page
                            // request or finishes the load.
                            initData();
                        }

                        @Override
                        protected void onError(int errorCode, String message, Retrofit retrofit) {
                            hasNextPage = false;
                            initData();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            hasNextPage = false;
                            initData();
                        }
                    });
        } else {
            GPullTimeRealm pullTimeRealm = new GPullTimeRealm();
            pullTimeRealm.setUuid(CommonConfig.getUserId());
            pullTimeRealm.setLastPullTime(lastPullTime);
            // With a transaction already open, the method returns before any write, so the list is
            // not displayed and the loading dialog stays up.
            if (groupChatListRealm.isInTransaction()){
                return;
            }
            groupChatListRealm.beginTransaction();
            groupChatListRealm.copyToRealmOrUpdate(pullTimeRealm);
            groupChatListRealm.commitTransaction();

            // Only groups gathered in this load are saved; groups already stored stay as they are.
            if (!ListUtils.isEmpty(items)) IMRealmHelper.getInstance().saveGroupInfoList(items);
            // All stored groups are shown, not only those fetched now, so with no network the
            // stored list still appears.
            RealmResults<GroupInfoRealm> groupInfos = groupChatListRealm.where(GroupInfoRealm.class).findAll();
            if (!ListUtils.isEmpty(groupInfos)) {
                realmList = groupInfos;
            }
            isEmpty = ListUtils.isEmpty(realmList);
            // For example, 3 stored groups give "3个群聊", and none gives an empty string.
            groupChatNum = isEmpty ? "" : realmList.size() + "个群聊";
            notifyChange();
            dialogDismiss();
        }
    }


    public String getGroupChatNum() {
        return groupChatNum;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(final GroupChatListJumpEvent event) {
        if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
            showForwardDialog(event.groupNickName, event.groupId);
        } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
            showForwardDialog(event.groupNickName, event.groupId);
        } else if ("listener_type_for_send_face".equals(sCurrentListenerType)) {
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                ChatActivity.start(getContext(), 2, event.groupId, mFaceGroupId);
            }
        } else {
            ChatRoomLauncher.openGroupChatRoom(getContext(), 2, event.groupChatType, event.groupId);
            //跳转到群聊，返回时调用刷新界面
            isRefresh = true;
        }

    }

    private void showForwardDialog(String nick, final String groupId) {
        // The confirmation text uses the forward string for the forward type and the share string
        // for every other type.
        String message = "listener_type_for_msg_forwrad".equals(sCurrentListenerType) ? getContext().getString(com.cyroza.mim.R.string.confirm_forward_to, nick) : getContext().getString(com.cyroza.mim.R.string.im_confirm_share_to, nick);
        new GCommonDialog.Builder(getContext())
                .setContent(message)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        // When mMsgExtra parses to null, the message ids path below is used
                        // instead.
                        ForwardMsgExtra forwardMsgExtra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                        if (forwardMsgExtra != null) {
                            ChatUseCase useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
                            // Only picture, video, onShare and merge_forward send anything; any
                            // other type sends nothing and sets no result, yet the screen still
                            // finishes.
                            if ("picture".equals(forwardMsgExtra.getType())) {
                                if (!ListUtils.isEmpty(forwardMsgExtra.getPicList()))  {
                                    useCase.sendToGroupMembers(groupId, 2, forwardMsgExtra.getPicList(), false);
                                }
                            } else if ("video".equals(forwardMsgExtra.getType())) {
                                int len = forwardMsgExtra.getLen();
                                String fileName = forwardMsgExtra.getFileName();
                                String filePath = forwardMsgExtra.getFilePath();
                                String thumbPath = forwardMsgExtra.getThumbPath();
                                // The video Uri is built from the file path carried in the extra.
                                Uri uri = Uri.fromFile(new File(filePath));
                                if (uri != null) {
                                    useCase.sendVideoMessage(groupId, 2, false, uri, len, fileName, filePath, thumbPath);
                                }

                            } else if ("onShare".equals(forwardMsgExtra.getType())) {
                                useCase.sendFavorite(groupId, 2, forwardMsgExtra.getImShareBase());
                                ((GroupChatListActivity)getContext()).setResult(Activity.RESULT_OK);
                            } else if ("merge_forward".equals(forwardMsgExtra.getType())) {
                                useCase.sendForwardMessage(groupId, 2, forwardMsgExtra.getMultiFwdMsgExtra());
                                ((GroupChatListActivity)getContext()).setResult(Activity.RESULT_OK);
                            }

                        } else {
                            // With a list of ids, one placeholder is sent for each id; otherwise
                            // the single message id is forwarded.
                            if (!ListUtils.isEmpty(mMsgIds)) {
                                for (String msgId : mMsgIds) {
                                    ForwardPlaceholderSender.sendPlaceholderForMessage(msgId, sForwardGroupId, groupId, 2);
                                }

                            } else {
                                ChatMessageManager.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, groupId, 2);
                            }

                            ((GroupChatListActivity) getContext()).setResult(Activity.RESULT_OK);
                        }

                        ((GroupChatListActivity) getContext()).finish();
                    }
                }).build()
                .show();
    }

    //刷新界面
    public void refreshData(){
        // Runs only after a chat was opened from the list; it clears the gathered pages and
        // reloads the stored pull time, so the requests resume from the saved cursor rather than
        // from 0.
        if (isRefresh){
            items.clear();
            hasNextPage = true;
            groupChatNum = "";
            if (null != groupChatListRealm){
                GPullTimeRealm gPullTimeRealm = groupChatListRealm.where(GPullTimeRealm.class).equalTo("uuid", CommonConfig.getUserId()).findFirst();
                lastPullTime = gPullTimeRealm == null ? 0L : gPullTimeRealm.getLastPullTime();
            }
            initData();
        }
    }

    public GCommonDefaultView.OnRetryListener getListener() {
        return new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int type) {
                // Retry opens group member selection in create mode and closes this screen, and
                // only when the context is an Activity.
                if (getContext() instanceof Activity){
                    GroupMemberAddActivity.start(getContext(), CommonConstants.SelectMode.create.getMode());
                    ((Activity)getContext()).finish();
                }
            }

            @Override
            public void onRefresh(int type) {

            }
        };
    }

    /**
     * The dialog is dropped before the Realm is closed; initData called after this returns at its
     * closed-Realm check.
     */
    public void destroy() {
        if (mGoadingDialog != null) {
            mGoadingDialog.dismiss();
            mGoadingDialog = null;
        }
        if (groupChatListRealm != null) {
            groupChatListRealm.close();
        }

    }
    private LoadingDialog2 mGoadingDialog;

    private void dialogDismiss() {
        if (mGoadingDialog != null && mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
    }

    /**
     * The single dialog is reused: if it is already showing it is dismissed and shown again; the
     * user can cancel it with back or by touching outside.
     */
    private void showLoading() {
        if (mGoadingDialog == null)
            mGoadingDialog = new LoadingDialog2(getContext());
        if (mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
        mGoadingDialog.setCancelable(true);
        mGoadingDialog.setCanceledOnTouchOutside(true);
        mGoadingDialog.show("");
    }
}
