/*
 * Searches the friends, groups and chat messages held on the device for a keyword, then acts on a
 * tapped result according to the caller's mode. onCreate reads the mode and the forwarding context
 * from the intent extras. initView loads the groups from Realm, requests the friends
 * asynchronously, and wires the title bar and the three result lists. A search runs filterData,
 * which calls searchUser, searchGroup and searchChats in that order; each shows at most three rows
 * plus a "see more" footer that opens the detail screen. Multi-selection and forwarding results go
 * back to the caller through setResult, carrying the shared mSelectedList under "current selected
 * data".
 */
package com.cyroza.im.business.search.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.adapter.ViewHolderListAdapter;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.search.adapter.ChatsSearchListViewHolder;
import com.cyroza.im.business.search.adapter.GroupSearchAdapter;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.business.search.bean.GroupForSearchBean;
import com.cyroza.im.business.search.bean.UsersForSearchBean;
import com.cyroza.im.business.user.UserInfoRepository;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.adapter.FwdUserSearchAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImUserAndGroupSearchBinding;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.zalrefen.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

public class UserAndGroupLocalSearchActivity extends GBaseActivity {
    private ImUserAndGroupSearchBinding oBinding;

    /**
     * All friends, appended by the getFriendsList callback; a search only sees the friends that
     * have arrived by the time it runs.
     */
    private List<FriendInfoRealm> lsUserList = new ArrayList<>();
    /**
     * Raw friend matches for the current keyword; listEmpty checks this list, not the display
     * beans, to choose the no-result layout.
     */
    private List<FriendInfoRealm> lsFilterUserList = new ArrayList<>();
    /**
     * Display beans built from lsFilterUserList in the same order; the user list click handler
     * indexes this list by row position.
     */
    private List<UsersForSearchBean> lsNewFilterUserList = new ArrayList<>();
    /**
     * Every group row from Realm, loaded once in initView and filtered by name in searchGroup.
     */
    private List<GroupInfoRealm> lsGroupList = new ArrayList<>();
    private List<GroupInfoRealm> lsFilterGroupList = new ArrayList<>();
    /**
     * Group display beans in the same order as lsFilterGroupList; the group list click handler
     * indexes this list by row position.
     */
    private List<GroupForSearchBean> lsNewGroupList = new ArrayList<>();

    private FwdUserSearchAdapter adpContactAdapter;//为好友搜索列表定义的adapter，展示搜索出来的和筛选后的用户列表
    private GroupSearchAdapter addGroupListAdapter;//为群组搜索列表定义的adapter，展示搜索出来的和筛选后的群组列表

