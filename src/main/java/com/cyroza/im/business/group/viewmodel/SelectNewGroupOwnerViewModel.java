/*
 * Lets the user pick a new owner from a group's member list and hands the choice back to the
 * calling activity. setGroupId starts a GMemberTask load for that group. Both the cached and the
 * refreshed member lists rebuild the rows in items and the matching GroupMemberRealm list delData,
 * skipping the current user, then notify bindings. Picking a row arrives as a
 * FriendsSelectChangeEvent on the main thread. A confirm dialog then stores the chosen user's id
 * and nickname as the activity result and closes the activity. cancel destroys the member task.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.friend.GroupMemberMapper;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.view.activity.SelectNewGroupOwnerActivity;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.fendarel.RouteSubscribe;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:选择新群主VM层
 *
 */

public class SelectNewGroupOwnerViewModel extends GBaseLifecycleViewModel {

    private static final String TAG = SelectNewGroupOwnerViewModel.class.getName();
    /**
     * List proxy shared with the view; setUpProxy turns pull-to-refresh off for it.
     */
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * Stays true until the first member callback, so the empty view can only appear before any
     * data has loaded.
     */
    private boolean showDefaultView = true; //控制要不要显示空页面
    /**
     * Rows shown in the list; translateDeleteData fills it in step with delData, so each index
     * refers to the same member in both lists.
     */
    private List<SelectFriendViewBean> items = new ArrayList<>();
    private long selectId;

    private List<String> exitUser;
    private int maxCount;  //最大选择数量
    private boolean isLimitCount; //是否有数量限制
    private SelectFriendsRecycleProxy recyclerProxy; //单选列表
    private List<String> mShieldIdList;
    private SelectFriendTitleBarProxy titleBarProxy;

    private List<GroupMemberRealm> existMembers; //已经在群里的人员
    private String groupId;
    private List<FriendInfoRealm> friends; //要添加的好友句柄
    private List<GroupMemberRealm> delData;

    /**
     * Created lazily by initMemberList and then reused. createFriendBean and getSearchDelData also
     * use it to look up users, so they depend on a load having been started.
     */
    private GMemberTask mGMemberTask; //获取群成员任务


    /**
     * 根据选择侧边栏控制recycleview listview滚动列表定位
     *
     * @param letter
     */
    public void onSideBarTouch(String letter) {
        // Linear scan that stops at the first row whose first letter equals the touched letter;
        // with no match the list is not scrolled.
        int count = items.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            SelectFriendViewBean friend = items.get(i);
            if (TextUtils.equals(letter, friend.getFirstLetter())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            // The scroll target is the row index plus two, e.g. the first "C" row at index 5
            // scrolls to position 7 with no offset.
            ptrRecyclerViewProxy.scrollToPositionWithOffset(index + 2, 0);
        }
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
        // A later call still reuses the task built for the first group id, because initMemberList
        // only creates it while it is null.
        initMemberList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpProxy();
    }

    //转换群成员数据，跳过当前用户
    private void translateDeleteData(List<GroupMemberRealm> localData) {
        // Both load callbacks call this, so an update replaces the cached rows instead of
        // appending to them; delData is reassigned here and nowhere else.
        this.items.clear();
        this.delData = new ArrayList<>();
        for (GroupMemberRealm data : localData) {
            SelectFriendViewBean dataBean = createFriendBean(data);

            // The current user is left out of both lists and so can never be chosen as the new
            // owner.
            if (CommonConfig.isCurrentUser(data.getUserId())) {
                continue;
            }
            this.delData.add(data);
            this.items.add(dataBean);
        }
        notifyChange();
    }

    //创建数据实例
    private SelectFriendViewBean createFriendBean(GroupMemberRealm data) {
        SelectFriendViewBean dataBean = new SelectFriendViewBean();
        dataBean.setUserId(Long.valueOf(data.getUserId()));

        // Nickname and avatar come from the user record; when it is missing they stay unset.
        UserRealm userRealm = mGMemberTask.translateToUser(data.getUserId());
        if (userRealm != null) {
            dataBean.setNick(userRealm.getNickname());
            dataBean.setIcon(userRealm.getUserPic());
        }

        // The contact remark wins, and the group nickname is the fallback, e.g. an empty remark
        // with group nickname "Ann" shows "Ann".
        dataBean.setRemark(RemarkManager.getInstance().getRemarkAsync(dataBean.getUserId()));
        if (TextUtils.isEmpty(dataBean.getRemark())) {
            dataBean.setRemark(data.getGroupNickname());
        }
        // Every row starts unchecked and selectable, so a rebuild drops any earlier checks.
        dataBean.setChecked(false);
        dataBean.setCanSelect(true);
        return dataBean;
    }


