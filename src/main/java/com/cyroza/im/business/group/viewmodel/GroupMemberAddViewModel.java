/*
 * Backs a screen for picking friends or group members, whose behaviour is chosen by the static
 * CommonConstants.mode. At onCreate the mode picks the data source. Create mode loads local
 * friends. Add mode loads group members and then local friends, and marks friends who are already
 * members as unselectable. add_group_member mode lists the group's own members for a multi-person
 * call. Every source is turned into the shared items list that the adapter binds to, and each bean
 * keeps its own checked flag. Taps, EventBus select events and strip deletions all check the
 * maxCount limit before they update the selection strip and title-bar count. The title bar's
 * finish callback then creates a group, invites members, or starts or updates a call.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.CommonConstants;
import cn.com.cyroza.dalmevan.utils.PinYinUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.friend.GroupMemberMapper;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrDeleteGroupMember;
import com.cyroza.im.business.group.bean.CreateGroupRepBody;
import com.cyroza.im.business.group.bean.CreateGroupReq;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.helper.GroupChatHelper;
import com.cyroza.im.message.GroupInfoUpdateListener;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.uikit.GroupCallHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.rtc.model.GMVideoUserInfo;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.ixtero.MApi;
import com.mx.fendarel.RouteSubscribe;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The recycler and title-bar proxies, groupId and the pre-selection setters are read while
 * onCreate runs or while its loads finish, so the host should supply them before onCreate. cancel
 * must be called on teardown to unregister the group listener.
 */
public class GroupMemberAddViewModel extends GBaseLifecycleViewModel {

    //视频通话前端类对象
    ChatInfo mChatInfo;
    /**
     * In add_group_member mode, true starts a new call through a fresh GroupCallHelper and false
     * only updates the members of the current call.
     */
    private boolean mIscreat;
    //重新拨打视频或者语音
    private boolean mIsvideo;
    //默认选中的用户id
    private long selectId;
    /**
     * Chooses the invite path in addMembers: 2 sends an invite-confirmation request after a
     * dialog, and any other value invites directly. It starts at 1 and groupUpdateListener
     * refreshes it whenever the group info changes.
     */
    private int mValidate = 1;

    /**
     * setUpProxy turns pull-to-refresh off, and onSideBarTouch uses this proxy to scroll to a
     * letter section.
     */
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();

    /**
     * This proxy and titleBarProxy are injected by the host and dereferenced in setUpProxy, so
     * both must be non-null before onCreate runs.
     */
    private SelectFriendsRecycleProxy recyclerProxy;
    private SelectFriendTitleBarProxy titleBarProxy;

    /**
     * Friend list offered to search. translateData copies into this list, while translateAddData
     * swaps in the caller's list reference.
     */
    private List<FriendInfoRealm> friends = new ArrayList<>();
    /**
     * Ids to pre-check once the create-mode friend list loads; translateExitUser compares them as
     * decimal strings.
     */
    private List<String> exitUser;

    /**
     * Ids dropped from items by filterShieldUser in the dynamic select modes; null removes nobody.
     */
    private List<String> mShieldIdList;

    /**
     * Group members captured in add mode; getExistMemberIds returns an empty list until this is
     * set.
     */
    private List<GroupMemberRealm> existMembers;
    /**
     * User ids that stay unselectable in add_group_member mode. setVideoIds ignores null or empty
     * input, so the previous ids remain.
     */
    private List<String> video_ids = new ArrayList<>();
    /**
     * Created lazily on the first initAddData with the groupId known at that moment, and destroyed
     * in cancel.
     */
    private GMemberTask mGMemberTask;

    /**
     * False while a load is running, so getDefaultViewVisibility hides the empty view instead of
     * showing it over a loading list.
     */
    private boolean showDefaultView = true;
    private String groupId;
    /**
     * While maxCount is left at 0, the first selection in a limited mode already gives a count of
     * 1 > 0 and is rejected.
     */
    private int maxCount;  //可选人数上限

    /**
     * The list the adapter binds to. Each load clears and refills this same instance, and
     * selection counts are found by scanning each bean's checked flag.
     */
    private List<SelectFriendViewBean> items = new ArrayList<>();

    public int getValidate() {
        return mValidate;
    }

    public void setValidate(int validate) {
        this.mValidate = validate;
    }

    public void setChatInfo(ChatInfo mChatInfo) {
        this.mChatInfo = mChatInfo;
    }

    public void setIscreat(boolean iscreat) {
        this.mIscreat = iscreat;
    }

    public void setIsvideo(boolean isvideo) {
        this.mIsvideo = isvideo;
    }

