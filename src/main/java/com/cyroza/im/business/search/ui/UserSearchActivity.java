/*
 * Searches a user list handed in by the caller, then acts on the tapped user according to a
 * listener type read from the extras. initData settles that type, forcing the send-face type
 * whenever a face group id is present. A tap then shows a confirmation dialog for forwarding or
 * sharing, returns a personal card to the caller, or opens a chat room. On confirmation the dialog
 * sends whichever payload the extras described: a typed JSON extra first, then a list of message
 * ids, and otherwise a single message id. It then finishes with RESULT_OK. filterData matches the
 * query against name and remark joined together and fills the adapter.
 */
package com.cyroza.im.business.search.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.CommonListAdapter;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.search.adapter.CommonUserSearchListViewHolder;
import com.cyroza.im.IMModule;
import com.cyroza.im.chat.forward.c.ForwardPlaceholderSender;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImFriendFwdSearchBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Description: 用户搜索
 */
public class UserSearchActivity extends GBaseActivity implements AdapterView.OnItemClickListener {

    private ImFriendFwdSearchBinding oBinding;
    protected Bundle bundle;
    /**
     * Shared with adpAttention and indexed by onItemClick, so filterData clears and refills it
     * rather than replacing it.
     */
    protected List<UserBean> lsSearchUsers = new ArrayList<>();
    /**
     * Becomes null when the caller passes no "lsLocalUsers" extra; filterData checks for that.
     */
    protected List<UserBean> lsLocalUsers = new ArrayList<>();
    private CommonListAdapter<UserBean> adpAttention; //用于显示搜索的数据
    private String sCurrentListenerType;//仅用于标识当前操作方式 是对发送人或全部好友列表内点击操作
    private String sForwardGroupId; //只有消息转发传递的群组ID
    private String sForwardMsgId;
    private String mMsgExtra;   //除消息转发外 额外需要发送的信息 包括 提示信息 分享信息等 json格式
    private String mFaceGroupId;    //表情商店中 点击发送表情对应的 群聊id
    private List<String> mMsgIds;    //多选转发时传递的id集合
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_friend_fwd_search);
        initData();
        initView();
    }

    protected void initData() {
        // An empty bundle stands in for missing extras, so every field below falls back to null,
        // or to the default listener type.
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        lsLocalUsers = (List<UserBean>) bundle.getSerializable("lsLocalUsers");
        mFaceGroupId = bundle.getString("im_face_group_id");
        mMsgExtra = bundle.getString("listener_extra");
        mMsgIds = bundle.getStringArrayList("forward_msg_ids");
        //默认为用户卡片显示
        sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
        sForwardMsgId = bundle.getString("forward_msg_id");
        sForwardGroupId = bundle.getString("forward_grroup_id");
        // A face group id overrides any listener type the caller passed.
        if (!TextUtils.isEmpty(mFaceGroupId)){
            sCurrentListenerType = "listener_type_for_send_face";
        }
    }

    protected void initView() {
        oBinding.titleBar.getRightTextView().setText("取消");
        oBinding.titleBar.setListener(titleBarListener);

        // After a 500 ms delay, this asks for the keyboard on the search box from the Timer's
        // background thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
            }
        }, 500);

        // Results form one fixed, locally filtered set, so refresh and load-more are disabled.
        oBinding.listView.setPullRefreshEnable(false);
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(false);
        oBinding.listView.setFooterDividersEnabled(false);
        oBinding.listView.setOnItemClickListener(this);
        oBinding.emptyView.setMode(GCommonDefaultView.Plusmode.CUSTOM);

        adpAttention = new CommonListAdapter<>(mContext, CommonUserSearchListViewHolder.class, lsSearchUsers);
        oBinding.listView.setAdapter(adpAttention);
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    //清除键盘操作
                    oBinding.emptyView.setVisibility(View.GONE);
                    filterData("");
                    break;
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    // falls through
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    String content = oBinding.titleBar.getCenterSearchEditText().getText().toString();
                    // Whitespace-only input only shows a toast; otherwise the untrimmed text is
                    // used as the query.
                    if (!TextUtils.isEmpty(content.trim())) {
                        filterData(content);
                        hideSoftInputKeyboard();
                    } else {
                        ToastUtil2.showToast(mContext, "请输入搜索内容");
                    }
                    break;
            }
        }
    };

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<UserBean> dataList = lsSearchUsers;
        // List positions run one ahead of data indices: position 1 maps to element 0.
        UserBean entity = dataList.get(position - 1);
        //单个消息转发
        if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
            showForwardDialog(entity);
            //点击个人名片，返回要分享的个人名片对象，将该对象传输至聊天页面
        } else if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
            // The card carries the user's name and picture, a profile page address built from the
            // user id, and a fixed source label. It goes back to the caller under
            // "visit_card_info".
            ImShareBase shareBase = new ImShareBase();
            shareBase.setTitle(entity.getUserName());
            shareBase.setShareImg(entity.getUserPic());
            shareBase.setShareUrl("https://m.mall.example/socialUserInfo-" + entity.getUserId() + ".html");
            shareBase.setSourceContent("个人名片");

            Intent it = new Intent();
            it.putExtra("visit_card_info", shareBase);
            setResult(RESULT_OK, it);
            finish();
            //分享
        } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
            showForwardDialog(entity);
            //发送表情
        } else if ("listener_type_for_send_face".equals(sCurrentListenerType)){
            // The chat room is opened with the user id, not the face group id. The tap is tracked
            // before the early return, so tracking still happens once.
            if (!TextUtils.isEmpty(mFaceGroupId)){
                ChatRoomLauncher.openChatRoom(this, entity.getUserId());
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /*------------------------------------过滤搜索出来的数据--------------------------------------------*/
    private void filterData(String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            lsSearchUsers.clear();
            adpAttention.clearData();
        } else {
            /*查询**/
            lsSearchUsers.clear();
            adpAttention.clearData();
            if (lsLocalUsers != null) {
                for (UserBean entity : lsLocalUsers) {
                    // Name and remark are joined before matching, so a query can hit either one or
                    // span the join: name "Li" and remark "Wei" give "LiWei", which contains "iW".
                    String name = entity.getUserName() + entity.getRemark();

                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // This is a case-sensitive substring test. Users whose joined text does not
                    // contain the query are left out.
                    if (name.contains(filterStr.toString())) {
                        lsSearchUsers.add(entity);
                    }
                }
            }
            // The empty view replaces the list only when nothing matched; otherwise the adapter
            // receives the new results.
            if (ListUtils.isEmpty(lsSearchUsers)) {
                oBinding.listView.setVisibility(View.GONE);
                oBinding.emptyView.setVisibility(View.VISIBLE);
            } else {
                oBinding.listView.setVisibility(View.VISIBLE);
                oBinding.emptyView.setVisibility(View.GONE);
                adpAttention.replaceData(lsSearchUsers);
            }
        }
    }

    private void showForwardDialog(final UserBean entity){
        final String uName = entity.getUserName();
        // Only the forwarding type uses the forward wording; every other type, including share,
        // gets the share wording. Both messages are given the user's name.
        String msg = "listener_type_for_msg_forwrad".equals(sCurrentListenerType)?getString(R.string.confirm_forward_to,uName):getString(R.string.im_confirm_share_to,uName);
        GCommonDialog dialog = new GCommonDialog.Builder(mContext)
                .setContent(msg)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // The target group is looked up from the tapped user's id at confirm time,
                        // and every send below goes to it.
                        String sendGroupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(entity.getUserId()));
                        // Gson returns null for a missing extra, and that null sends control to
                        // the message-id branches below.
                        ForwardMsgExtra msgExtra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                        if (msgExtra != null) {
                            ChatUseCase chatService = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
                            // A typed extra is dispatched on its type string. A type matching none
                            // of these sends nothing, but the activity still reports RESULT_OK and
                            // finishes.
                            if ("picture".equals(msgExtra.getType())) {
                                // The picture send is skipped when the list is empty.
                                if (!ListUtils.isEmpty(msgExtra.getPicList())) {
                                    chatService.sendToGroupMembers(sendGroupId, 1, msgExtra.getPicList(), false);
                                }
                            } else if ("video".equals(msgExtra.getType())) {
                                int len = msgExtra.getLen();
                                String fileName = msgExtra.getFileName();
                                String filePath = msgExtra.getFilePath();
                                String thumbPath = msgExtra.getThumbPath();
                                // The video URI is built from the stored file path, and the
                                // length, name and thumbnail path are passed through as read.
                                Uri uri = Uri.fromFile(new File(filePath));
                                if (uri != null) {
                                    chatService.sendVideoMessage(sendGroupId, 1, false, uri, len, fileName, filePath, thumbPath);
                                }
                            } else if ("onShare".equals(msgExtra.getType())) {
                                chatService.sendFavorite(sendGroupId, 1, msgExtra.getImShareBase());
                            } else if ("merge_forward".equals(msgExtra.getType())) {
                                chatService.sendForwardMessage(sendGroupId, 1, msgExtra.getMultiFwdMsgExtra());
                            }
                        }else if (!ListUtils.isEmpty(mMsgIds)){
                            // Each id gets its own placeholder send from sForwardGroupId to the
                            // target group, in list order.
                            for (String s : mMsgIds){
                                ForwardPlaceholderSender.sendPlaceholderForMessage(s, sForwardGroupId, sendGroupId, 1);
                            }
                        }else {
                            // When there is neither an extra nor a list of ids, the single message
                            // id is forwarded.
                            ChatMessageManager.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, sendGroupId, 1);
                        }
                        // The result carries no data, so the caller learns only that a send was
                        // confirmed.
                        setResult(RESULT_OK);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .build();
        // Cancelling only records the click; the activity stays open for another choice.
        dialog.show();
    }
}
