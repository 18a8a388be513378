/*
 * Drives a friend picker whose behaviour depends on CommonConstants.mode. On create, the three
 * dynamic modes load local friends through FriendsManager, sort them by first letter, build
 * SelectFriendViewBean rows with letter headers, mark pre-chosen or locked users and drop shielded
 * ids. Taps, deletions and FriendsSelectChangeEvent messages keep each row's checked flag, the
 * recycler proxy's selected list and the title bar count in step, with a cap from setMaxCount in
 * permission mode. When the title bar finishes, the chosen rows go back to the calling activity
 * with result code 1021 or, for an uncapped permission pick, may be saved as a label first.
 * setProxy and setTitleProxy must be called before onCreate.
 */
package com.cyroza.friend.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.CommonConstants;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleInfoBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleLabelBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleSelectLabelParam;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.friend.GroupMemberMapper;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.event.FriendsSelectChangeEvent;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.friend.ui.SelectFriendsActivity;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.fendarel.RouteSubscribe;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.cyroza.common.R;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFriendsViewModel extends GBaseLifecycleViewModel {
    private static final String TAG = SelectFriendsViewModel.class.getName();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * User ids as strings, matched against String.valueOf(userId); null means nothing is filtered.
     */
    private List<String> mShieldIdList;
    /**
     * Source records for getSearchAddData: a copy in translateData, the loaded list itself in the
     * other two load paths.
     */
    private List<FriendInfoRealm> friends = new ArrayList<>();
    private boolean showDefaultView = true;
    /**
     * Rows shown by the list, in sorted order; the checked, selectable and limit flags on these
     * beans are the selection state read by every count and export method.
     */
    private List<SelectFriendViewBean> items = new ArrayList<>();
    private SelectFriendsRecycleProxy recyclerProxy;
    private SelectFriendTitleBarProxy titleBarProxy;
    /**
     * Ids as strings chosen earlier; depending on the load path they become checked rows or rows
     * that cannot be selected.
     */
    private List<String> exitUser;
    private long selectId;
    private String groupId;
    private int mValidate = 1;
    private boolean isLimitCount;
    /**
     * Stays 0 until setMaxCount runs; in permission mode a check that pushes the count past it is
     * undone.
     */
    private int maxCount;

    public int getValidate() {
        return mValidate;
    }

    public void setValidate(int validate) {
        mValidate = validate;
    }

    public void onSideBarTouch(String key) {
        // Takes the first row whose letter matches, which after sorting is the top of that
        // letter's section.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(key, items.get(i).getFirstLetter())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            // Scrolls to the row index plus two with no pixel offset, e.g. a match at index 5 goes
            // to position 7; nothing scrolls when no row matches.
            ptrRecyclerViewProxy.scrollToPositionWithOffset(position + 2, 0);
        }
    }


    public void setGroupId(String id) {
        groupId = id;
    }

    //标记哪一个好友已选中
    public void setSelectId(long selectId) {
        this.selectId = selectId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses recyclerProxy and titleBarProxy, so both setters must run before this or a
        // NullPointerException follows.
        setUpProxy();
        // Only the three dynamic modes load data; in any other mode items stays empty.
        if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select) {
            //查询数据
            initCreateData();
        } else if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_label_select) {
            //查询数据
            initCreateAndExitData();
        }else if(CommonConstants.mode == CommonConstants.SelectMode.dynamic_select){
            //查询数据
            initCreatePrivateAndExitData();
        }
    }

    private void initCreateAndExitData() {
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                // A null result leaves the list as it was; onError and onFailure are left empty.
                if (data != null) {
                    //对数据进行排序+回显
                    translateExitData(data, exitUser);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private void initCreatePrivateAndExitData() {
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                if (data != null) {
                    //对数据进行排序+回显
                    translatePrivateExitData(data, exitUser);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    private void initCreateData() {
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> data) {
                if (data != null) {
                    translateData(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    public int getDefaultViewVisibility() {
        // With showDefaultView true, delete mode always shows the default view; other modes show
        // it only while items is empty, e.g. after shield filtering removes every row.
        return showDefaultView ?
                (CommonConstants.mode == CommonConstants.SelectMode.delete ?
                        View.VISIBLE
                        :
                        items.size() == 0 ? View.VISIBLE : View.GONE)
                : View.GONE;
    }

    //排序+回显
    private void translateData(List<FriendInfoRealm> data) {
        // Sorts the caller's list in place, then copies its entries into friends, so later adds or
        // removes on data do not change friends.
        Collections.sort(data, comparator);
        items.clear();
        friends.clear();
        friends.addAll(data);
        //提取出所有首字母
        getAllLetters(data);
        String temp = "";
        for (FriendInfoRealm datum : data) {
            SelectFriendViewBean item = new SelectFriendViewBean(datum);
            // A header shows whenever the letter differs from the previous row's; temp starts
            // empty, so letters A, A, B give true, false, true.
            item.setShowLetter(!TextUtils.equals(item.getFirstLetter(), temp));
            temp = item.getFirstLetter();
            // A match is checked and pushed to the selected list and title count before shield
            // filtering runs.
            if (selectId == item.getUserId()) {
                item.setChecked(true);
                recyclerProxy.addSelectedFriend(item);
                titleBarProxy.increaseSelectedCount();
            }
            items.add(item);
        }
        // Shield filtering runs before exitUser rows are checked, so translateExitUser never
        // checks a shielded id.
        filterShieldUser();
        translateExitUser(exitUser);
        notifyChange();
    }

    //获取所有首字母
    private void getAllLetters(List<FriendInfoRealm> data) {
        // Collects distinct letters in first-seen order, which after sorting is sort order, from
        // the full list before shield filtering.
        List<String> allList = new ArrayList<>();
        for (FriendInfoRealm friendInfoBean : data) {
            if (!allList.contains(friendInfoBean.getFirstLetter())) {
                allList.add(friendInfoBean.getFirstLetter());
            }
        }
        // The letters reach setIndexArray only when the context is a SelectFriendsActivity.
        if (getContext() instanceof SelectFriendsActivity) {
            ((SelectFriendsActivity) getContext()).setIndexArray(allList);
        }
    }

    /**
     * Returns ids of checked rows as strings in list order; locked rows that are not checked are
     * left out.
     */
    public ArrayList<String> getSelectedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if (item.isChecked()) {
                ids.add(String.valueOf(item.getUserId()));
            }
        }
        return ids;
    }

    public void setAddSelect(long userId) {
        if (items.size() > 0) {
            for (SelectFriendViewBean item : items) {
                if (item.getUserId() == userId) {
                    // The row is toggled first so the cap check below sees the new count.
                    if (item.isChecked()) {
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                    }

                    if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select) {
                        // For example, with maxCount 3 and three rows checked, checking a fourth
                        // gives 4 > 3: the check is undone, unchecked rows get the over-limit
                        // flag, a toast appears and the proxies are left alone.
                        if (getCheckedCount() > maxCount) {
                            item.setChecked(false);
                            setItemLimit();
                            ToastUtil2.showToast(getContext(), getContext().getResources().getString(R.string.friend_selected_limited));
                            break;
                        }
                    }
                    // The selected list and title count follow the row's final state; only the
                    // first row with this id is handled.
                    if (item.isChecked()) {
                        recyclerProxy.addSelectedFriend(item);
                        titleBarProxy.increaseSelectedCount();
                    } else {
                        recyclerProxy.removeSelectedFriend(item);
                        titleBarProxy.decreaseSelectedCount();
                    }
                    notifyChange();
                    break;

                }
            }
        }
    }

    public ArrayList<NewGroupMember> getSearchAddData() {
        // The cast requires the mapper to return an ArrayList.
        return (ArrayList<NewGroupMember>) GroupMemberMapper.toGroupMembersPreferLocal(friends);
    }

    private void setUpProxy() {
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        // Both listeners are field initialisers, which run before the constructor body, so they
        // are non-null here.
        recyclerProxy.setDeleteListener(listener);
        titleBarProxy.setListener2(createListener);
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }


    public List<SelectFriendViewBean> getItems() {
        return items;
    }

    /**
     * Runs when an entry is removed from the proxy's selected list. It unchecks the matching row
     * and clears its over-limit flag, clears the add-members limit flag on every row, then removes
     * the entry and lowers the title count.
     */
    private SelectFriendsRecycleProxy.DeleteSelectedListener listener = new SelectFriendsRecycleProxy.DeleteSelectedListener() {
        @Override
        public void onDelete(SelectFriendViewBean friend) {
            for (SelectFriendViewBean item : items) {
                if (item.getUserId() == friend.getUserId()) {
                    item.setChecked(false);
                    notifyChange();
                    item.setOverLimitCount(false);
                }
                item.setAddMembersOverLimitCount(false);
            }
            recyclerProxy.removeSelectedFriend(friend);
            titleBarProxy.decreaseSelectedCount();
        }
    };

    public void setProxy(SelectFriendsRecycleProxy proxy) {
        this.recyclerProxy = proxy;
    }

    public void setTitleProxy(SelectFriendTitleBarProxy titleProxy) {
        this.titleBarProxy = titleProxy;
    }

    private SelectFriendTitleBarProxy.GroupChatListener createListener = new SelectFriendTitleBarProxy.GroupChatListener() {
        @Override
        public void onFinish() {
            // In permission mode, an uncapped pick (maxCount Integer.MAX_VALUE) with at least one
            // checked row offers to save the picks as a label; a capped pick or one with no
            // checked rows returns at once. Label mode returns checked and locked rows,
            // dynamic_select returns checked rows only, and other modes do nothing.
            if(CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select){
                if(!isLimitCount){                                              //不限制数量
                    if(getCheckedCount() > 0){                                  //有选择好友列表
                        showCreateLabelDialog();
                    }else {                                                     //无选择好友
                        returnSelectedFriends();
                    }
                }else {
                    returnSelectedFriends();
                }
            }else if(CommonConstants.mode == CommonConstants.SelectMode.dynamic_label_select){
                returnSelectedFriends();
            }else if(CommonConstants.mode == CommonConstants.SelectMode.dynamic_select){
                returnPrivateSelectedFriends();
            }
        }
    };

    /**
     * Handled on the main thread. In permission mode an over-cap count unchecks the event's
     * friend, flags the unchecked rows and returns before the selected list or title count change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectChangeEvent(FriendsSelectChangeEvent event) {
        SelectFriendViewBean friend = event.getFriend();
        FriendsSelectChangeEvent.Type type = event.getType();

        if(CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select && getCheckedCount() > maxCount){
            friend.setChecked(false);
            setItemLimit();
            return;
        }

        // Once the count is within the cap, earlier over-limit flags are cleared before the
        // selected list is updated.
        for (SelectFriendViewBean item : items) {
            item.setOverLimitCount(false);
        }

        // Every type other than add is treated as a removal.
        if (type == FriendsSelectChangeEvent.Type.add) {
            recyclerProxy.addSelectedFriend(friend);
            titleBarProxy.increaseSelectedCount();
        } else {
            recyclerProxy.removeSelectedFriend(friend);
            titleBarProxy.decreaseSelectedCount();
        }
        notifyChange();
    }

    @RouteSubscribe(uri = "finish_select_friends")
    public void finishAct(Bundle bundle) {
        if ((getContext() instanceof Activity)) {
            ((Activity) getContext()).finish();
        }
    }


    private void showCreateLabelDialog(){
        Resources resources = getContext().getResources();
        // The positive button goes on to label selection; the negative button returns the picks
        // without a label. Each click is reported to Sensors Data after its action runs.
        new GCommonDialog.Builder(getContext())
                .setContent(resources.getString(R.string.friend_selected_create_tag_hint))
                .setPositiveName(resources.getString(R.string.friend_selected_create_tag_create))
                .setNegativeName(resources.getString(R.string.friend_selected_create_tag_ignore))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        saveSelectedFriendsIntoTag();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                returnSelectedFriends();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        })
                .build()
                .show();
    }

    /**
     * Sends checked and locked rows to label selection through FriendCircleNavigator with request
     * code 1021, the same number returnSelectedFriends uses as its result code.
     */
    private void saveSelectedFriendsIntoTag(){
        FriendCircleLabelBean friendCircleLabelBean = new FriendCircleLabelBean();
        ArrayList<FriendCircleInfoBean> friends = translateFriendCircleDynamic();
        friendCircleLabelBean.setFriends(friends);

        FriendCircleSelectLabelParam param = new FriendCircleSelectLabelParam();
        param.selectPageType = 0;       //区分状态
        param.friendCircleLabelBena = friendCircleLabelBean;

        FriendCircleNavigator.selectLabel(getContext(),param,1021);
    }

    private void returnSelectedFriends(){
        // Returns checked rows plus locked rows under key_selected_friends_list with result code
        // 1021, then finishes; the context must be an Activity for the casts.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("key_selected_friends_list", translateDynamic());
        // translateDynamic builds a second fresh list just for this log line.
        Log.d(TAG,"mFriendsSelected = " + translateDynamic());

        ((Activity)getContext()).setResult(1021,intent);
        ((Activity)getContext()).finish();
    }

    private void returnPrivateSelectedFriends(){
        Intent intent = new Intent();
        // Only checked rows go out here, so rows locked by translatePrivateExitData (the current
        // user and existing ids) are left out.
        intent.putParcelableArrayListExtra("key_selected_friends_list", translateSelectDynamic());
        Log.d(TAG,"mFriendsSelected = " + translateDynamic());

        ((Activity)getContext()).setResult(1021,intent);
        ((Activity)getContext()).finish();
    }




    //数据转换，从SelectFriendViewBean。转换成FriendInfoBean
    private ArrayList<FriendInfoBean> translateDynamic() {
        // Keeps a row when it is checked or cannot be selected; e.g. rows A checked, B locked, C
        // neither give A and B.
        ArrayList<FriendInfoBean> temp = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if(item.isChecked() || !item.isCanSelect()){
                FriendInfoBean friendInfoBean = new FriendInfoBean();
                friendInfoBean.setUserId(item.getUserId());
                friendInfoBean.setNick(item.getNick());
                friendInfoBean.setRemark(item.getRemark());
                friendInfoBean.setIcon(item.getIcon());
                temp.add(friendInfoBean);
            }
        }
        return temp;
    }

    //数据转换，从SelectFriendViewBean。转换成FriendCircleInfoBean
    private ArrayList<FriendCircleInfoBean> translateFriendCircleDynamic() {
        // Same filter and fields as translateDynamic but for the label bean type; both must pick
        // the same rows.
        ArrayList<FriendCircleInfoBean> temp = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if(item.isChecked() || !item.isCanSelect()){
                FriendCircleInfoBean friendCircleInfoBean = new FriendCircleInfoBean();
                friendCircleInfoBean.setUserId(item.getUserId());
                friendCircleInfoBean.setNick(item.getNick());
                friendCircleInfoBean.setRemark(item.getRemark());
                friendCircleInfoBean.setIcon(item.getIcon());
                temp.add(friendCircleInfoBean);
            }
        }
        return temp;
    }

    private ArrayList<FriendInfoBean> translateSelectDynamic() {
        ArrayList<FriendInfoBean> temp = new ArrayList<>();
        for (SelectFriendViewBean item : items) {
            if(item.isChecked()){
                FriendInfoBean friendInfoBean = new FriendInfoBean();
                friendInfoBean.setUserId(item.getUserId());
                friendInfoBean.setNick(item.getNick());
                friendInfoBean.setRemark(item.getRemark());
                friendInfoBean.setIcon(item.getIcon());
                temp.add(friendInfoBean);
            }
        }
        return temp;
    }


    private void filterShieldUser() {
        // Outside the three dynamic modes, no filtering happens.
        if(CommonConstants.mode != CommonConstants.SelectMode.dynamic_permission_select
                && CommonConstants.mode != CommonConstants.SelectMode.dynamic_label_select
                && CommonConstants.mode != CommonConstants.SelectMode.dynamic_select){
            return;
        }
        List<SelectFriendViewBean> filterList = new ArrayList<>();
        // Builds a new list rather than removing while iterating, keeping the sorted order; a null
        // mShieldIdList keeps every row.
        for (SelectFriendViewBean item : items) {
            String userId = String.valueOf(item.getUserId());
            if(mShieldIdList != null && mShieldIdList.contains(userId)){
                continue;
            }else {
                filterList.add(item);
            }
        }
        items.clear();
        items.addAll(filterList);
    }

    public void translateExitUser(List<String> exitUser) {
        /**
         * 初始化已被选择的 userId
         */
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

    public void setExitUser(List<String> exitUser) {
        this.exitUser = exitUser;
    }

    public List<String> getShieldIdList() {
        return mShieldIdList;
    }
    public void setShieldIdList(List<String> shieldIdList) {
        this.mShieldIdList = shieldIdList;
    }
    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
        // Integer.MAX_VALUE marks an uncapped pick; any other value, including 0, sets
        // isLimitCount.
        this.isLimitCount = maxCount == Integer.MAX_VALUE ? false : true;
    }
    public int getCheckedCount() {
        // Recounts with a full pass on each call, so the cost grows with the list size.
        int count = 0;
        if(!ListUtils.isEmpty(items)){
            for (SelectFriendViewBean bean : items) {
                if (bean.isChecked()) {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Flags each unchecked row as over the limit; checked rows keep their flags.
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
     * Like setItemLimit but sets the add-members flag, which onDelete clears on every row.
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


    //按首字母正序排序
    private Comparator<FriendInfoRealm> comparator = new Comparator<FriendInfoRealm>() {
        @Override
        public int compare(FriendInfoRealm o1, FriendInfoRealm o2) {
            // Rows with letter "#" sort after all others, and empty or null letters sort after
            // real letters but before "#"; the rest compare as strings. Example: "B", "#", "", "A"
            // sort to "A", "B", "", "#".
            if ("#".equals(o1.getFirstLetter()) && "#".equals(o2.getFirstLetter())) {
                return 0;
            } else if ("#".equals(o1.getFirstLetter()) && !"#".equals(o2.getFirstLetter())) {
                return 1;
            } else if (!"#".equals(o1.getFirstLetter()) && "#".equals(o2.getFirstLetter())) {
                return -1;
            } else if (TextUtils.isEmpty(o1.getFirstLetter())) {
                return TextUtils.isEmpty(o2.getFirstLetter()) ? 0 : 1;
            } else if (TextUtils.isEmpty(o2.getFirstLetter())) {
                return -1;
            } else {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }
    };


    private void translateExitData(List<FriendInfoRealm> data, List<String> exitUser) {
        items.clear();
        // Unlike translateData, friends becomes the loaded list itself, so the sort below also
        // orders friends.
        friends = data;
        Collections.sort(data, comparator);
        getAllLetters(data);
        String temp = "";
        for (FriendInfoRealm datum : data) {
            SelectFriendViewBean item = new SelectFriendViewBean(datum);
            item.setShowLetter(!TextUtils.equals(item.getFirstLetter(), temp));
            temp = item.getFirstLetter();
            // Requires exitUser to be set beforehand. Rows for its ids are locked rather than
            // checked, and translateDynamic still returns them.
            if (exitUser.contains(String.valueOf(datum.getUserId()))) {     //已存在的用户不可以被选中
                item.setCanSelect(false);
            } else {
                item.setCanSelect(true);
            }
            items.add(item);
        }
        filterShieldUser();
        notifyChange();
    }

    private void translatePrivateExitData(List<FriendInfoRealm> data, List<String> exitUser) {
        items.clear();
        friends = data;
        Collections.sort(data, comparator);
        getAllLetters(data);
        String temp = "";
        for (FriendInfoRealm datum : data) {
            SelectFriendViewBean item = new SelectFriendViewBean(datum);
            item.setShowLetter(!TextUtils.equals(item.getFirstLetter(), temp));
            temp = item.getFirstLetter();

            // The current user is locked whatever exitUser holds; exitUser is read only for other
            // users and must be non-null once one is reached.
            if(CommonConfig.isCurrentUser(datum.getUserId())){
                item.setCanSelect(false);
            }else {
                if (exitUser.contains(String.valueOf(datum.getUserId()))) {     //已存在的用户不可以被选中
                    item.setCanSelect(false);
                } else {
                    item.setCanSelect(true);
                }
            }
            items.add(item);
        }
        // No translateExitUser or selectId step follows, so no row starts checked in
        // dynamic_select.
        filterShieldUser();
        notifyChange();
    }


}
