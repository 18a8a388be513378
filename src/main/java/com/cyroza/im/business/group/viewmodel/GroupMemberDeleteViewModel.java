/*
 * Lets the user pick members of a group and remove them from it. GMemberTask supplies the members.
 * Each one who is not the current user becomes a SelectFriendViewBean in items and a
 * GroupMemberRealm in delData. Taps, chip removals and event-bus events all keep the recycler
 * proxy's selected strip and the title bar's count in step with the checked flags. The title bar's
 * finish callback opens a confirmation dialog that sends the checked members to the kick endpoint;
 * on success they are removed from Realm, an update is broadcast and the activity closes. setProxy
 * and setTitleProxy must be called before onCreate, because setUpProxy registers listeners on
 * both.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrDeleteGroupMember;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.view.activity.GroupMemberDelActivity;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.ixtero.MApi;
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupMemberDeleteViewModel extends GBaseLifecycleViewModel {

    /**
     * Used to build GMemberTask, the kick request and the Realm removals, so it must be set before
     * onCreate runs initDeleteData.
     */
    private String groupId;
    private long selectId;
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * Rows shown in the list; their checked flags are the single source for the dialog count,
     * getCheckedCount and the kick request.
     */
    private List<SelectFriendViewBean> items = new ArrayList<>();
    private GMemberTask mGMemberTask;
    /**
     * Holds the same members as items in the same order, minus the current user; stays null until
     * the first load callback runs translateDeleteData.
     */
    private List<GroupMemberRealm> delData;
    private SelectFriendsRecycleProxy recyclerProxy;
    private SelectFriendTitleBarProxy titleBarProxy;
    private int maxCount;
    private List<String> exitUser;
    /**
     * Called when a chip is removed from the selected strip. It unchecks the matching item and
     * lifts the over-limit and add-members limits on every item.
     */
    private SelectFriendsRecycleProxy.DeleteSelectedListener listener = new SelectFriendsRecycleProxy.DeleteSelectedListener() {
        @Override
        public void onDelete(SelectFriendViewBean bean) {
            for (SelectFriendViewBean item : items) {
                if (item.getUserId() == bean.getUserId()) {
                    item.setChecked(false);
                }
                // These flags are cleared on every item, not only the matching one, because
                // freeing one selection reopens a slot for the unchecked items that setItemLimit
                // or setAddMembersItemLimit had blocked.
                item.setOverLimitCount(false);
                item.setAddMembersOverLimitCount(false);
            }
            notifyChange();
            recyclerProxy.removeSelectedFriend(bean);
            titleBarProxy.decreaseSelectedCount();
        }
    };
    /**
     * Connects the title bar's finish action to the confirmation dialog.
     */
    private SelectFriendTitleBarProxy.GroupChatListener createListener = new SelectFriendTitleBarProxy.GroupChatListener() {
        @Override
        public void onFinish() {
            showDeleteDialog();
        }
    };

    /**
     * Scans items in order and takes the first whose first letter equals key, then scrolls two
     * positions past that index. For example, a first "B" at index 3 scrolls to position 5. With
     * no match, nothing scrolls.
     */
    public void onSideBarTouch(String key){
        int index = -1;
        for (int i=0,size=items.size(); i<size; i++){
            SelectFriendViewBean viewBean = items.get(i);
            if (TextUtils.equals(key, viewBean.getFirstLetter())){
                index = i;
                break;
            }
        }
        if (index != -1){
            ptrRecyclerViewProxy.scrollToPositionWithOffset(index+2, 0);
        }
    }

    /**
     * Counts the checked items again instead of trusting the title bar. With zero checked, no
     * dialog appears. Otherwise the prompt shows the count, confirming runs deleteMembers and
     * cancelling does nothing.
     */
    private void showDeleteDialog() {
        int count = 0;
        for (SelectFriendViewBean bean : items) {
            if (bean.isChecked()) {
                count++;
            }
        }
        if (count == 0) {
            return;
        }

        new GCommonDialog.Builder(getContext())
                .setContent("确定删除这" + count + "位成员?")
                .setPositiveName("确定")
                .setNegativeName("取消")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        deleteMembers();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .build()
                .show();
    }

    public void setGroupId(String groupId){
        this.groupId = groupId;
    }

    public void setSelectId(long selectId){
        this.selectId = selectId;
    }

    @Override
    protected void onCreate(Bundle creationExtras) {
        super.onCreate(creationExtras);
        // Listeners are attached before loading starts, so proxy callbacks are in place when the
        // first data arrives.
        setUpProxy();
        initDeleteData();
    }

    /**
     * The task is created once and reused, so a later groupId change is not seen by it. localData
     * and then updateData may both fire, and each rebuilds the lists from scratch; noUpdate keeps
     * the current lists.
     */
    public void initDeleteData(){
        if(mGMemberTask == null){
            mGMemberTask = new GMemberTask(getContext(),groupId);
        }
        mGMemberTask.loadGMembers(new GMemberTask.OnUpdateUIListener2<GroupMemberRealm>() {
            @Override
            public void localData(List<GroupMemberRealm> realmResults) {
                translateDeleteData(realmResults);
            }

            @Override
            public void updateData(List<GroupMemberRealm> realmResults) {
                translateDeleteData(realmResults);
            }

            @Override
            public void noUpdate() {
            }
        });
    }



    /**
     * Rebuilds items and delData from the given list, so every bean is recreated unchecked. The
     * current user is skipped and never appears in either list.
     */
    private void translateDeleteData(List<GroupMemberRealm> realmResults){
        items.clear();
        delData = new ArrayList<>();
        for(GroupMemberRealm groupMemberRealm : realmResults){
            SelectFriendViewBean bean = createFriendBean(groupMemberRealm);
            if(CommonConfig.isCurrentUser(groupMemberRealm.getUserId())){
                delData.remove(groupMemberRealm.getUserId());
                continue;
            }
            delData.add(groupMemberRealm);
            items.add(bean);
        }
        notifyChange();
    }

    /**
     * The String user id is parsed with Long.valueOf, which throws NumberFormatException on
     * non-numeric ids. Nick, icon and type come from the UserRealm when one is found. The remark
     * falls back to the group nickname when empty, and a user type of 0 falls back to the member's
     * own type.
     */
    private SelectFriendViewBean createFriendBean(GroupMemberRealm member){
        SelectFriendViewBean friend = new SelectFriendViewBean();
        friend.setUserId(Long.valueOf(member.getUserId()));
        UserRealm user = mGMemberTask.translateToUser(member.getUserId());
        if(user != null){
            friend.setNick(user.getNickname());
            friend.setIcon(user.getUserPic());
            friend.setUserType(user.getUsertType());
        }
        friend.setRemark(RemarkManager.getInstance().getRemarkAsync(friend.getUserId()));
        if(TextUtils.isEmpty(friend.getRemark())){
            friend.setRemark(member.getGroupNickname());
        }
        friend.setChecked(false);
        friend.setCanSelect(true);
        if(friend.getUserType() == 0){
            friend.setUserType(member.getUserType());
        }
        return friend;
    }

    /**
     * Returns before building anything when no network is available. Only checked items go into
     * the request, copying their id, type and nick.
     */
    private void deleteMembers() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil2.showToast(getContext(), R.string.im_network_unavailable);
            return;
        }

        final AddOrDeleteGroupMember param = new AddOrDeleteGroupMember();
        final String nickName = CommonConfig.getToken();
        param.groupId = groupId;
        param.nickname = nickName;
        param.members = new ArrayList<>();

        for (SelectFriendViewBean viewBean : items) {
            if (viewBean.isChecked()) {
                AddOrDeleteGroupMember.InviteMember m = new AddOrDeleteGroupMember.InviteMember();
                m.userId = viewBean.getUserId();
                m.userType = viewBean.getUserType();
                m.nickname = viewBean.getNick();
                param.members.add(m);
            }
        }

        // onError shows the server's message, and onFailure shows a generic network string; in
        // both cases the list and its selection stay as they were.
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).kickMember(param).enqueue(new CallbackV2<NoDataResponse>() {
            @Override
            protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                // Uses the members sent in the request to remove them from the local Realm
                // store.
                for (AddOrDeleteGroupMember.InviteMember m : param.members) {
                    IMRealmHelper.getInstance().removeGroupMember(groupId, String.valueOf(m.userId));
                }
                // Tells receivers registered for this action that the group's members changed. The
                // host is only finished when it is a GroupMemberDelActivity.
                getContext().sendBroadcast(new Intent("im.group.UPDATE_GROUP_MEMBER"));
                if (getContext() instanceof GroupMemberDelActivity) {
                    ((GroupMemberDelActivity) getContext()).dismissLoadingDialog();
                    ((GroupMemberDelActivity) getContext()).finish();
                }
            }

            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                ToastUtil2.showToast(getContext(), msg);
            }

            @Override
            public void onFailure(Call<NoDataResponse> call, Throwable t) {
                super.onFailure(call, t);
                ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
            }
        });

    }


    /**
     * Toggles the first item with this userId and adds it to or removes it from the strip,
     * adjusting the title count to match. An unknown id changes nothing.
     */
    public void setAddSelect(long userId) {
        if (items.size() > 0) {
            for (SelectFriendViewBean bean : items) {
                if (bean.getUserId() == userId) {
                    if (bean.isChecked()) {
                        bean.setChecked(false);//如果选中状态  本次操作之后变为未选中状态
                    } else {
                        bean.setChecked(true);//未选中  操作之后变为选中
                    }
                    if (bean.isChecked()) {
                        recyclerProxy.addSelectedFriend(bean);
                        titleBarProxy.increaseSelectedCount();
                    } else {
                        recyclerProxy.removeSelectedFriend(bean);
                        titleBarProxy.decreaseSelectedCount();
                    }
                    notifyChange();
                    break;
                }

            }
        }
    }

    /**
     * Builds one NewGroupMember per delData entry in the same order. The remark name is set only
     * when non-empty, user name and picture only when the UserRealm exists, and each status is 2.
     */
    public ArrayList<NewGroupMember> getSearchDelData(){
        ArrayList<NewGroupMember> memberVMList = new ArrayList<>();
        for(GroupMemberRealm realm : delData){
            NewGroupMember member = new NewGroupMember();
            String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(realm.getUserId()));
            UserRealm user = mGMemberTask.translateToUser(realm.getUserId());
            if(!TextUtils.isEmpty(remark)){
                member.setRemarkName(remark);
            }
            member.setGroupNickName(realm.getGroupNickname());
            if (user != null) {
                member.setUserName(user.getNickname());
                member.setUserPic(user.getUserPic());
            }
            member.setId(String.valueOf(realm.getUserId()));
            member.setStatus(2);
            memberVMList.add(member);
        }
        return memberVMList;
    }

    /**
     * PTRMode.NONE turns off pull-to-refresh. Both proxies must already be set, or the listener
     * registration dereferences null.
     */
    private void setUpProxy() {
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        recyclerProxy.setDeleteListener(listener);
        titleBarProxy.setListener2(createListener);
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public List<SelectFriendViewBean> getItems() {
        return items;
    }

    public void setProxy(SelectFriendsRecycleProxy recyclerProxy) {
        this.recyclerProxy = recyclerProxy;
    }

    public void setTitleProxy(SelectFriendTitleBarProxy titleProxy) {
        this.titleBarProxy = titleProxy;
    }

    /**
     * Runs on the main thread. It clears only the over-limit flag (not the add-members one) on
     * every item, then updates the strip and count for the event's friend. Any type other than add
     * counts as a removal, and the items' checked flags are not touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(FriendsSelectChangeEvent event) {
        SelectFriendViewBean friend = event.getFriend();
        FriendsSelectChangeEvent.Type type = event.getType();
        for (SelectFriendViewBean selectFriendViewBean : items) {
            selectFriendViewBean.setOverLimitCount(false);
        }

        if (type == FriendsSelectChangeEvent.Type.add) {
            recyclerProxy.addSelectedFriend(friend);
            titleBarProxy.increaseSelectedCount();
        } else {
            recyclerProxy.removeSelectedFriend(friend);
            titleBarProxy.decreaseSelectedCount();
        }
        notifyChange();
    }

    /**
     * Route handler that closes the host when the context is an Activity; otherwise it does
     * nothing.
     */
    @RouteSubscribe(uri = "finish_select_friends")
    public void finishAct(Bundle bundle) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void setExitUser(List<String> exitUser) {
        this.exitUser = exitUser;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns 0 for an empty list.
     */
    public int getCheckedCount() {
        int marked = 0;
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean viewBean : items) {
                if (viewBean.isChecked()) {
                    marked++;
                }
            }
        }

        return marked;
    }

    /**
     * Blocks every unchecked item while leaving checked ones selectable for unchecking. Chip
     * removal or a select-change event lifts the block.
     */
    public void setItemLimit() {
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean viewBean : items) {
                if (!viewBean.isChecked()) {
                    viewBean.setOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    /**
     * Only the chip-removal listener clears this flag, since onSelectChangeEvent resets just the
     * other limit.
     */
    public void setAddMembersItemLimit() {
        if (!ListUtils.isEmpty(items)) {
            for (SelectFriendViewBean viewBean : items) {
                if (!viewBean.isChecked()) {
                    viewBean.setAddMembersOverLimitCount(true);
                }
            }
        }
        notifyChange();
    }

    /**
     * Does nothing when the task was never created.
     */
    public void cancel(){
        if(mGMemberTask != null){
            mGMemberTask.destroy();
        }
    }
}