    private void initMemberList() {
        if (mGMemberTask == null) {
            mGMemberTask = new GMemberTask(getContext(), groupId);
        }

        // localData and updateData both mark data as arrived and rebuild the rows; noUpdate keeps
        // the current rows.
        mGMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
            @Override
            public void localData(List<GroupMemberRealm> list) {
                showDefaultView = false;
                translateDeleteData(list);
            }

            @Override
            public void updateData(List<GroupMemberRealm> list) {
                showDefaultView = false;
                translateDeleteData(list);
            }

            @Override
            public void noUpdate() {
            }
        });
    }

    public int getDefaultViewVisibility() {
        // VISIBLE only while no callback has arrived and there are no rows; after any callback it
        // is GONE even for an empty list.
        return showDefaultView ? (items.size() == 0 ? View.VISIBLE : View.GONE) : View.GONE;
    }

    //获取已选择用户的ID
    public ArrayList<String> getSelectedIds() {
        // Returns the ids of checked rows as strings, in row order; the list is empty when nothing
        // is checked.
        ArrayList<String> userIds = new ArrayList<>();
        for (SelectFriendViewBean friend : items) {
            if (friend.isChecked()) {
                userIds.add(String.valueOf(friend.getUserId()));
            }
        }
        return userIds;
    }

    public ArrayList<NewGroupMember> getSearchAddData() {
        return (ArrayList<NewGroupMember>) GroupMemberMapper.toGroupMembersPreferLocal(friends);
    }

    public ArrayList<NewGroupMember> getSearchDelData() {
        // Builds one entry per member in delData, in the same order. delData is only assigned by
        // translateDeleteData, so this needs a completed load.
        ArrayList<NewGroupMember> result = new ArrayList<>();
        for (GroupMemberRealm data : delData) {
            NewGroupMember newGroupMember = new NewGroupMember();

            String remarkName = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(data.getUserId()));
            UserRealm userRealm = mGMemberTask.translateToUser(data.getUserId());

            // A remark is only set when one exists; the group nickname is copied in either case.
            if (!TextUtils.isEmpty(remarkName)) {
                newGroupMember.setRemarkName(remarkName);
            }

            newGroupMember.setGroupNickName(data.getGroupNickname());
            // The id comes from the user record when it is found, and otherwise falls back to the
            // member's own user id.
            if (userRealm != null) {
                newGroupMember.setUserName(userRealm.getNickname());
                newGroupMember.setId(String.valueOf(userRealm.getUserId()));
                newGroupMember.setUserPic(userRealm.getUserPic());
            } else {
                newGroupMember.setId(String.valueOf(data.getUserId()));
            }
            newGroupMember.setStatus(2);
            result.add(newGroupMember);
        }
        return result;
    }

    private void setUpProxy() {
        //列表设置下拉刷新模式
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public List<SelectFriendViewBean> getItems() {
        return items;
    }

    public void setProxy(SelectFriendsRecycleProxy proxy) {
        this.recyclerProxy = proxy;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(final FriendsSelectChangeEvent event) {

        final SelectFriendViewBean friend = event.getFriend();
        // The dialog names the person by remark, or by nickname when the remark is empty.
        String chatBody = TextUtils.isEmpty(friend.getRemark()) ? friend.getNick() : friend.getRemark();
        new GCommonDialog.Builder(getContext())
                .setContent("确定选择" + chatBody + "为新群主，你将自动放弃群主身份。")
                .setPositiveName("确定")
                .setNegativeName("取消")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //完成返回
                        SelectNewGroupOwnerActivity act = (SelectNewGroupOwnerActivity) getContext();
                        Intent intent = new Intent();
                        // The caller reads these two extras. The result code 30001 is set before
                        // finish so that it reaches the caller.
                        intent.putExtra("newGroupOwnerId", String.valueOf(friend.getUserId()));
                        intent.putExtra("newGroupOwnerNickName", friend.getNick());
                        act.setResult(30001, intent);
                        act.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build().show();
    }


    @RouteSubscribe(uri = "finish_select_friends")
    public void finishAct(Bundle params) {
        // Closes only when the context is an Activity; otherwise the route message is ignored.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setExitUser(List<String> exitUser) {
        this.exitUser = exitUser;
    }


    public List<String> getShieldIdList() {
        return mShieldIdList;
    }

    public void setShieldIdList(List<String> mShieldIdList) {
        this.mShieldIdList = mShieldIdList;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Any value other than Integer.MAX_VALUE turns the limit on, so MAX_VALUE means no limit.
        this.isLimitCount = !(this.maxCount == Integer.MAX_VALUE);
    }

    public void cancel() {
        // Does nothing when no load was ever started.
        if (mGMemberTask != null) {
            mGMemberTask.destroy();
        }
    }

}