    /**
     * Copies each checked bean's id, nick and icon into a call user, in list order. The result is
     * empty when nothing is checked.
     */
    private ArrayList<GMVideoUserInfo> addMembersToVideo() {
        ArrayList<GMVideoUserInfo> users = new ArrayList<>();
        for (SelectFriendViewBean bean : items) {
            if (bean.isChecked()) {
                GMVideoUserInfo user = new GMVideoUserInfo();
                user.setUid(bean.getUserId());
                user.setUserName(bean.getNick());
                user.setAvatarUrl(bean.getIcon());
                users.add(user);
            }
        }
        return users;
    }

    //右边字母的点击事件
    public void onSideBarTouch(String position) {
        //获取要置顶的项在adapter中的位置
        int p = -1;
        // Linear search for the first bean whose first letter matches. Since items is sorted by
        // letter, that bean is the top of the section.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(position, items.get(i).getFirstLetter())) {
                p = i;
                break;
            }
        }
        if (p != -1) {
            //加上列表头部的偏移量
            p += 2;
            // Example: if the first "C" row is at index 5, the list scrolls to adapter position 7.
            // A letter with no rows leaves p at -1, and nothing scrolls.
            ptrRecyclerViewProxy.scrollToPositionWithOffset(p, 0);
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // setUpProxy runs before any load, so the delete and finish listeners are attached before
        // rows can be selected.
        super.onCreate(bundle);
        setUpProxy();
        // Modes other than these three load nothing here, so items stays empty (for example in
        // delete mode).
        if (CommonConstants.mode == CommonConstants.SelectMode.create) {
            initCreateData();
        } else if (CommonConstants.mode == CommonConstants.SelectMode.add) {
            initAddData();
        } else if (CommonConstants.mode == CommonConstants.SelectMode.add_group_member) {
            initAddData();
        }
        // Registered in every mode and removed only in cancel.
        GroupChatHelper.getInstance().addGroupInfoListener(groupUpdateListener);
    }

    private void initAddData() {
        // Hides the empty view until one of the callbacks below finishes the load.
        showDefaultView = false;
        if (getContext() instanceof GBaseActivity) {
            ((GBaseActivity) getContext()).showLoadingDialog();
        }
        if (mGMemberTask == null) {
            mGMemberTask = new GMemberTask(getContext(), groupId);
        }
        // Both localData and updateData rebuild items from scratch through handleData, so a later
        // update replaces the rows from an earlier local load.
        mGMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {

            /**
             * 更新本地数据
             *
             * @param dataSource
             */
            @Override
            public void localData(List<GroupMemberRealm> dataSource) {
                handleData(dataSource);
            }

            /**
             * 更新
             *
             * @param dataSource
             */
            @Override
            public void updateData(List<GroupMemberRealm> dataSource) {
                handleData(dataSource);
            }

            /**
             * 没数据更新
             */
            @Override
            public void noUpdate() {
                // No newer data: the loading dialog closes and the empty view is allowed again,
                // but items is left unchanged.
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                showDefaultView = true;
            }
        });
    }

    private void handleData(List<GroupMemberRealm> list) {
        // The call-member list comes only from the group's own members, so the friend list is
        // never queried.
        if (CommonConstants.mode == CommonConstants.SelectMode.add_group_member) {
            handleGroupMember(list);
            return;
        }
        // Add mode needs friends plus the member list. Every outcome of the query closes the
        // loading dialog and re-enables the empty view.
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendList) {
                // A null friend list leaves items unchanged, but the dialog still closes.
                if (friendList != null) {
                    translateAddData(friendList, list);
                }
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                showDefaultView = true;
            }

            @Override
            public void onError(int errorCode, String message) {
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                showDefaultView = true;
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getContext() instanceof GBaseActivity) {
                    ((GBaseActivity) getContext()).dismissLoadingDialog();
                }
                showDefaultView = true;
            }
        });
    }

    public void setVideoIds(List<String> list) {
        // Null or empty input keeps the earlier ids instead of clearing them.
        if (list == null || list.isEmpty()) {
            return;
        }
        video_ids.clear();
        video_ids.addAll(list);
    }

    public List<String> getVideoIds() {
        return video_ids;
    }

    private void handleGroupMember(List<GroupMemberRealm> dataSource) {
        // A rebuild, so rows from an earlier local load do not remain alongside newer data.
        items.clear();
        String lastLetter = "";
        SelectFriendViewBean bean;
        List<String> letters= new ArrayList<>();
        for (GroupMemberRealm groupMemberRealm : dataSource) {

            // The current user never appears as a selectable call member.
            if (CommonConfig.isSelf(groupMemberRealm.getUserId())) {
                continue;
            }

            bean = new SelectFriendViewBean();
            // The index letter comes from the pinyin of the nickname, so member rows sort and
            // group by that letter.
            bean.setFirstLetter(PinYinUtils.getFirstLetter(groupMemberRealm.getNickname()));
            bean.setIcon(groupMemberRealm.getUserPic());
            // Member ids arrive as strings and must be decimal numbers; anything else makes
            // parseLong throw.
            bean.setUserId(Long.parseLong(groupMemberRealm.getUserId()));
            bean.setNick(groupMemberRealm.getNickname());
            bean.setRemark(groupMemberRealm.getNickname());

            //记录上一个字母，在adapter中设置是否需要显示字母索引
            boolean sameAsLast = TextUtils.equals(bean.getFirstLetter(), lastLetter);
            bean.setShowLetter(!sameAsLast);
            lastLetter = bean.getFirstLetter();
            // Members already listed in video_ids are shown but cannot be selected.
            bean.setCanSelect(!video_ids.contains(groupMemberRealm.getUserId()));
            items.add(bean);
        }
        if (getContext() instanceof GroupMemberAddActivity) {
            ((GroupMemberAddActivity) getContext()).setIndexArray(letters);
        }
        // friendsComparator orders rows with letters ascending, then empty letters, then "#".
        // Collections.sort is stable, so members with the same letter keep their source order.
        Collections.sort(items, friendsComparator);
        lastLetter = "";
        // Section headers are recomputed on the sorted order. For example, letters A, A, B give
        // headers true, false, true. The same pass collects each distinct non-empty letter in
        // display order.
        for (SelectFriendViewBean item : items) {
            item.setShowLetter(!TextUtils.equals(item.getFirstLetter(), lastLetter));
            lastLetter = item.getFirstLetter();
            if (!TextUtils.isEmpty(item.getFirstLetter()) && !letters.contains(item.getFirstLetter())) {
                letters.add(item.getFirstLetter());
            }
        }
        ((GroupMemberAddActivity) getContext()).setIndexArray(letters);
        if (getContext() instanceof GBaseActivity) {
            ((GBaseActivity) getContext()).dismissLoadingDialog();
        }
        showDefaultView = true;
        // The empty view is re-enabled before notifying, so an empty member list shows it.
        notifyChange();
    }

    private void initCreateData() {
        // Create mode has no loading dialog. On error or failure items stays empty, and the empty
        // view shows because showDefaultView keeps its default of true.
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendList) {
                if (friendList != null) {
                    translateData(friendList);
                }
            }

            @Override
            public void onError(int errorCode, String message) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Returns GONE during a load. Otherwise delete mode always returns VISIBLE, and other modes
     * return VISIBLE only when items is empty.
     */
    public int getDefaultViewVisibility() {
        if (showDefaultView) {
            if (CommonConstants.mode == CommonConstants.SelectMode.delete) {
                return View.VISIBLE;
            }
            return items.size() == 0 ? View.VISIBLE : View.GONE;
        }
        return View.GONE;
    }

    private void createGroupChat() {
        // Offline, only a toast is shown and no request is built.
        if (!NetworkUtils.isNetworkAvailable(getContext())){
            ToastUtil2.showToast(getContext(), R.string.im_network_unavailable);
            return;
        }
        CreateGroupReq req = new CreateGroupReq();
        req.groupChatType = 0;
        req.groupName = "";
        // Handles a request bean that may or may not already hold a members list, so the list ends
        // up empty before filling.
        if (req.members == null) {
            req.members = new ArrayList<>();
        } else {
            req.members.clear();
        }
        // Each checked row becomes one member carrying the nickname and numeric id.
        for (SelectFriendViewBean bean: items) {
            if (bean.isChecked()) {
                CreateGroupReq.Member member;
                member = new CreateGroupReq.Member();
                member.nickname = bean.getNick();
                member.userId = bean.getUserId();
                req.members.add(member);
            }
        }
        // With exactly one person checked, no group is created. The IM SDK supplies a group id for
        // that user, chat room type 1 opens with it, and the picker closes.
        if (req.members.size() == 1) {
            long userid = req.members.get(0).userId;
            String groupid = IMSDKManager.getInstance().getGroupIdBySuc(userid);
            ChatRoomLauncher.openGroupChatRoom(getContext(), 1, groupid);
            ((GBaseActivity) getContext()).finish();
            return;
        }

        // Builds the create-group call on the IM base URL service. The request is only sent at
        // enqueue below, after the loading dialog is shown.
        Call<IMBaseRep<CreateGroupRepBody>> call = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).createGroup(req);
        if (getContext() instanceof GroupMemberAddActivity) {
            ((GroupMemberAddActivity) getContext()).showLoadingDialog("准备开始聊天", false);
        }
        call.enqueue(new CallbackV2<IMBaseRep<CreateGroupRepBody>>() {

            @Override
            protected void onSuccess(Response<IMBaseRep<CreateGroupRepBody>> response, Retrofit retrofit) {

                // The loading dialog is closed first in all three outcomes.
                if (getContext() instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                }
                IMBaseRep rep = response.body();

                // Success needs code 0 and a non-null data body. The new group id then opens chat
                // room type 2 and the picker closes.
                if (rep != null && rep.getCode() == 0 && rep.data != null) {
                    CreateGroupRepBody res = (CreateGroupRepBody) rep.data;
                    ChatRoomLauncher.openGroupChatRoom(getContext(), 2, res.groupId);
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                } else {
                    // Otherwise the server message is shown, or a generic network message when the
                    // body is null.
                    ToastUtil2.showToast(getContext(), rep != null ? rep.getMessage()
                            : getContext().getString(R.string.comm_request_network_unavaliable));
                }
            }

            @Override
            protected void onError(int code, String error, Retrofit retrofit) {
                if (getContext() instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                }
                ToastUtil2.showToast(getContext(), error);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getContext() instanceof GroupMemberAddActivity) {
                    ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                }
                ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

    /**
     * Guards the add-mode finish button against a second invite while one is pending. It is
     * cleared in every callback of both invite paths and when the confirm dialog is cancelled.
     */
    private boolean isAdding = false;

    /**
     * Sends the checked rows as an invite for groupId, choosing the direct or the confirmation
     * path by mValidate.
     */
    private void addMembers() {
        if (!NetworkUtils.isNetworkAvailable(getContext())){
            ToastUtil2.showToast(getContext(), R.string.im_network_unavailable);
            return;
        }
        // Set only after the network check, so an offline tap does not lock the button.
        isAdding = true;
        AddOrDeleteGroupMember addMember = new AddOrDeleteGroupMember();
        addMember.groupId = groupId;
        addMember.members = new ArrayList<>();
        // Each checked row becomes an invite entry with id, user type and nickname.
        for (SelectFriendViewBean bean: items) {
            if (bean.isChecked()) {
                AddOrDeleteGroupMember.InviteMember member;
                member = new AddOrDeleteGroupMember.InviteMember();
                member.userId = bean.getUserId();
                member.userType = bean.getUserType();
                member.nickname = bean.getNick();
                addMember.members.add(member);
            }
        }

        // With invite confirmation on, a dialog explains that a request must go to the group
        // owner. Nothing is sent unless the positive button is tapped.
        if (mValidate == 2) {
            new GCommonDialog.Builder(getContext())
                    .setContent("群主已启用“群聊邀请确认”，邀请朋友进群需向群主发送群聊邀请")
                    .setPositiveName("发送")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).invertJoinGroupByValidate(addMember).enqueue(new CallbackV2<NoDataResponse>() {
                                @Override
                                protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                                    isAdding = false;
                                    // Code 0 closes the dialog and finishes the picker, but only
                                    // when the host is GroupMemberAddActivity.
                                    if (response != null && response.body() != null && response.body().getCode() == 0) {
                                        if (getContext() instanceof GroupMemberAddActivity) {
                                            ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                                            ((Activity) getContext()).finish();
                                        }
                                    } else if (response != null && response.body() != null) {
                                        // Code 10 shows its server message in a dialog that must
                                        // be acknowledged; any other non-zero code shows a toast.
                                        if (response.body().getCode() != 10) {
                                            ToastUtil2.showToast(getContext(), response.body().getMessage());
                                        } else {
                                            new GCommonDialog.Builder(getContext())
                                                    .setContent(response.body().getMessage())
                                                    .setPositiveName("我知道了")
                                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                        @Override
                                                        @SensorsDataInstrumented
                                                        public void onClick(View v) {
                                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                        }
                                                    })
                                                    .build().show();
                                        }
                                    } else {
                                        // A null response or body falls back to the generic
                                        // network message.
                                        ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                                    }
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    // The base failure handling runs first, then the flag is
                                    // cleared and a generic message is shown.
                                    super.onFailure(throwable);
                                    isAdding = false;
                                    ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                                }

                                @Override
                                protected void onError(int code, String error, Retrofit retrofit) {
                                    isAdding = false;
                                    ToastUtil2.showToast(getContext(), error);
                                }
                            });
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setNegativeName("取消")
                    .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Cancelling clears the flag so the finish button works again.
                            isAdding = false;
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .build().show();
        } else {
            // Direct invite with no confirmation dialog; the result handling mirrors the
            // confirmation path except for the code-10 dialog.
            MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).inviteMembers(addMember).enqueue(new CallbackV2<NoDataResponse>() {
                @Override
                protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                    isAdding = false;
                    if (response != null && response.body() != null && response.body().getCode() == 0) {
                        if (getContext() instanceof GroupMemberAddActivity) {
                            ((GroupMemberAddActivity) getContext()).dismissLoadingDialog();
                            ((Activity) getContext()).finish();
                        }
                    } else if (response != null && response.body() != null) {
                        ToastUtil2.showToast(getContext(), response.body().getMessage());
                    } else {
                        ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // The base failure handling runs and the flag is cleared; no extra toast is
                    // shown on this path.
                    super.onFailure(throwable);
                    isAdding = false;
                }

                @Override
                protected void onError(int code, String error, Retrofit retrofit) {
                    ToastUtil2.showToast(getContext(), error);
                    isAdding = false;
                }
            });
        }
    }

    /**
     * Orders friends by first letter: letters ascending, then empty letters, then "#". For
     * example, B, #, empty, A sorts to A, B, empty, #.
     */
    private Comparator<FriendInfoRealm> comparator = new Comparator<FriendInfoRealm>() {
        @Override
        public int compare(FriendInfoRealm lhs, FriendInfoRealm rhs) {
            if ("#".equals(lhs.getFirstLetter()) && "#".equals(rhs.getFirstLetter())) {
                return 0;
            } else if ("#".equals(lhs.getFirstLetter()) && !"#".equals(rhs.getFirstLetter())) {
                return 1;
            } else if (!"#".equals(lhs.getFirstLetter()) && "#".equals(rhs.getFirstLetter())) {
                return -1;
            } else if (TextUtils.isEmpty(lhs.getFirstLetter())) {
                return TextUtils.isEmpty(rhs.getFirstLetter()) ? 0 : 1;
            } else if (TextUtils.isEmpty(rhs.getFirstLetter())) {
                return -1;
            } else {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        }
    };

    /**
     * Same ordering rules as comparator, applied to display beans when member rows are sorted.
     */
    private Comparator<SelectFriendViewBean> friendsComparator = new Comparator<SelectFriendViewBean>() {
        @Override
        public int compare(SelectFriendViewBean lhs, SelectFriendViewBean rhs) {
            if ("#".equals(lhs.getFirstLetter()) && "#".equals(rhs.getFirstLetter())) {
                return 0;
            } else if ("#".equals(lhs.getFirstLetter()) && !"#".equals(rhs.getFirstLetter())) {
                return 1;
            } else if (!"#".equals(lhs.getFirstLetter()) && "#".equals(rhs.getFirstLetter())) {
                return -1;
            } else if (TextUtils.isEmpty(lhs.getFirstLetter())) {
                return TextUtils.isEmpty(rhs.getFirstLetter()) ? 0 : 1;
            } else if (TextUtils.isEmpty(rhs.getFirstLetter())) {
                return -1;
            } else {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        }
    };

    /**
     * Builds the create-mode list. Friends are sorted, self is skipped, selectId is pre-checked,
     * shielded users are removed, and exitUser ids are pre-checked, in that order.
     */
    private void translateData(List<FriendInfoRealm> dataSource) {
        // Sorts the caller's list in place before copying it into friends.
        Collections.sort(dataSource, comparator);
        items.clear();
        friends.clear();
        friends.addAll(dataSource);

        getAllLetters(dataSource);

        String lastLetter = "";
        SelectFriendViewBean bean;
        // An empty user code gives 0, so only a friend whose id is 0 would be skipped as self.
        long userId = TextUtils.isEmpty(CommonConfig.getUserCode()) ? 0 : Long.parseLong(CommonConfig.getUserCode());

        for (FriendInfoRealm friend : dataSource) {
            bean = new SelectFriendViewBean(friend);

            // Self is skipped before the header tracking, so self never affects which rows show a
            // letter.
            if (userId == bean.getUserId()) {
                continue;
            }

            //记录上一个字母，在adapter中设置是否需要显示字母索引
            boolean sameAsLast = TextUtils.equals(bean.getFirstLetter(), lastLetter);
            bean.setShowLetter(!sameAsLast);
            lastLetter = bean.getFirstLetter();

            //选中id 默认选中
            if (selectId == bean.getUserId()) {
                bean.setChecked(true);
                recyclerProxy.addSelectedFriend(bean);
                titleBarProxy.increaseSelectedCount();
            }
            items.add(bean);
        }
        // Exit users are pre-checked only after shield filtering, so a shielded id is never
        // pre-checked through exitUser.
        filterShieldUser();
        translateExitUser(exitUser);
        notifyChange();
    }

    /**
     * Builds the add-mode list. Every friend is shown, but friends already in the group are made
     * unselectable.
     */
    private void translateAddData(List<FriendInfoRealm> dataSource, List<GroupMemberRealm> groupMembers) {
        items.clear();
        this.existMembers = groupMembers;
        this.friends = dataSource;
        Collections.sort(dataSource, comparator);

        // Member ids are collected once, so each friend needs only one contains check.
        List<String> existIds = new ArrayList<>(); //存储群组成员id，便于判断
        for (GroupMemberRealm groupMemberRealm : groupMembers) {
            existIds.add(groupMemberRealm.getUserId());
        }

        String lastLetter = "";
        SelectFriendViewBean bean;
        for (FriendInfoRealm friend : dataSource) {
            bean = new SelectFriendViewBean(friend);

            //记录上一个字母，在adapter中设置是否需要显示字母索引
            boolean sameAsLast = TextUtils.equals(bean.getFirstLetter(), lastLetter);
            bean.setShowLetter(!sameAsLast);
            lastLetter = bean.getFirstLetter();

            // A friend whose id appears among the member ids stays visible but cannot be checked.
            bean.setCanSelect(!existIds.contains(friend.getUserId()));

            items.add(bean);
        }
        Collections.sort(dataSource, comparator);
        getAllLetters(dataSource);
        notifyChange();
    }

    /**
     * Collects distinct non-empty first letters in list order. A sorted list gives, for example,
     * A, C, # for the side index.
     */
    private void getAllLetters(List<FriendInfoRealm> list) {
        List<String> letters = new ArrayList<>();
        for (FriendInfoRealm friend : list) {
            if (!TextUtils.isEmpty(friend.getFirstLetter()) && !letters.contains(friend.getFirstLetter())) {
                letters.add(friend.getFirstLetter());
            }
        }
        if (getContext() instanceof GroupMemberAddActivity) {
            ((GroupMemberAddActivity) getContext()).setIndexArray(letters);
        }
    }

    /**
     * Returns the member ids loaded in add mode, or an empty list in other modes.
     */
    public ArrayList<String> getExistMemberIds() {
        ArrayList<String> ids = new ArrayList<>();
        if (existMembers != null) {
            for (GroupMemberRealm groupMemberRealm: existMembers) {
                ids.add(String.valueOf(groupMemberRealm.getUserId()));
            }
        }
        return ids;
    }

    /**
     * Returns the ids of the checked rows as decimal strings, in display order.
     */
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (SelectFriendViewBean friend : items) {
            if (friend.isChecked()) {
                ids.add(String.valueOf(friend.getUserId()));
            }
        }
        return ids;
    }

    /**
     * Toggles the row with this id, reverts the toggle when a mode limit is exceeded, and
     * otherwise syncs the strip and the count. An unknown id or an empty list changes nothing.
     */
    public void setAddSelect(long id) {
        if (items.size() > 0) {
            for (SelectFriendViewBean bean : items) {
                if (bean.getUserId() == id) {

                    if (bean.isChecked()) {
                        bean.setChecked(false);
                    } else {
                        bean.setChecked(true);
                    }

                    // The new state is captured before any revert, so the invite-limit check below
                    // applies only to selections.
                    boolean isSelect = bean.isChecked();
                    //如果限制人数，则选择后实时判断
                    if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select && getCheckedCount() > maxCount) {
                        bean.setChecked(false);
                        setItemLimit();
                        ToastUtil2.showToast(getContext(), getContext().getResources().getString(R.string.friend_selected_limited));
                        return;
                    }
                    //建群或邀请成员时的人数上限判断
                    if ((CommonConstants.mode == CommonConstants.SelectMode.create || CommonConstants.mode == CommonConstants.SelectMode.add || CommonConstants.mode == CommonConstants.SelectMode.add_group_member || CommonConstants.mode == CommonConstants.SelectMode.add_validate) && isSelect) {
                        // Same limit for create and invite modes, but a dialog explains it and a
                        // separate over-limit flag is set.
                        if (getCheckedCount() > maxCount) {
                            bean.setChecked(false);
                            setAddMembersItemLimit();
                            //如果查过创建限制人数，选择后实时判断
                            new GCommonDialog.Builder(getContext())
                                    .setContent("人数已达单次邀请上限，无法邀请成员加入")
                                    .setPositiveName("确定")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    })
                                    .build()
                                    .show();
                            return;
                        }
                    }
                    // Any accepted change clears both over-limit flags on every row, so the limit
                    // styling disappears once the user backs off.
                    for (SelectFriendViewBean bean1 : items) {
                        bean1.setOverLimitCount(false);
                        bean1.setAddMembersOverLimitCount(false);
                    }
                    if (bean.isChecked()) {
                        recyclerProxy.addSelectedFriend(bean);
                        titleBarProxy.increaseSelectedCount();
                    } else {
                        recyclerProxy.removeSelectedFriend(bean);
                        titleBarProxy.decreaseSelectedCount();
                    }

                    // Stops at the first row with this id; later rows with the same id are not
                    // toggled.
                    notifyChange();
                    break;
                }
            }
        }
    }

    //添加成员时，提供给搜索的成员数据
    public ArrayList<NewGroupMember> getSearchAddData() {
        //群组成员数据
        if (CommonConstants.mode == CommonConstants.SelectMode.add_group_member) {
            LogUtils.logError("GroupMemberAddViewModel","item" + items.size());
            // Member mode builds search data from the displayed rows, so self is already left out.
            return (ArrayList) GroupMemberMapper.selectedFriendsToMembers(items);
        }
        //朋友数据
        LogUtils.logError("GroupMemberAddViewModel","friends" + friends.size());
        // In create mode this list is the full sorted friend list, copied before self and shielded
        // users were dropped from items.
        return (ArrayList) GroupMemberMapper.toGroupMembersPreferLocal(friends);
    }

    /**
     * Runs when a person is removed from the selection strip. It unchecks the matching row and
     * clears the over-limit flags, then updates the strip and the title count.
     */
    private SelectFriendsRecycleProxy.DeleteSelectedListener listener = new SelectFriendsRecycleProxy.DeleteSelectedListener() {

        @Override
        public void onDelete(SelectFriendViewBean bean) {
            for (SelectFriendViewBean item: items) {
                // Matching is by id, so a bean from the strip finds its list row even if it is a
                // different object.
                if (item.getUserId() == bean.getUserId()) {
                    item.setChecked(false);
                    notifyChange();
                    item.setOverLimitCount(false);
                }
                item.setAddMembersOverLimitCount(false);
            }

            recyclerProxy.removeSelectedFriend(bean);
            titleBarProxy.decreaseSelectedCount();
        }
    };

    private void setUpProxy() {
        // The list never offers pull-to-refresh.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        recyclerProxy.setDeleteListener(listener);
        titleBarProxy.setListener2(createListener);
    }

    /**
     * The title bar's finish action. It dispatches by mode to group creation, invitation, or call
     * set-up.
     */
    private SelectFriendTitleBarProxy.GroupChatListener createListener = new SelectFriendTitleBarProxy.GroupChatListener() {
        @Override
        public void onFinish() {
            if (CommonConstants.mode == CommonConstants.SelectMode.create) {
                createGroupChat();
            } else if (CommonConstants.mode == CommonConstants.SelectMode.add) {
                // A pending invite blocks a second one until a callback or the dialog cancel
                // clears isAdding.
                if (!isAdding) {
                    addMembers();
                }
            }else if(CommonConstants.mode == CommonConstants.SelectMode.add_group_member ){
                // Call set-up only runs when the host is GroupMemberAddActivity; with any other
                // host the tap does nothing.
                if(getContext() instanceof GroupMemberAddActivity){
                    ArrayList<GMVideoUserInfo> users = addMembersToVideo();
                    // A new call gets the checked users and is dispatched with mIsvideo as the
                    // second argument. Otherwise the current call's member list is replaced
                    // through the static helper.
                    if(mIscreat) {
                        GroupCallHelper groupCallHelper = new GroupCallHelper(getContext(), mChatInfo);
                        groupCallHelper.getSelectedUsers().addAll(users);
                        if(mIsvideo){
                            groupCallHelper.dispatchCall(false, true);
                        }else {
                            groupCallHelper.dispatchCall(false, false);
                        }
                        ((GroupMemberAddActivity)getContext()).finish();
                    }else {
                        GroupCallHelper.updateCallMembers(users);
                        ((GroupMemberAddActivity)getContext()).finish();
                    }
                }

            }
        }
    };

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public List<SelectFriendViewBean> getItems() {
        return items;
    }

    public void setProxy(SelectFriendsRecycleProxy proxy) {
        this.recyclerProxy = proxy;
    }

    public void setTitleProxy(SelectFriendTitleBarProxy mTitleProxy) {
        this.titleBarProxy = mTitleProxy;
    }

    /**
     * Handles EventBus select events on the main thread. Limits are judged by counting the checked
     * beans in items. When over the limit, the event's bean is unchecked and the strip and count
     * are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(FriendsSelectChangeEvent event) {

        SelectFriendViewBean bean = event.getFriend();
        FriendsSelectChangeEvent.Type type = event.getType();

        // Unlike setAddSelect, this dynamic-mode rejection only flags the rows and shows no toast.
        if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select && getCheckedCount() > maxCount) {
            bean.setChecked(false);
            setItemLimit();
            return;
        }
        // The invite limit applies only to add events, so removals are never blocked.
        if ((CommonConstants.mode == CommonConstants.SelectMode.create || CommonConstants.mode == CommonConstants.SelectMode.add ||  CommonConstants.mode == CommonConstants.SelectMode.add_validate || CommonConstants.mode == CommonConstants.SelectMode.add_group_member) && type == FriendsSelectChangeEvent.Type.add) {
            if (getCheckedCount() > maxCount) {
                bean.setChecked(false);
                setAddMembersItemLimit();
                //如果查过创建限制人数，选择后实时判断
                new GCommonDialog.Builder(getContext())
                        .setContent("人数已达单次邀请上限，无法邀请成员加入")
                        .setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .build()
                        .show();
                return;
            }
        }
        // After an accepted change, the over-limit styling is cleared on every row.
        for (SelectFriendViewBean bean1 : items) {
            bean1.setOverLimitCount(false);
            bean1.setAddMembersOverLimitCount(false);
        }
        // The strip and the title count follow the event type, not the bean's checked flag.
        if (type == FriendsSelectChangeEvent.Type.add) {
            recyclerProxy.addSelectedFriend(bean);
            titleBarProxy.increaseSelectedCount();
        } else {
            recyclerProxy.removeSelectedFriend(bean);
            titleBarProxy.decreaseSelectedCount();
        }
        notifyChange();
    }

    //多人音视频通话   判断是否可以进入下一页
    @RouteSubscribe(uri = "finish_select_friends")
    public void finishAct(Bundle extra) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * 过滤屏蔽的用户
     */
    private void filterShieldUser() {
        // Shield filtering applies only to the three dynamic select modes; every other mode
        // returns with items untouched.
        if (CommonConstants.mode != CommonConstants.SelectMode.dynamic_permission_select && CommonConstants.mode != CommonConstants.SelectMode.dynamic_label_select && CommonConstants.mode != CommonConstants.SelectMode.dynamic_select) {
            return;
        }
        List<SelectFriendViewBean> filterItems = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            String idStr = String.valueOf(item.getUserId());
            // Ids are compared as decimal strings, and a null shield list keeps every row.
            if ((mShieldIdList == null) || (!mShieldIdList.contains(idStr))) {
                filterItems.add(item);
            }
        }
        // Refills the same list instance, so the reference returned by getItems stays valid.
        items.clear();
        items.addAll(filterItems);
    }

    /**
     * Each row whose id is listed is checked, added to the strip and counted. For example, ["42"]
     * checks the row with id 42. Nothing happens, not even a notify, when either list is empty.
     */
    public void translateExitUser(List<String> exitUser) {
        if (!ListUtils.isEmpty(items) && !ListUtils.isEmpty(exitUser)) {
            for (SelectFriendViewBean bean : items) {
                if (exitUser.contains(String.valueOf(bean.getUserId()))) {
                    bean.setChecked(true);
                    recyclerProxy.addSelectedFriend(bean);
                    titleBarProxy.increaseSelectedCount();
                }
            }
            notifyChange();
        }
    }

    /**
     * translateData reads this after the friend query returns, so it must be set before that load
     * completes to take effect.
     */
    public void setExitUser(List<String> mExitUser) {
        this.exitUser = mExitUser;
    }

    public List<String> getShieldIdList() {
        return mShieldIdList;
    }

    public void setShieldIdList(List<String> mShieldIdList) {
        this.mShieldIdList = mShieldIdList;
    }

    /**
     * Upper bound used by setAddSelect and onSelectChangeEvent, compared against the count after a
     * change.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    //获取当前选中人数
    public int getCheckedCount() {
        int count = 0;
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean bean1 : items) {
                if (bean1.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Flags every unchecked row as over the limit so the adapter can style it; checked rows keep
     * their state.
     */
    public void setItemLimit() {
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean bean : items) {
                if (!bean.isChecked()) {
                    bean.setOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    /**
     * Same as setItemLimit, but uses the separate flag for the create and invite modes.
     */
    public void setAddMembersItemLimit() {
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean bean : items) {
                if (!bean.isChecked()) {
                    bean.setAddMembersOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    /**
     * 群聊更新状态
     */
    GroupInfoUpdateListener groupUpdateListener = new GroupInfoUpdateListener() {

        @Override
        public void onGroupInfoUpdate(GroupInfoBody groupInfo) {
            // A null update leaves mValidate unchanged.
            if (groupInfo == null) {
                return;
            }
            mValidate = groupInfo.isValidate;
        }

        @Override
        public void onGroupInfoUpdate(String groupId) {
            // When the update names this screen's own group id, that group info is fetched again
            // and only mValidate is taken from it. Fetch errors are ignored.
            if (!TextUtils.isEmpty(groupId) && groupId.equals(GroupMemberAddViewModel.this.groupId)) {
                GroupInfoHelper.getInstance().loadGroupInfoFromNet(GroupMemberAddViewModel.this.groupId, new ResultSubscriber<GroupInfoBody>() {
                    @Override
                    public void onSuccess(GroupInfoBody groupInfoBody) {
                        if (groupInfoBody != null) {
                            mValidate = groupInfoBody.isValidate;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String error) {

                    }

                    @Override
                    public void onFailure(Throwable failure) {

                    }
                });
            }
        }
    };

    /**
     * Must be called when the screen goes away. mGMemberTask is null in create mode, so only the
     * listener removal applies then.
     */
    public void cancel() {
        GroupChatHelper.getInstance().removeGroupInfoListener(groupUpdateListener);
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }
}
