/*
 * An activity that shows one category of local search results (friends, group chats, chat records,
 * shops or message accounts) in a single list, picked by the "searchType" int extra, with the rows
 * themselves passed in as intent extras. initView reads the extras, then chooses the title, the
 * adapter and the row-click behaviour for that category. The "listener_type" string extra then
 * decides whether a friend or group tap opens the chat, asks to forward a message, or toggles a
 * multi-forward selection. A confirmed forward goes through showForwardDialog and finishes with
 * FWD_RESULT_OK, while multi-select taps return the updated selection with RESULT_OK and finish at
 * once.
 */
package com.cyroza.im.business.search.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.adapter.ViewHolderListAdapter;
import com.cyroza.ecmall.business.bridge.im.ImMessageNavigator;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.im.business.search.adapter.ChatsSearchListViewHolder;
import com.cyroza.im.business.search.adapter.GroupSearchAdapter;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.business.search.bean.DelegateSearchCopyBean;
import com.cyroza.im.business.search.bean.GroupForSearchBean;
import com.cyroza.im.business.search.bean.UsersForSearchBean;
import com.cyroza.im.chat.forward.adapter.FwdUserSearchAdapter;
import com.cyroza.im.chat.forward.adapter.IMShopSearchAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.c.ForwardPlaceholderSender;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.ConversationBeanCache;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.customerservice.chat.view.CustomerServiceChatActivity;
import com.cyroza.im.IMModule;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImUserAndGroupSearchDetailBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/*
 *  用户搜索详情页
 */
public class UserAndGroupLocalSearchDetailActivity extends GBaseActivity {

    /**
     * Result code set after a confirmed forward in showForwardDialog; it is kept apart from
     * RESULT_OK, which the multi-select path uses to return the selection list.
     */
    public static int FWD_RESULT_OK = 101;

    /**
     * Read once in initView and defaults to 0 when the extra is absent; any value outside 1 to 5
     * leaves the list with no adapter and no click handler, only the title bar listener.
     */
    private int searchType;                                   // 1:好友 2:群聊 3:聊天记录 4:店铺 5:消息号

    private ImUserAndGroupSearchDetailBinding oBinding;
    /**
     * Replaced by the intent's list when searchType is 1, and the click handler indexes this same
     * list, so positions match the adapter rows.
     */
    private List<UsersForSearchBean> lsFilterUserList = new ArrayList<>();
    private FwdUserSearchAdapter fwdUserSearchAdapter;

