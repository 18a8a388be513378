/*
 * Searches local friends, groups, conversations and chat messages, then acts on a tapped hit
 * according to a mode string from the launching intent. Depending on that mode, a tap opens a
 * chat, confirms and sends a forward or share, sends a face to a chat, or toggles an entry in a
 * multi-forward selection capped at nine. onCreate reads the extras and builds the title bar and
 * adapter, and the first onResume creates the search delegate. Submitted text goes to that
 * delegate, whose listener fills the adapter. "Find more" opens a detail search screen for one
 * category, and its result is relayed back to this screen's caller.
 */
package com.cyroza.im.business.search.newui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.search.adapter.MemberSearchResultAdapter;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.business.search.bean.DelegateSearchBean;
import com.cyroza.im.business.search.bean.GroupForSearchBean;
import com.cyroza.im.business.search.bean.UsersForSearchBean;
import com.cyroza.im.business.search.delegate.MemberSearchDelegate;
import com.cyroza.im.business.search.ui.UserAndGroupLocalSearchChatsDetailActivity;
import com.cyroza.im.business.search.ui.UserAndGroupLocalSearchDetailActivity;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.ConversationBeanCache;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.customerservice.chat.view.CustomerServiceChatActivity;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class IMSearchMemberActivity extends GBaseActivity {
    /**
     * Request code for every detail screen started for a result; onActivityResult only reacts to
     * this code.
     */
    public static final int MULTI_FWD_CODE = 10;

    /**
     * Mode string that decides what a tap on a friend or group does, and whether the adapter
     * allows multiple selection.
     */
    private String mCurrentType = "";

    /**
     * Id of the single message to forward; used only when neither a JSON extra nor a batch of ids
     * was supplied.
     */
    private String sForwardMsgId;
    /**
     * Batch of message ids; when non-empty, each is forwarded in turn instead of sForwardMsgId.
     */
    private ArrayList<String> mMsgIds;

    /**
     * Group the forwarded messages come from, passed to every forwardMessage call.
     */
    private String sForwardGroupId;
    private String mFaceGroupId;

    /**
     * Current multi-forward selection, handed over by the caller and returned to it under the same
     * extra key. It can stay null when the caller supplies none, until addData creates it.
     */
    private ArrayList<MultiFwdBean> mSelectedList;

    private GCommonTitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private View mNosearchResult;
    private MemberSearchResultAdapter mResultAdapter;

    private MemberSearchDelegate mDelegate;

    /**
     * Makes initData run only on the first onResume, so later resumes keep the existing delegate
     * and its results.
     */
    private boolean mHasInit;

    /**
     * JSON describing content to share. When it parses to an object, it takes priority over the
     * message ids in the confirm callback.
     */
    private String mMsgExtra;
    private GCommonDialog mOutOfMemberDialog;

    /**
     * Launch extras are kept whole so they can be copied into the intents that open detail search
     * screens.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_search_member_activity);
        // Every field below stays null when the activity is started without extras.
        mBundle = getIntent().getExtras();
        if (null != mBundle) {
            sForwardGroupId = mBundle.getString("forward_grroup_id");
            sForwardMsgId = mBundle.getString("forward_msg_id");
            mMsgIds = mBundle.getStringArrayList("forward_msg_ids");
            mFaceGroupId = mBundle.getString("im_face_group_id");
            mMsgExtra = mBundle.getString("listener_extra");
            mCurrentType = mBundle.getString("listener_type");
            mSelectedList = mBundle.getParcelableArrayList("current selected data");
        }

        // A non-empty face group id forces the send-face mode, whatever listener_type the intent
        // carried.
        if (!TextUtils.isEmpty(mFaceGroupId)) {
            mCurrentType = "listener_type_for_send_face";
        }
        // Views and the adapter exist before onResume, so the delegate listener set in initData
        // can use them.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mHasInit) {
            mHasInit = true;
            initData();
        }
    }

    private void initData() {
        // The delegate is built with the mode already settled in onCreate, and its data is
        // prepared before any query can arrive.
        mDelegate = new MemberSearchDelegate(mCurrentType);
        mDelegate.prepareSearchData();
        mDelegate.setSearchListener(new MemberSearchDelegate.OnSearchListener() {
            @Override
            public void onSearchEnd(List<DelegateSearchBean> resultList) {
                dismissLoadingDialog();
                if (resultList == null || resultList.isEmpty()) {
                    mNosearchResult.setVisibility(View.VISIBLE);
                } else {
                    mNosearchResult.setVisibility(View.GONE);
                    mResultAdapter.setItems(resultList);
                }
            }
        });
    }

    private void initView() {
        mNosearchResult = findViewById(R.id.ly_nosearch_result);
        mTitleBar = findViewById(R.id.tbar_user_group_search);
        mRecyclerView = findViewById(R.id.ptr_search_result);

        mTitleBar.getRightTextView().setText("取消");
        mTitleBar.getCenterSearchEditText().setHint("搜索");
        mTitleBar.setListener(titleBarListener);
        // Asks for the keyboard after 400 ms so the search field has time to be laid out and shown
        // before it receives the request.
        mTitleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mTitleBar.getCenterSearchEditText(), 0);
            }
        }, 400);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mResultAdapter = new MemberSearchResultAdapter();
        // Pre-marks the entries the caller already selected. Multiple-selection display is on only
        // in the multi-forward mode.
        mResultAdapter.addSelectedGroupIds(mSelectedList);
        mResultAdapter.setMultiple("fwd_multi_user_search".equals(mCurrentType));
        mResultAdapter.setOnItemClickListener(new MemberSearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DelegateSearchBean dataBean) {
                // Result type codes: 3 and 4 are conversations opened in different ways, 5 is a
                // friend, 6 a group, 7 a local message match. Other codes are ignored.
                switch (dataBean.getType()) {
                    case 3:
                        if (dataBean != null && dataBean.getObj() != null && dataBean.getObj() instanceof Conversation) {
                            jumpIMChat((Conversation) dataBean.getObj());
                        }
                        break;
                    case 4:
                        if (dataBean != null && dataBean.getObj() != null && dataBean.getObj() instanceof Conversation) {
                            jumpSysChat((Conversation) dataBean.getObj());
                        }
                        break;
                    case 5:
                        onFriendClick(dataBean);
                        break;
                    case 6:
                        onGroupSearchClick(dataBean);
                        break;
                    case 7:
                        onLocalMessage(dataBean);
                        break;
                }
            }

            @Override
            public void onFindMore(int type) {
                switch (type) {
                    case 3:
                        Intent primaryIntent = new Intent(IMSearchMemberActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                        primaryIntent.putExtra("searchType", 4);
                        primaryIntent.putExtra("shopsSearch", (Serializable) mDelegate.getPrimaryResultCopies());
                        if (null != mBundle) {
                            primaryIntent.putExtras(mBundle);
                        }
                        startActivityForResult(primaryIntent, MULTI_FWD_CODE);
                        break;
                    case 4:
                        Intent secondaryIntent = new Intent(IMSearchMemberActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                        secondaryIntent.putExtra("searchType", 5);
                        secondaryIntent.putExtra("shopsSearch", (Serializable) mDelegate.getSecondaryResultCopies());
                        if (null != mBundle) {
                            secondaryIntent.putExtras(mBundle);
                        }
                        startActivityForResult(secondaryIntent, MULTI_FWD_CODE);
                        break;
                    case 5:
                        Intent searchFriend = new Intent(IMSearchMemberActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                        searchFriend.putExtra("searchType", 1);
                        searchFriend.putParcelableArrayListExtra("current selected data", mSelectedList);
                        searchFriend.putExtra("listener_type", mCurrentType);
                        searchFriend.putExtra("lsFilterUserList", (Serializable) getFilterUsers());
                        if (null != mBundle) {
                            searchFriend.putExtras(mBundle);
                        }
                        startActivityForResult(searchFriend, MULTI_FWD_CODE);
                        break;
                    case 6:
                        Intent searchGroup = new Intent(IMSearchMemberActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                        searchGroup.putExtra("searchType", 2);
                        searchGroup.putParcelableArrayListExtra("current selected data", mSelectedList);
                        searchGroup.putExtra("listener_type", mCurrentType);
                        searchGroup.putExtra("lsNewGroupList", (Serializable) getFilterGroup());
                        if (null != mBundle) {
                            searchGroup.putExtras(mBundle);
                        }
                        startActivityForResult(searchGroup, MULTI_FWD_CODE);
                        break;
                    case 7:
                        Intent intent = new Intent(IMSearchMemberActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                        intent.putExtra("searchType", 3);
                        intent.putExtra("lsChatsSearch", (Serializable) getChatMessage());
                        startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mResultAdapter);
    }

    private void jumpSysChat(Conversation dataBean) {
        // Conversations of type 4 are opened only through the scheme URL of their cached
        // ConversationBean. An empty URL makes the tap do nothing.
        ConversationBean bean = ConversationManager.getInstance().getConversation2(dataBean.getGroupId());
        if(!TextUtils.isEmpty(bean.getSchemeUrl())){
            ConfigRegistry.getInstance().getJumper().jump(mContext,bean.getSchemeUrl());
        }
    }

    private List<ChatsForSearchBean> getChatMessage() {
        // Each of these three getters returns null until the first onResume has created the
        // delegate.
        if (mDelegate != null) {
            return mDelegate.getChatResults();
        }
        return null;
    }

    private List<GroupForSearchBean> getFilterGroup() {
        if (mDelegate != null) {
            return mDelegate.buildGroupResults();
        }
        return null;
    }

    private List<UsersForSearchBean> getFilterUsers() {
        if (mDelegate != null) {
            return mDelegate.buildUserResults();
        }
        return null;
    }

    private void jumpIMChat(Conversation dataBean) {
        // The channel id ("orgi") is added only for a CusConversation. The label flag comes from
        // the cached bean, which getOrCreateBean builds on first use.
        Intent intent = new Intent(mContext, CustomerServiceChatActivity.class);
        intent.putExtra("groupChatType", dataBean.getGroupChatType());
        intent.putExtra("groupId", dataBean.getGroupId());
        if (dataBean instanceof CusConversation) {
            intent.putExtra("orgi", ((CusConversation) dataBean).getChannelid());
        }
        intent.putExtra("entryType", "composite");
        intent.putExtra("showLabel", ConversationBeanCache.getInstance().getOrCreateBean(dataBean).showLabel);
        mContext.startActivity(intent);
    }


    /**
     * 群点击
     */
    private void onGroupSearchClick(DelegateSearchBean dataBean) {
        GroupInfoRealm groupInfo;
        Object object = dataBean.getObj();
        // Hits whose object is not a GroupInfoRealm are ignored.
        if (object instanceof GroupInfoRealm) {
            groupInfo = (GroupInfoRealm) object;
        } else {
            return;
        }

        String groupId = groupInfo.getGroupId();
        String name = dataBean.getUseAbleName();

        // Forward and share modes both confirm through a dialog with chat type 2. The dialog text
        // differs by mode.
        if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
            forwardGroup(name, groupId);
        } else if ("listener_type_for_share".equals(mCurrentType)) {
            forwardGroup(name, groupId);
        } else if ("fwd_multi_user_search".equals(mCurrentType)) {
            // A new entry is accepted only while fewer than nine are selected, but deselecting is
            // always allowed. With nine selected, tapping a new group shows the limit dialog,
            // while tapping one of the nine removes it.
            if (ListUtils.isEmpty(mSelectedList) || mSelectedList.size() < 9 || mResultAdapter.isSelected(dataBean)) {
                boolean wasSelected = mResultAdapter.isSelected(dataBean);
                if (wasSelected) {
                    mResultAdapter.markSelected(groupId);
                } else {
                    mResultAdapter.addSelectedId(groupId);
                }
                MultiFwdBean multiFwdBean = new MultiFwdBean();
                multiFwdBean.setChatType(2);
                multiFwdBean.setIcon(dataBean.getIcon());
                multiFwdBean.setName(name);
                multiFwdBean.setGroupId(groupId);
                // The state read before the adapter update above decides between adding and
                // deleting this item.
                if (!wasSelected) {
                    addData(multiFwdBean);
                } else {
                    delData(multiFwdBean);
                }
                // finish() inside addData or delData does not return early, so this refresh still
                // runs on the finishing activity.
                mResultAdapter.notifyDataSetChanged();
            } else {
                showOutOfMemberDialog();
            }

        } else if ("listener_type_for_send_face".equals(mCurrentType)) {
            // Without a face group id nothing happens in this mode. In practice the id is set
            // whenever this mode is active, because onCreate derives the mode from it.
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                ChatActivity.start(this, 1, groupId, mFaceGroupId);
            }
        } else {
            // Any other mode just opens the group chat room with chat type 2.
            ChatRoomLauncher.openGroupChatRoom(this, 2, groupId);
        }
    }

    private void onLocalMessage(DelegateSearchBean dataBean) {
        ChatsForSearchBean message;
        Object obj = dataBean.getObj();
        if (obj != null && obj instanceof ChatsForSearchBean) {
            message = (ChatsForSearchBean) obj;
        } else {
            return;
        }

        // One match jumps straight to that message, using chat type 1 for group type 1 and 2
        // otherwise. Several matches open the per-chat list, with the filter text and count.
        if (message.getChatsCount() == 1) {
            if (message.getGroupType() == 1) {
                ChatRoomLauncher.openGroupChatRoom(this, 1, message.getGroupId(), message.getMessageId());
            } else {
                ChatRoomLauncher.openGroupChatRoom(this, 2, message.getGroupId(), message.getMessageId());
            }
        } else {
            UserAndGroupLocalSearchChatsDetailActivity.toSearchChatsList(this, message.getGroupId(), message.getFilterStr(), message.getGroupName(),
                    message.getGroupPic(), message.getGroupType(), message.getChatsCount());
        }

    }

    /**
     * 好友点击
     */
    private void onFriendClick(DelegateSearchBean dataBean) {
        // The friend's user id drives every branch below. A hit without a FriendInfoRealm object,
        // or with an empty id, is ignored.
        String sucCode = "";
        if (dataBean.getObj() instanceof FriendInfoRealm) {
            FriendInfoRealm friendInfo = (FriendInfoRealm) dataBean.getObj();
            sucCode = friendInfo.getUserId();
        }
        if (TextUtils.isEmpty(sucCode)) {
            return;
        }

        if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
            forward(dataBean, sucCode);
        } else if ("listener_type_for_share".equals(mCurrentType)) {
            forward(dataBean, sucCode);
        } else if ("fwd_multi_user_search".equals(mCurrentType)) {
            if (ListUtils.isEmpty(mSelectedList) || mSelectedList.size() < 9 || mResultAdapter.isSelected(dataBean)) {
                // Here the chat id is derived from dataBean.getID() rather than sucCode.
                // Long.parseLong throws NumberFormatException if that id is not numeric.
                String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(dataBean.getID()));
                boolean wasSelected = mResultAdapter.isSelected(dataBean);
                if (wasSelected) {
                    mResultAdapter.markSelected(groupId);
                } else {
                    mResultAdapter.addSelectedId(groupId);
                }
                MultiFwdBean multiFwdBean = new MultiFwdBean();
                // Chat type 1 marks a one-to-one chat, matching forward() and the default branch
                // below.
                multiFwdBean.setChatType(1);
                multiFwdBean.setIcon(dataBean.getIcon());
                multiFwdBean.setName(dataBean.getUseAbleName());
                multiFwdBean.setGroupId(groupId);
                if (!wasSelected) {
                    addData(multiFwdBean);
                } else {
                    delData(multiFwdBean);
                }
                mResultAdapter.notifyDataSetChanged();
            } else {
                showOutOfMemberDialog();
            }
        } else if ("listener_type_for_send_face".equals(mCurrentType)) {
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                ChatActivity.start(this, 1, IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(sucCode)), mFaceGroupId);
            }
        } else {
            // The default mode opens the one-to-one chat room for the chat id mapped from the user
            // id.
            ChatRoomLauncher.openGroupChatRoom(this, 1, IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(sucCode)));
        }
    }

    private void forward(DelegateSearchBean dataBean, String sucCode) {
        String name;
        // The nickname is preferred, and the plain name is used only when the nickname is empty.
        if (TextUtils.isEmpty(dataBean.getNick_name())) {
            name = dataBean.getName();
        } else {
            name = dataBean.getNick_name();
        }
        // The one-to-one chat id is derived from the user id here, because showForwardDialog
        // expects a chat id rather than a user id.
        showForwardDialog("listener_type_for_msg_forwrad".equals(mCurrentType) ? getString(R.string.confirm_forward_to, name) :
                        getString(R.string.im_confirm_share_to, name),
                1,
                IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(sucCode)));
    }

    private void forwardGroup(String name, String groupId) {
        showForwardDialog("listener_type_for_msg_forwrad".equals(mCurrentType) ? getString(R.string.confirm_forward_to, name) :
                        getString(R.string.im_confirm_share_to, name),
                2, groupId);
    }

    /**
     * Public so other code can confirm a send to one chat. groupId is the target chat id and
     * chatType is 1 for a friend or 2 for a group.
     */
    public void showForwardDialog(String content, final int chatType, final String groupId) {
        new GCommonDialog.Builder(this)
                .setContent(content)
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
                        // Gson returns null for a null JSON string, so without a listener extra
                        // the flow falls through to the message-id branches.
                        ForwardMsgExtra forwardMsgExtra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                        if (null != forwardMsgExtra) {
                            ChatUseCase chatUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(ChatUseCase.class);
                            // Only the four known types send anything. Any other type sends
                            // nothing, yet the code after the chain still reports success and
                            // closes.
                            if ("picture".equals(forwardMsgExtra.getType())) {
                                // An empty picture list sends nothing.
                                if (!ListUtils.isEmpty(forwardMsgExtra.getPicList())) {
                                    chatUseCase.sendToGroupMembers(groupId, chatType, forwardMsgExtra.getPicList(), false);
                                }
                            } else if ("video".equals(forwardMsgExtra.getType())) {
                                int videoDuration;
                                String sendFilePath;
                                String fileName;
                                String sendVideoPath;

                                videoDuration = forwardMsgExtra.getLen();
                                fileName = forwardMsgExtra.getFileName();
                                sendFilePath = forwardMsgExtra.getFilePath();
                                sendVideoPath = forwardMsgExtra.getThumbPath();

                                // The video is sent from a file URI built from the stored path,
                                // together with its duration, name and thumbnail path.
                                Uri uri = Uri.fromFile(new File(sendFilePath));
                                if (null != uri) {
                                    chatUseCase.sendVideoMessage(groupId, chatType, false, uri, videoDuration, fileName, sendFilePath, sendVideoPath);
                                }
                            } else if ("onShare".equals(forwardMsgExtra.getType())) {
                                chatUseCase.sendFavorite(groupId, chatType, forwardMsgExtra.getImShareBase());
                            } else if ("merge_forward".equals(forwardMsgExtra.getType())) {
                                chatUseCase.sendForwardMessage(groupId, chatType, forwardMsgExtra.getMultiFwdMsgExtra());
                            }
                        } else if (!ListUtils.isEmpty(mMsgIds)) {
                            // Each id in the batch is forwarded separately from the same source
                            // group to the chosen chat.
                            for (String msgid : mMsgIds) {
                                ChatMessageManager.getInstance().forwardMessage(msgid, sForwardGroupId, groupId, chatType);
                            }
                            setResult(RESULT_OK);
                        } else {
                            ChatMessageManager.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, groupId, chatType);
                        }

                        // Every confirmed send, of whatever kind, ends with RESULT_OK and no data,
                        // which the caller cannot tell apart by payload.
                        setResult(RESULT_OK);
                        finish();
                    }
                }).build()
                .show();
    }

    private void showOutOfMemberDialog() {
        // The dialog is kept in a field so its own positive callback can dismiss it.
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        mOutOfMemberDialog.dismiss();
                    }
                })
                .build();
        mOutOfMemberDialog.show();
    }


    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        @Override
        public void onClicked(View view, int cmd, String arg) {
            // Both the left button and the right "cancel" text close the page.
            switch (cmd) {
                // back / return buttons
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    closePage();
                    break;
                // search action
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    String filterStr = mTitleBar.getCenterSearchEditText().getText().toString();
                    // Whitespace-only input is rejected here with a toast. filterData checks only
                    // for an empty string, so the delete action below can still search a string of
                    // spaces.
                    if (TextUtils.isEmpty(filterStr.trim())) {
                        ToastUtil2.showToast(mContext, "请输入搜索内容");
                    } else {
                        filterData(filterStr);
                        hideSoftInputKeyboard();
                    }
                    break;
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    // Clearing the field re-runs the filter with the remaining text. An empty
                    // field makes filterData show the toast instead of searching.
                    filterData(mTitleBar.getCenterSearchEditText().getText().toString());
                    break;
            }
        }
    };


    private void addData(MultiFwdBean multiFwdBean) {

        // The list is created on demand because the caller may not have passed one.
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
        boolean isAdd = true;
        // Entries are unique by group id, so re-adding an already present chat leaves the list
        // unchanged.
        for (MultiFwdBean bean : mSelectedList) {
            if (bean.getGroupId().equals(multiFwdBean.getGroupId())) {
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            mSelectedList.add(multiFwdBean);
        }

        // Each selection change immediately returns the whole updated list to the caller and
        // closes this screen, under the same key onCreate reads.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void delData(MultiFwdBean multiFwdBean) {
        // With no list there is nothing to remove, and the screen stays open without setting a
        // result.
        if (mSelectedList == null) return;
        Iterator<MultiFwdBean> iterator = mSelectedList.iterator();
        while (iterator.hasNext()) {
            // The iterator's remove is used so every entry with the matching group id can be
            // dropped during the loop without a ConcurrentModificationException.
            if (iterator.next().getGroupId().equals(multiFwdBean.getGroupId())) {
                iterator.remove();
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void closePage() {
        // The keyboard is hidden through the focused view's window token after finish() has been
        // requested; the call still runs because finish() does not stop this method.
        finish();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 2);
    }

    private void filterData(String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            ToastUtil2.showToast(mContext, "请输入搜索内容");
            return;
        }
        // The loading dialog stays up until the delegate reports through onSearchEnd, which
        // dismisses it.
        showLoadingDialog("搜索中");
        mDelegate.search(filterStr);
        hideSoftInputKeyboard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from detail screens are relayed upward, so this screen never stays open after
        // one of them returns.
        if (requestCode == MULTI_FWD_CODE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                // The detail screen's updated selection replaces the local one and is passed on to
                // this screen's caller unchanged.
                mSelectedList = data.getParcelableArrayListExtra("current selected data");
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                setResult(RESULT_OK, intent);
                finish();
            } else if (resultCode == UserAndGroupLocalSearchDetailActivity.FWD_RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel this screen closes without setting a result, so the caller gets
                // whatever result was set before, or the default cancel.
                finish();
            }
        }
    }
}