    private String sForwardMsgId, sForwardGroupId, mFaceGroupId; //默认把消息转发到多个会话的时候，需要知道当前的msg id和group id
    private List<String> mMsgIds;
    private Bundle bundle;
    private String mCurrentType; // 调用此接口的代码类型，判断调用者的类型
    /**
     * Shared with the detail screen and returned to the caller; the click handlers refuse to add a
     * tenth entry.
     */
    private ArrayList<MultiFwdBean> mSelectedList; // 多选转发和分享得到的当前选择列表
    private GCommonDialog mOutOfMemberDialog;
    /**
     * Footers are inflated only when a section has more than three hits, so each can be null until
     * the first such search.
     */
    private View chatsFooterView,userFooterView,groupFooterView;
    /**
     * Conversation to number of matching messages for the keyword; set to null in the forwarding
     * modes, where chat search is skipped.
     */
    private Map<Conversation, Long> getCountByKeyWord = new HashMap<>();
    private ViewHolderListAdapter<ChatsForSearchBean> adpChats;
    private List<ChatsForSearchBean> lsChatsSearch = new ArrayList<>();
    /**
     * chatGroupId, chatGroupType and chatValue are overwritten for each map entry in searchChats
     * and read inside the load callbacks.
     */
    private String chatGroupId,action;
    private int chatGroupType;
    private long chatValue;
    private String mMsgExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_user_and_group_search);
        // Extras are optional; without them every forwarding field stays null, mCurrentType is
        // null, and taps fall through to opening the chat room.
        bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The extra keys must match, letter for letter, the keys the launching screen uses.
            sForwardGroupId = bundle.getString("forward_grroup_id");
            sForwardMsgId = bundle.getString("forward_msg_id");
            mMsgIds = bundle.getStringArrayList("forward_msg_ids");
            mFaceGroupId = bundle.getString("im_face_group_id");
            mMsgExtra = bundle.getString("listener_extra");
            mCurrentType = bundle.getString("listener_type");
            mSelectedList = bundle.getParcelableArrayList("current selected data");
        }

        // A non-empty face group id forces send-face mode, whatever listener_type was passed.
        if (!TextUtils.isEmpty(mFaceGroupId)) {
            mCurrentType = "listener_type_for_send_face";
        }
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initView() {
        // Groups are read synchronously from Realm, but friends arrive through a callback, so an
        // early search may see groups before friends.
        lsGroupList = getMyGroupList();
        getFriendsList();
        oBinding.titleBar.getRightTextView().setText("搜索");
        oBinding.titleBar.getCenterSearchEditText().setHint("可搜索内容为：通讯录好友聊天");
        oBinding.titleBar.setListener(titleBarListener);

        // Shows the soft keyboard on the search field 500 ms after setup, from the timer's thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
            }
        }, 500);

        adpContactAdapter = new FwdUserSearchAdapter(this);
        oBinding.userList.setAdapter(adpContactAdapter);
        // Check marks are shown only in multi-forward mode; the other modes act on a single tap.
        adpContactAdapter.setSelectMode("fwd_multi_user_search".equals(mCurrentType));

        oBinding.userList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows past the third are not in the adapter, so position 0 to 2 maps directly
                // onto lsNewFilterUserList.
                UsersForSearchBean bean = lsNewFilterUserList.get(position);
                if (bean == null) {
                    return;
                }

                if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
                    forward(bean);
                } else if ("listener_type_for_share".equals(mCurrentType)) {
                    forward(bean);
                } else if ("fwd_multi_user_search".equals(mCurrentType)) {
                    // The cap is nine: with 9 already chosen, tapping an unchosen row shows the
                    // dialog, while tapping a chosen row still deselects it, leaving 8.
                    if (!ListUtils.isEmpty(mSelectedList)) {
                        if (mSelectedList.size() >= 9 && !bean.isSelected()) {
                            showOutOfMemberDialog();
                            return;
                        }
                    }
                    bean.setSelected(!bean.isSelected());
                    MultiFwdBean fwdBean = new MultiFwdBean();
                    // Chat type 1 marks a one-to-one chat; its group id comes from the user id
                    // through getGroupIdBySuc, which is also the key addData and delData compare.
                    fwdBean.setChatType(1);
                    fwdBean.setIcon(bean.getIcon());
                    fwdBean.setName(TextUtils.isEmpty(bean.getRemark()) ? bean.getNick() : bean.getRemark());
                    fwdBean.setGroupId(IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId()));
                    if (bean.isSelected()) {
                        // Both addData and delData set the result and finish, so one toggle ends
                        // this screen and hands the updated list back.
                        addData(fwdBean);
                    } else {
                        delData(fwdBean);
                    }
                    adpContactAdapter.notifyDataSetChanged();
                } else if ("listener_type_for_send_face".equals(mCurrentType)) {
                    // In send-face mode the tapped friend's chat opens with the face group id
                    // attached.
                    if (!TextUtils.isEmpty(mFaceGroupId)) {
                        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId());
                        ChatActivity.start(UserAndGroupLocalSearchActivity.this, 1, groupId, mFaceGroupId);
                    }
                } else {
                    // With no recognised mode, a tap opens the one-to-one chat room for the
                    // friend.
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId());
                    ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchActivity.this, 1,groupId);
                }

            }
        });

        addGroupListAdapter = new GroupSearchAdapter(this, null);
        oBinding.groupList.setAdapter(addGroupListAdapter);
        addGroupListAdapter.setShowCheck("fwd_multi_user_search".equals(mCurrentType));

        oBinding.groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same position-to-index rule as the user list, reading lsNewGroupList.
                GroupForSearchBean bean = lsNewGroupList.get(position);

                if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
                    forward(bean);
                } else if ("listener_type_for_share".equals(mCurrentType)) {
                    forward(bean);
                } else if ("fwd_multi_user_search".equals(mCurrentType)) {
                    if (!ListUtils.isEmpty(mSelectedList)) {
                        if (mSelectedList.size() >= 9 && !bean.isSelected()) {
                            showOutOfMemberDialog();
                            return;
                        }
                    }
                    bean.setSelected(!bean.isSelected());

                    MultiFwdBean fwdBean = new MultiFwdBean();
                    // Chat type 2 marks a group chat; the group id is used directly for the
                    // de-duplication in addData and delData.
                    fwdBean.setChatType(2);
                    fwdBean.setIcon(bean.getGroupIcon());
                    fwdBean.setName(bean.getGroupName());
                    fwdBean.setGroupId(bean.getGroupId());
                    if (bean.isSelected()) {
                        addData(fwdBean);
                    } else {
                        delData(fwdBean);
                    }
                    adpContactAdapter.notifyDataSetChanged();
                } else if ("listener_type_for_send_face".equals(mCurrentType)) {
                    if (!TextUtils.isEmpty(mFaceGroupId)) {
                        ChatActivity.start(UserAndGroupLocalSearchActivity.this, 1, bean.getGroupId(), mFaceGroupId);
                    }
                } else {
                    // With no recognised mode, a tap opens the group chat room with type 2.
                    ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchActivity.this, 2, bean.getGroupId());
                }
            }
        });

        adpChats = new ViewHolderListAdapter<>(mContext,ChatsSearchListViewHolder.class);
        oBinding.chatsList.setAdapter(adpChats);

        oBinding.chatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A conversation with exactly one matching message opens the chat at that message,
                // using type 1 for one-to-one and 2 otherwise. With 5 matches, the detail list
                // opens instead, carrying the keyword, the name, the picture, the type and the
                // count 5.
                if (lsChatsSearch.size() > 0 && lsChatsSearch.get(position).getChatsCount() == 1) {
                    if (lsChatsSearch.get(position).getGroupType() == 1) {
                        ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchActivity.this, 1,
                                lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMessageId());
                    } else {
                        ChatRoomLauncher.openGroupChatRoom(UserAndGroupLocalSearchActivity.this, 2,
                                lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMessageId());
                    }
                } else {
                    UserAndGroupLocalSearchChatsDetailActivity.toSearchChatsList(UserAndGroupLocalSearchActivity.this,
                            lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getFilterStr(), lsChatsSearch.get(position).getGroupName(),
                            lsChatsSearch.get(position).getGroupPic(), lsChatsSearch.get(position).getGroupType(),lsChatsSearch.get(position).getChatsCount());
                }
            }
        });
    }

    /**
     * Tells the user the selection is capped at nine conversations; the positive button only
     * dismisses the dialog.
     */
    private void showOutOfMemberDialog() {
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View positive) {
                        mOutOfMemberDialog.dismiss();
                    }
                })
                .build();
        mOutOfMemberDialog.show();
    }

    /**
     * The right text and the keyboard search action both search; the delete action re-runs
     * filterData with whatever text remains.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener   = new GCommonTitleBar.OnTitleBarListener() {
        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    String sSearch = oBinding.titleBar.getCenterSearchEditText().getText().toString();
                    // Whitespace-only input shows a toast, but non-blank input is passed
                    // untrimmed, so "  ab" matches only names containing the two spaces.
                    if (!TextUtils.isEmpty(sSearch.trim())) {
                        filterData(sSearch);
                        hideSoftInputKeyboard();
                    } else {
                        ToastUtil2.showToast(mContext, "请输入搜索内容");
                    }
                    break;
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    // Back closes the screen and hides the keyboard using the window token of the
                    // focused view.
                    finish();
                    InputMethodManager imm=(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    filterData(oBinding.titleBar.getCenterSearchEditText().getText().toString());
                    break;
            }
        }
    };

    /**
     * Returns the live RealmResults of every GroupInfoRealm row; it stays tied to this Realm
     * instance and thread while searchGroup iterates it.
     */
    private List<GroupInfoRealm> getMyGroupList() {
        Realm realm = IMDBHelper.getIMRealmInstance();
        realm.beginTransaction();
        RealmResults result = null;
        // 获取结果
        result = realm.where(GroupInfoRealm.class).findAll();
        realm.commitTransaction();
        return result;
    }

    /**
     * Clears all three adapters first so rows from the previous keyword never mix with new ones.
     */
    private void filterData(String sSearch) {
        hideSoftInputKeyboard();
        adpContactAdapter.clearResults();
        addGroupListAdapter.clearData();
        adpChats.clearData();
        // An empty keyword resets every list, adapter and section title and hides the no-result
        // layout, showing neither results nor the empty notice.
        if (TextUtils.isEmpty(sSearch)) {
            oBinding.noResultLayout.setVisibility(View.GONE);

            // 清空lsFilterUserList
            this.lsNewFilterUserList.clear();
            this.lsFilterUserList.clear();
            adpContactAdapter.clearResults();
            oBinding.userTitle.setVisibility(View.GONE);

            lsFilterGroupList.clear();
            lsNewGroupList.clear();
            addGroupListAdapter.clearData();
            oBinding.groupTitle.setVisibility(View.GONE);

            lsChatsSearch.clear();
            adpChats.clearData();
            oBinding.chatsTitle.setVisibility(View.GONE);
        } else {
            // searchChats must run last, because it ends by calling listEmpty, which reads the
            // lists the two earlier searches filled.
            searchUser(sSearch);
            searchGroup(sSearch);
            searchChats(sSearch);
        }
    }

    /**
     * Shows the no-result layout only when friends, groups and chats all have no match; otherwise
     * shows the result layout.
     */
    public void listEmpty() {
        if (ListUtils.isEmpty(lsFilterUserList) && ListUtils.isEmpty(lsFilterGroupList) && ListUtils.isEmpty(lsChatsSearch)) {
            oBinding.resultLayout.setVisibility(View.GONE);
            oBinding.noResultLayout.setVisibility(View.VISIBLE);
        } else {
            oBinding.resultLayout.setVisibility(View.VISIBLE);
            oBinding.noResultLayout.setVisibility(View.GONE);
        }
    }


    // 添加点击事件
    private void addData(MultiFwdBean bean) {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }

        boolean isAdd = true;

        for (MultiFwdBean b : mSelectedList) {
            if (b.getGroupId().equals(bean.getGroupId())) {
                isAdd = false;
                break;
            }
        }

        if (isAdd) {
            mSelectedList.add(bean);
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    // 删除点击
    private void delData(MultiFwdBean bean) {
        if (mSelectedList == null) {
            return;
        }

        for (Iterator<MultiFwdBean> it = mSelectedList.iterator(); it.hasNext(); ) {
            MultiFwdBean b = it.next();
            if (b.getGroupId().equals(bean.getGroupId())) {
                it.remove();
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /*单独实现获取好友列表的方法*/

    public void getFriendsList() {
        FriendsManager.getInstance().queryFriends(null, new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                lsUserList.addAll(data);
            }

            @Override
            public void onError(int errorCode, String e) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Matches case-sensitive substrings, first in the friend's remark and then in the nickname
     * looked up in UserRealm. The contains check keeps a friend once when both match, for example
     * remark "Tom" and nickname "Tommy" searched with "Tom".
     */
    public void searchUser(final String sSearch) {
        lsNewFilterUserList.clear();
        lsFilterUserList.clear();
        //获取好友昵称和备注
        Realm realmInstance = CommonRealmProvider.getRealm();
        for (FriendInfoRealm data : lsUserList) {
            String userRemark = data.getRemark();
            if (!TextUtils.isEmpty(userRemark)) {
                if (userRemark.indexOf(sSearch.toString()) != -1) {
                    lsFilterUserList.add(data);
                }
            }
            // Nicknames come from the common Realm, not from FriendInfoRealm, so a friend with no
            // UserRealm row can match on remark only.
            UserRealm userRealm = realmInstance.where(UserRealm.class).equalTo("userId", data.getUserId()).findFirst();
            if (userRealm != null) {
                String userNickName = userRealm.getNickname();
                if (!TextUtils.isEmpty(userNickName)) {
                    if (userNickName.indexOf(sSearch.toString()) != -1) {
                        if (!lsFilterUserList.contains(data)) {
                            lsFilterUserList.add(data);
                        }
                    }
                }
            }
        }

        //把数据适配到用户+群组这样的搜索中
        for (int i = 0; i < lsFilterUserList.size(); i++) {
            UsersForSearchBean bean = new UsersForSearchBean();
            // The user id string is parsed as a long; a non-numeric id throws
            // NumberFormatException and aborts the search.
            bean.setUserId(Long.parseLong(lsFilterUserList.get(i).getUserId()));
            UserRealm userRealm1 = realmInstance.where(UserRealm.class).equalTo("userId", lsFilterUserList.get(i).getUserId()).findFirst();
            if (userRealm1 != null) {
                bean.setIcon(userRealm1.getUserPic());
                bean.setNick(userRealm1.getNickname());
            }

            // An empty remark becomes "" so the click handler's isEmpty check falls back to the
            // nickname.
            if(!TextUtils.isEmpty(lsFilterUserList.get(i).getRemark())){
                bean.setRemark(lsFilterUserList.get(i).getRemark());
            }else{
                bean.setRemark("");
            }

            // The keyword is kept on each bean so the adapter and the detail screen know what was
            // searched.
            bean.setFilter(sSearch);

            lsNewFilterUserList.add(bean);
        }
        oBinding.userTitle.setVisibility(lsNewFilterUserList == null || lsNewFilterUserList.size() == 0 ? View.GONE : View.VISIBLE);

        // Restores check marks: a friend is marked when an entry in mSelectedList has the group id
        // derived from the friend's user id.
        if (!ListUtils.isEmpty(lsNewFilterUserList)) {
            if (mSelectedList == null) {
                mSelectedList = new ArrayList<>();
            }
            for (UsersForSearchBean bean : lsNewFilterUserList) {
                bean.setSelected(false);
                for (MultiFwdBean b : mSelectedList) {
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId());

                    if (b.getGroupId().equals(groupId)) {
                        if (!bean.isSelected()) {
                            bean.setSelected(true);
                        }
                    }
                }
            }

            //1.当搜索数量超过3的时候 ，在最后显示查看更多好友
            List<UsersForSearchBean> lsAddData = new ArrayList<>();
            // With more than three hits, only the first three rows are shown, plus a footer; for 5
            // hits, rows 0 to 2 show and the footer passes all 5 to the detail screen.
            if (lsNewFilterUserList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    lsAddData.add(lsNewFilterUserList.get(i));
                }
                userAddFooterView();

                adpContactAdapter.setItems(lsAddData);
            } else {
                // Hides a footer left from an earlier search by making it GONE and pulling it up
                // by its own height.
                if(userFooterView != null) {
                    userFooterView.setVisibility(View.GONE);
                    userFooterView.setPadding(0, -userFooterView.getHeight(), 0, 0);
                }
                adpContactAdapter.setItems(lsNewFilterUserList);
            }
        } else if (userFooterView != null) {
            userFooterView.setVisibility(View.GONE);
            userFooterView.setPadding(0, -userFooterView.getHeight(), 0, 0);
        }
    }

    /**
     * Matches groups whose name contains the keyword, case-sensitive; rows with an empty name are
     * skipped.
     */
    public void searchGroup(String sSearch) {
        lsFilterGroupList.clear();
        lsNewGroupList.clear();
        //把所有群聊重新添加进匹配的列表中
        for (GroupInfoRealm data : lsGroupList) {
            String sName = data.getGroupName();
            if (!TextUtils.isEmpty(sName)) {
                if (sName.contains(sSearch)) {
                    lsFilterGroupList.add(data);
                }
            }
        }

        //把数据适配到群聊这样的搜索中
        for (int i = 0; i < lsFilterGroupList.size(); i++) {
            GroupForSearchBean bean = new GroupForSearchBean();
            bean.setGroupName(lsFilterGroupList.get(i).getGroupName());
            bean.setGroupId(lsFilterGroupList.get(i).getGroupId());
            bean.setGroupIcon(lsFilterGroupList.get(i).getGroupIcon());
            // The keyword is stored in the group description field of the display bean.
            bean.setGroupDesc(sSearch);
            lsNewGroupList.add(bean);
        }
        oBinding.groupTitle.setVisibility(lsNewGroupList == null || lsNewGroupList.size() == 0 ? View.GONE : View.VISIBLE);
        final List<GroupForSearchBean> lsAddData = new ArrayList<>();

        // lsNewGroupList is never null, so selection restore and display run even with no hits and
        // show an empty adapter.
        if (lsNewGroupList != null) {
            if (mSelectedList == null) {
                mSelectedList = new ArrayList<>();
            }
            for (GroupForSearchBean bean : lsNewGroupList) {
                bean.setSelected(false);
                for (MultiFwdBean b : mSelectedList) {
                    // A group is marked selected when its group id equals an entry's group id in
                    // mSelectedList.
                    if (b.getGroupId().equals(bean.getGroupId())) {
                        if (!bean.isSelected()) {
                            bean.setSelected(true);
                        }
                    }
                }
            }

            // Same three-row cap and footer rule as the user section.
            if (!ListUtils.isEmpty(lsNewGroupList) && lsNewGroupList.size() > 3) {
                //1.当搜索数量超过3的时候 ，在最后显示查看更多群聊
                for (int i = 0; i < 3; ++i) {
                    lsAddData.add(lsNewGroupList.get(i));
                }
                groupAddFooterView();
                addGroupListAdapter.replaceData(lsAddData);
            } else {
                if(groupFooterView != null) {
                    groupFooterView.setVisibility(View.GONE);
                    groupFooterView.setPadding(0, -groupFooterView.getHeight(), 0, 0);
                }
                addGroupListAdapter.replaceData(lsNewGroupList);
            }
        }
    }

    /**
     * Skips message search in multi-forward and message-forward modes; otherwise gets a match
     * count per conversation from IMSDKManager.
     */
    public void searchChats(String filterStr) {
        lsChatsSearch.clear();
        if ("fwd_multi_user_search".equals(mCurrentType) || "listener_type_for_msg_forwrad".equals(mCurrentType)) {
            getCountByKeyWord = null;
        } else {
            getCountByKeyWord = IMSDKManager.getInstance().getCountByKeyWord(filterStr);
        }

        if (getCountByKeyWord != null) {
            for (Map.Entry<Conversation,Long> entry : getCountByKeyWord.entrySet()) {
                chatGroupId = entry.getKey().getGroupId();
                chatGroupType = entry.getKey().getGroupType();
                chatValue = entry.getValue();

                // Type 1 is a one-to-one conversation: the user id is parsed from the group key,
                // and the name and picture come from the loaded UserRealm.
                if (entry.getKey().getGroupType() == 1){
                    long userId = ChatUnreadHelper.getInstance().parseGroupKey(entry.getKey().getGroupId());
                    UserInfoRepository.getInstance().loadUserRealm(userId, new ResultSubscriber<UserRealm>() {
                        @Override
                        public void onSuccess(UserRealm userRealm) {
                            ChatsForSearchBean bean1 = new ChatsForSearchBean();
                            bean1.setGroupName(userRealm.getNickname());
                            bean1.setGroupPic(userRealm.getUserPic());
                            bean1.setGroupId(chatGroupId);
                            bean1.setGroupType(chatGroupType);
                            // For a count of 1, the first message matching the keyword supplies
                            // the ids and the body, so a tap can open the chat at it. A count of 7
                            // shows "7" followed by the related-records text, and a count of 0
                            // leaves these fields unset.
                            if (chatValue > 0){
                                if (chatValue ==  1){
                                    List<XMessage> lsMessage = IMSDKManager.getInstance().getMessageListByKeyWord(chatGroupId,filterStr);
                                    bean1.setMsgId(lsMessage.get(0).getMsgSeqId());
                                    bean1.setMessageId(lsMessage.get(0).getMsgId());
                                    bean1.setChatsNum(lsMessage.get(0).getMsgBody());
                                    bean1.setChatsCount(1);
                                } else {
                                    bean1.setChatsNum(chatValue + "条相关记录");
                                    bean1.setChatsCount(chatValue);
                                }
                            }
                            // Each bean is appended to lsChatsSearch, the list that the adapter
                            // and the footer's detail screen read.
                            lsChatsSearch.add(bean1);
                        }

                        @Override
                        public void onError(int errorCode, String e) {
                            // A failed load adds no bean and recomputes the result and no-result
                            // layouts.
                            listEmpty();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            listEmpty();
                        }
                    });
                } else if (entry.getKey().getGroupType() == 2) {
                    // Type 2 is a group conversation, and its details come from GroupInfoHelper.
                    GroupInfoHelper.getInstance().loadGroupInfo(entry.getKey().getGroupId(), new ResultSubscriber<GroupInfoBody>() {
                        @Override
                        public void onSuccess(GroupInfoBody groupInfoBody) {
                            ChatsForSearchBean bean1 = new ChatsForSearchBean();
                            // Uses the group name, falling back to groupChatName when the name is
                            // empty.
                            bean1.setGroupName(TextUtils.isEmpty(groupInfoBody.groupName)?
                                    groupInfoBody.groupChatName:groupInfoBody.groupName);
                            bean1.setGroupPic(groupInfoBody.groupIcon);
                            bean1.setGroupId(chatGroupId);
                            bean1.setGroupType(chatGroupType);

                            // Same one-match and many-match rule as the one-to-one branch.
                            if (chatValue > 0) {
                                if (chatValue == 1) {
                                    List<XMessage> lsMessage = IMSDKManager.getInstance().getMessageListByKeyWord(chatGroupId,filterStr);
                                    bean1.setChatsNum(lsMessage.get(0).getMsgBody());
                                    bean1.setMsgId(lsMessage.get(0).getMsgSeqId());
                                    bean1.setMessageId(lsMessage.get(0).getMsgId());
                                    bean1.setChatsCount(1);
                                } else {
                                    bean1.setChatsNum(chatValue + "条相关记录");
                                    bean1.setChatsCount(chatValue);
                                }
                            }
                            lsChatsSearch.add(bean1);
                        }

                        @Override
                        public void onError(int errorCode, String e) {
                            listEmpty();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            listEmpty();
                        }
                    });
                }
            }
        } else {
            // With chat search skipped, the chats title follows whatever lsChatsSearch holds, and
            // the empty state is computed here as well.
            if (lsChatsSearch == null || lsChatsSearch.size() == 0) {
                oBinding.chatsTitle.setVisibility(View.GONE);
            } else {
                oBinding.chatsTitle.setVisibility(View.VISIBLE);
            }
            listEmpty();
        }

        if (lsChatsSearch == null || lsChatsSearch.size() == 0) {
            oBinding.chatsTitle.setVisibility(View.GONE);
        } else {
            oBinding.chatsTitle.setVisibility(View.VISIBLE);
        }

        // Stamps the keyword on every chat bean; the row click passes it to the detail list for
        // the second search.
        for (int i = 0; i < lsChatsSearch.size(); i++) {
            lsChatsSearch.get(i).setFilterStr(filterStr);
        }
        List<ChatsForSearchBean> lsAddData = new ArrayList<>();
        // Same three-row cap and footer rule as the other sections, applied to the chat beans.
        if (!ListUtils.isEmpty(lsChatsSearch) && lsChatsSearch.size() > 3) {
            for (int i = 0; i < 3; i++) {
                lsAddData.add(lsChatsSearch.get(i));
            }
            chatsAddFooterView();
            adpChats.setData(lsAddData);
        } else {
            if(chatsFooterView != null) {
                chatsFooterView.setVisibility(View.GONE);
                chatsFooterView.setPadding(0, -chatsFooterView.getHeight(), 0, 0);
            }
            adpChats.setData(lsChatsSearch);
        }
        listEmpty();
    }
    /**
     * Removes the previous footer before inflating a new one, so the list never carries two
     * footers after repeated searches.
     */
    private void userAddFooterView(){
        if(userFooterView != null){
            oBinding.userList.removeFooterView(userFooterView);
        }

        userFooterView  = LayoutInflater.from(this).inflate(R.layout.im_commom_listview_footer_tip,
                null,false);
        TextView mTv = userFooterView.findViewById(R.id.common_footer_tip_tv);
        mTv.setText("查看更多好友");
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this,
                        UserAndGroupLocalSearchDetailActivity.class);
                // searchType 1 tells the detail screen to show friends; the full bean list, the
                // current selection and the mode go with it.
                intent.putExtra("searchType",1);
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                intent.putExtra("listener_type", mCurrentType);
                intent.putExtra("lsFilterUserList", (Serializable) lsNewFilterUserList);

                // The original extras are merged last, so any key with the same name in them, such
                // as listener_type, replaces the value put above.
                if (bundle != null){
                    intent.putExtras(bundle);
                }
                // The detail screen's answer is handled in onActivityResult under MULTI_FWD_CODE.
                startActivityForResult(intent,MULTI_FWD_CODE);
            }
        });
        oBinding.userList.addFooterView(userFooterView);
    }

    private void groupAddFooterView(){
        if(groupFooterView != null){
            oBinding.groupList.removeFooterView(groupFooterView);
        }

        groupFooterView  = LayoutInflater.from(this).inflate(R.layout.im_commom_listview_footer_tip,
                null,false);
        TextView mTv = groupFooterView.findViewById(R.id.common_footer_tip_tv);
        mTv.setText("查看更多群聊");
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this,
                        UserAndGroupLocalSearchDetailActivity.class);
                // searchType 2 selects the group view of the detail screen and passes the full
                // group bean list.
                intent.putExtra("searchType",2);
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                intent.putExtra("listener_type", mCurrentType);
                intent.putExtra("lsNewGroupList", (Serializable) lsNewGroupList);

                if (bundle != null){
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent,MULTI_FWD_CODE);
            }
        });
        oBinding.groupList.addFooterView(groupFooterView);
    }

    private void chatsAddFooterView(){
        if(chatsFooterView != null){
            oBinding.chatsList.removeFooterView(chatsFooterView);
        }

        chatsFooterView  = LayoutInflater.from(this).inflate(R.layout.im_commom_listview_footer_tip,
                null,false);
        TextView mTv = chatsFooterView.findViewById(R.id.common_footer_tip_tv);
        mTv.setText("查看更多聊天记录");
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this,
                        UserAndGroupLocalSearchDetailActivity.class);
                // searchType 3 shows all chat hits; it is started without a request code, so
                // nothing comes back from it.
                intent.putExtra("searchType",3);
                intent.putExtra("lsChatsSearch", (Serializable) lsChatsSearch);
                startActivity(intent);
            }
        });
        oBinding.chatsList.addFooterView(chatsFooterView);
    }

    /**
     * The confirmation text uses the nickname even when a remark exists; forward mode uses the
     * forward wording, and any other mode uses the share wording.
     */
    private void forward(UsersForSearchBean oContact) {
        String name = oContact.getNick();
        showForwardDialog("listener_type_for_msg_forwrad".equals(mCurrentType) ?
                getString(R.string.confirm_forward_to,
                        name) :
                getString(R.string.im_confirm_share_to, name), 1,
                IMSDKManager.getInstance().getGroupIdBySuc(oContact.getUserId()));
    }


    /**
     * Groups forward with type 2 and their own group id, with the same choice of wording as for
     * friends.
     */
    private void forward(GroupForSearchBean oGroup) {
        String name = oGroup.getGroupName();
        showForwardDialog("listener_type_for_msg_forwrad".equals(mCurrentType) ? getString(R.string
                .confirm_forward_to, name)
                        : getString(R.string
                        .im_confirm_share_to, name), 2,
                oGroup.getGroupId());
    }

    /**
     * Confirming either sends the content described by the JSON in mMsgExtra or forwards existing
     * messages, then returns RESULT_OK and finishes; cancelling leaves the screen open.
     */
    public void showForwardDialog(String sMessage, final int type, final String groupId) {
        GCommonDialog.Builder builder = new GCommonDialog.Builder(this);
        builder.setContent(sMessage)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // Gson returns null for a null JSON string, so with no listener_extra the
                        // code falls back to forwarding message ids.
                        ForwardMsgExtra extra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                        if (extra != null) {
                            ChatUseCase codechatUseCase = IMModule.getInstance()
                                    .getUserCaseManager().obtainUseCase(ChatUseCase.class);
                            // Four extra types are handled: picture, video, onShare and
                            // merge_forward. Any other type sends nothing but still returns
                            // RESULT_OK and finishes.
                            if ("picture".equals(extra.getType())) {
                                // Pictures are sent only when the list is non-empty.
                                if (!ListUtils.isEmpty(extra.getPicList())) {
                                    codechatUseCase.sendToGroupMembers(groupId, type, extra.getPicList(), false);
                                }
                            } else if ("video".equals(extra.getType())) {
                                Uri uri = Uri.fromFile(new File(extra.getFilePath()));
                                if (uri != null) {
                                    codechatUseCase.sendVideoMessage(groupId, type, false, uri, extra.getLen(), extra.getFileName(), extra.getFilePath(), extra.getThumbPath());
                                }
                            } else if ("onShare".equals(extra.getType())) {
                                codechatUseCase.sendFavorite(groupId, type, extra.getImShareBase());
                            } else if ("merge_forward".equals(extra.getType())) {
                                codechatUseCase.sendForwardMessage(groupId, type, extra.getMultiFwdMsgExtra());
                            }
                        } else {
                            // Several ids are forwarded one by one from sForwardGroupId to the
                            // chosen chat; otherwise the single sForwardMsgId is forwarded.
                            if(!ListUtils.isEmpty(mMsgIds)) {
                                for (String msgId : mMsgIds) {
                                    ChatMessageManager.getInstance().forwardMessage(msgId, sForwardGroupId, groupId,
                                            type);
                                }
                                setResult(RESULT_OK);
                            } else {
                                ChatMessageManager.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, groupId, type);
                            }
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                }).build().show();
    }

    /**
     * Request code shared by the user and group footers when they start the detail screen.
     */
    public static final int MULTI_FWD_CODE = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK carries the detail screen's updated selection up to this screen's caller, and
        // FWD_RESULT_OK means the forward already ran there, so only RESULT_OK is returned. A
        // cancel simply closes this screen; any other result code leaves it open.
        if (requestCode == MULTI_FWD_CODE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                mSelectedList = data.getParcelableArrayListExtra("current selected data");
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);

                setResult(RESULT_OK, intent);
                finish();
            } else if (resultCode == UserAndGroupLocalSearchDetailActivity.FWD_RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }else if(resultCode == RESULT_CANCELED) {
                finish();
            }
        }

    }
}