    private List<GroupForSearchBean> lsNewGroupList = new ArrayList<>();
    private GroupSearchAdapter adpGroupList;
    private List<ChatsForSearchBean> lsChatsSearch = new ArrayList<>();
    private ViewHolderListAdapter<ChatsForSearchBean> adpChats;
    private List<DelegateSearchCopyBean> shops = new ArrayList<>();
    /**
     * The single message to forward and the group it came from; the source group is also used for
     * every id in mMsgIds.
     */
    private String sForwardMsgId, sForwardGroupId;
    /**
     * JSON parsed into ForwardMsgExtra when a forward is confirmed; when it parses to a non-null
     * value it takes priority over mMsgIds and sForwardMsgId.
     */
    private String mMsgExtra;
    private GCommonDialog mOutOfMemberDialog;
    private List<String> mMsgIds;
    /**
     * Selection carried in from the caller and returned after each toggle; it is null when the
     * caller sent no such extra, and addData creates it in that case.
     */
    private ArrayList<MultiFwdBean> mSelectedList;
    /**
     * Mode string: "listener_type_for_msg_forwrad" forwards on tap, "fwd_multi_user_search"
     * toggles selection, and anything else, including null, opens the chat.
     */
    private String mCurrentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which sets the title, adapter and listeners
        // through it.
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_user_and_group_search_detail);
        initView();
    }

    /**
     * 设置页面布局
     */
    private void initView() {
        searchType = getIntent().getIntExtra("searchType", 0);
        mCurrentType = getIntent().getStringExtra("listener_type");
        mSelectedList = getIntent().getParcelableArrayListExtra("current selected data");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle keys are matched exactly, so these spellings must stay identical to the ones
            // the launching screen uses.
            sForwardGroupId = extras.getString("forward_grroup_id");
            sForwardMsgId = extras.getString("forward_msg_id");
            mMsgExtra = extras.getString("listener_extra");
            mMsgIds = extras.getStringArrayList("forward_msg_ids");
        }
        if (searchType == 1) {
            oBinding.titleBar.getCenterTextView().setText("我的好友");
            lsFilterUserList = (List<UsersForSearchBean>) getIntent().getSerializableExtra("lsFilterUserList");
            fwdUserSearchAdapter = new FwdUserSearchAdapter(this);
            // Checkboxes are shown only in multi-select mode; other modes show plain rows.
            fwdUserSearchAdapter.setSelectMode("fwd_multi_user_search".equals(mCurrentType));
            fwdUserSearchAdapter.setItems(lsFilterUserList);
            oBinding.chatsList.setAdapter(fwdUserSearchAdapter);
            //搜索列表的点击处理
            oBinding.chatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UsersForSearchBean bean = lsFilterUserList.get(position);
                    if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
                        forward(bean);
                    } else if ("fwd_multi_user_search".equals(mCurrentType)) {
                        // Caps the selection at 9. For example, with 9 already chosen, tapping an
                        // unselected row shows the dialog and changes nothing, but tapping a
                        // selected row still passes, so it can be deselected. The tracking call is
                        // repeated here because the early return skips the one at the end.
                        if (!ListUtils.isEmpty(mSelectedList) && mSelectedList.size() >= 9 && !bean.isSelected()) {
                            showOutOfMemberDialog();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        // The flag is flipped before the message is built so the branch below sees
                        // the new state.
                        bean.setSelected(!bean.isSelected());
                        MultiFwdBean message = new MultiFwdBean();
                        message.setChatType(1);
                        message.setIcon(bean.getIcon());
                        message.setName(TextUtils.isEmpty(bean.getRemark()) ? bean.getNick() : bean.getRemark());
                        // A friend's chat is identified by the group id derived from the user id;
                        // addData and delData compare entries only by this id.
                        message.setGroupId(IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId()));
                        if (bean.isSelected()) { //选中的消息
                            addData(message);
                        } else {
                            delData(message);
                        }
                        // addData and delData have already called finish, so this refresh only
                        // matters while the activity is still closing.
                        fwdUserSearchAdapter.notifyDataSetChanged();
                    } else {
                        // Default mode opens the one-to-one chat as chat type 1, using the same
                        // derived group id.
                        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId());
                        ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchDetailActivity.this, 1, groupId);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

        } else if (searchType == 2) {
            oBinding.titleBar.getCenterTextView().setText("我的群聊");
            lsNewGroupList = (List<GroupForSearchBean>) getIntent().getSerializableExtra("lsNewGroupList");
            adpGroupList = new GroupSearchAdapter(this, lsNewGroupList);
            // As with friends, selection checkboxes appear only in multi-select mode.
            adpGroupList.setShowCheck("fwd_multi_user_search".equals(mCurrentType));
            oBinding.chatsList.setAdapter(adpGroupList);

            //搜索列表的点击处理
            oBinding.chatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GroupForSearchBean bean = lsNewGroupList.get(position);
                    if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
                        forward(bean);
                    } else if ("fwd_multi_user_search".equals(mCurrentType)) {
                        if (!ListUtils.isEmpty(mSelectedList) && mSelectedList.size() >= 9 && !bean.isSelected()) {
                            showOutOfMemberDialog();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        }
                        bean.setSelected(!bean.isSelected());
                        MultiFwdBean message = new MultiFwdBean();
                        // Groups use chat type 2 and their own id, so a group and a friend are
                        // told apart in the selection only by groupId.
                        message.setChatType(2);
                        message.setIcon(bean.getGroupIcon());
                        message.setName(bean.getGroupName());
                        message.setGroupId(bean.getGroupId());
                        if (bean.isSelected()) { //选中的消息
                            addData(message);
                        } else {
                            delData(message);
                        }
                        adpGroupList.notifyDataSetChanged();
                    } else {
                        ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchDetailActivity.this, 2, bean.getGroupId());
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else if (searchType == 3) {
            oBinding.titleBar.getCenterTextView().setText("聊天记录");
            lsChatsSearch = (List<ChatsForSearchBean>) getIntent().getSerializableExtra("lsChatsSearch");

            adpChats = new ViewHolderListAdapter<ChatsForSearchBean>(mContext, ChatsSearchListViewHolder.class);
            adpChats.setItems(lsChatsSearch);
            oBinding.chatsList.setAdapter(adpChats);

            //搜索列表的点击处理
            oBinding.chatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A conversation with exactly one matching message opens straight at that
                    // message. A count of 3, for example, goes to the per-conversation result
                    // list, which gets the filter string and the count.
                    if (lsChatsSearch.size() > 0 && lsChatsSearch.get(position).getChatsCount() == 1) { //只有一条记录的，直接打开相应记录
                        // Group type 1 maps to chat type 1; every other group type opens as chat
                        // type 2.
                        if (lsChatsSearch.get(position).getGroupType() == 1) {
                            ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchDetailActivity.this, 1, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMessageId());
                        } else {
                            ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchDetailActivity.this, 2, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMessageId());
                        }
                    } else {
                        UserAndGroupLocalSearchChatsDetailActivity.toSearchChatsList(UserAndGroupLocalSearchDetailActivity.this,
                                lsChatsSearch.get(position).getGroupId(),
                                lsChatsSearch.get(position).getFilterStr(),
                                lsChatsSearch.get(position).getGroupName(),
                                lsChatsSearch.get(position).getGroupPic(),
                                lsChatsSearch.get(position).getGroupType(),
                                lsChatsSearch.get(position).getChatsCount());
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else if (searchType == 4 || searchType == 5) {
            if (searchType == 4) {
                oBinding.titleBar.getCenterTextView().setText("店铺");
            } else {
                oBinding.titleBar.getCenterTextView().setText("消息号");
            }
            List<DelegateSearchCopyBean> delegateSearchCopyBeans = (List<DelegateSearchCopyBean>) getIntent().getSerializableExtra("shopsSearch");
            // A missing or empty extra leaves shops as the empty list, so the adapter never
            // receives null.
            if (delegateSearchCopyBeans != null && !delegateSearchCopyBeans.isEmpty()) {
                shops.clear();
                shops.addAll(delegateSearchCopyBeans);
            }
            // A local adapter, separate from the friend adapter field of the same name, serves
            // both shops and message accounts.
            IMShopSearchAdapter fwdUserSearchAdapter = new IMShopSearchAdapter(this);
            fwdUserSearchAdapter.setItems(shops);
            oBinding.chatsList.setAdapter(fwdUserSearchAdapter);
            oBinding.chatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DelegateSearchCopyBean bean = shops.get(position);
                    // Only rows whose payload is a Conversation respond; other rows are only
                    // tracked.
                    if (bean != null && bean.getObj() != null && bean.getObj() instanceof Conversation) {
                        if (searchType == 4) {// 店铺
                            jumpIMChat(bean.getObj());
                        } else {   //消息号
                            jumpSysChat(bean.getObj());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

        // Set for every searchType, including values that got no list setup.
        oBinding.titleBar.setListener(titleBarListener);
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {

        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    // In either forwarding mode the right text cancels with RESULT_CANCELED;
                    // otherwise it opens the message list and this screen stays open.
                    if ("fwd_multi_user_search".equals(mCurrentType) || "listener_type_for_msg_forwrad".equals(mCurrentType)) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        ImMessageNavigator.openMessageList(UserAndGroupLocalSearchDetailActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the stored conversation by group id and hands its scheme URL to the configured
     * jumper; nothing happens when the URL is empty.
     */
    private void jumpSysChat(Conversation bubble) {

        ConversationBean bean = ConversationManager.getInstance().getConversation2(bubble.getGroupId());

        if (!TextUtils.isEmpty(bean.getSchemeUrl())) {
            ConfigRegistry.getInstance().getJumper().jump(mContext, bean.getSchemeUrl());
        }

    }


    /**
     * Opens the customer-service chat with the conversation's chat type and group id. The channel
     * id is added only for CusConversation, and the label flag comes from the cached bean, which
     * is created if it is missing.
     */
    private void jumpIMChat(Conversation bubble) {
        Intent intent = new Intent(mContext, CustomerServiceChatActivity.class);
        int groupChatType = bubble.getGroupChatType();
        intent.putExtra("groupChatType", groupChatType);
        intent.putExtra("groupId", bubble.getGroupId());

        if (bubble instanceof CusConversation) {
            CusConversation customerServiceConversation = (CusConversation) bubble;
            intent.putExtra("orgi", customerServiceConversation.getChannelid());
        }
        intent.putExtra("entryType", "composite");

        ConversationBeanCache cache = ConversationBeanCache.getInstance();
        ConversationBean orCreateBean = cache.getOrCreateBean(bubble);

        intent.putExtra("showLabel", orCreateBean.showLabel);
        mContext.startActivity(intent);
    }

    /**
     * Adds the entry unless one with the same groupId already exists; for example, re-adding "g1"
     * to a list holding "g1" leaves the size unchanged. It then returns the whole list and
     * finishes, so every selection tap ends this screen.
     */
    private void addData(MultiFwdBean message) {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        boolean add = true;
        for (MultiFwdBean bean : mSelectedList) {
            if (bean.getGroupId().equals(message.getGroupId())) {
                add = false;
                break;
            }
        }
        if (add) {
            mSelectedList.add(message);
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Removes every entry whose groupId matches, using the iterator so removal during the loop is
     * allowed. When the list is null it returns early and neither sets a result nor finishes.
     */
    private void delData(MultiFwdBean message) {
        if (mSelectedList == null) {
            return;
        }
        for (Iterator<MultiFwdBean> iterator = mSelectedList.iterator(); iterator.hasNext(); ) {
            MultiFwdBean bean = iterator.next();
            if (bean.getGroupId().equals(message.getGroupId())) {
                iterator.remove();
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The dialog is kept in a field so its button and onDestroy can dismiss it.
     */
    private void showOutOfMemberDialog() {
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        mOutOfMemberDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        mOutOfMemberDialog.show();
    }

    /**
     * In forward mode the confirmation uses forward wording, otherwise share wording; the target
     * is the friend's derived group id with chat type 1.
     */
    private void forward(final UsersForSearchBean bean) {
        String nick = bean.getNick();
        String content;
        if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
            content = getString(R.string.confirm_forward_to, nick);
        } else {
            content = getString(R.string.im_confirm_share_to, nick);
        }
        showForwardDialog(content, 1, IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId()));
    }

    /**
     * Same as the friend version, but it uses the group's own name and id with chat type 2.
     */
    private void forward(final GroupForSearchBean bean) {
        String nick = bean.getGroupName();
        String content;
        if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
            content = getString(R.string.confirm_forward_to, nick);
        } else {
            content = getString(R.string.im_confirm_share_to, nick);
        }
        showForwardDialog(content, 2, bean.getGroupId());
    }

    /**
     * Confirmation dialog. The negative button only records the click, while the positive button
     * sends and then closes this screen with FWD_RESULT_OK.
     */
    public void showForwardDialog(String content, final int chatType, final String groupId) {
        new GCommonDialog.Builder(this).setContent(content)
                .setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Gson returns null for null input, so when no extra JSON was passed the code
                // falls through to the message-id branches.
                ForwardMsgExtra msgExtra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                if (msgExtra != null) {
                    ChatUseCase chatUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
                    // Dispatches on the extra's type: picture, video, shared favorite or merged
                    // forward. Any other type sends nothing, yet the screen still finishes with
                    // FWD_RESULT_OK.
                    if ("picture".equals(msgExtra.getType())) {
                        // An empty picture list sends nothing.
                        if (!ListUtils.isEmpty(msgExtra.getPicList())) {
                            chatUseCase.sendToGroupMembers(groupId, chatType, msgExtra.getPicList(), false);
                        }
                    } else if ("video".equals(msgExtra.getType())) {
                        int len = msgExtra.getLen();
                        String fileName = msgExtra.getFileName();
                        String filePath = msgExtra.getFilePath();
                        String thumbPath = msgExtra.getThumbPath();
                        // The video is sent as a file Uri, together with the length, name, path
                        // and thumbnail path stored in the extra.
                        Uri uri = Uri.fromFile(new File(filePath));
                        if (uri != null) {
                            chatUseCase.sendVideoMessage(groupId, chatType, false, uri, len, fileName, filePath, thumbPath);
                        }
                    } else if ("onShare".equals(msgExtra.getType())) {
                        chatUseCase.sendFavorite(groupId, chatType, msgExtra.getImShareBase());
                    } else if ("merge_forward".equals(msgExtra.getType())) {
                        chatUseCase.sendForwardMessage(groupId, chatType, msgExtra.getMultiFwdMsgExtra());
                    }
                } else if (!ListUtils.isEmpty(mMsgIds)) {
                    for (String msgId : mMsgIds) {
                        ForwardPlaceholderSender.sendPlaceholderForMessage(msgId, sForwardGroupId, groupId, chatType);
                    }
                } else {
                    // Used when there is neither an extra nor an id list: forwards the single
                    // message.
                    ChatMessageManager.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, groupId, chatType);
                }
                // The same result code is set whichever branch ran, and also when the extra's type
                // matched no branch.
                setResult(FWD_RESULT_OK);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).build().show();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (mOutOfMemberDialog != null) {
            if (mOutOfMemberDialog.isShowing()) {
                mOutOfMemberDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
