/*
 * Drives the screen that creates or edits a friend label: it holds the label being edited, shows
 * its members in a letter-indexed list, and sends the result to the server. Members arrive from
 * the friend picker through onActivityResult or leave through item delete events, and each change
 * reruns loadData. loadData sorts the members, rebuilds the letter index and the user-id list, and
 * then refreshView tells the listener whether the page can be saved. save checks the title from
 * OnSaveBtnClick and the member list, creates or updates by page type, and after the local DAO
 * write completes finishes the host Activity with the label as its result. Swipe menus on rows are
 * coordinated so other rows close when one opens.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.dalmevan.utils.CommonConstants;
import cn.com.cyroza.dalmevan.utils.PinYinUtils;

import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.mine.MineBridgeNavigator;
import com.cyroza.ecmall.business.bridge.mine.param.MineSelectFriendParam;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.event.FriendTagItemDeleteEvent;
import com.cyroza.ecmall.friendcircle.event.FriendTagItemSwipeEvent;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelCreateBean;
import com.cyroza.ecmall.friendcircle.model.bean.FriendLabelUpdateBean;
import com.cyroza.ecmall.friendcircle.utils.CircleFriendLabelDao;
import com.cyroza.ecmall.friendcircle.utils.FriendCircleTextUtils;
import com.cyroza.ecmall.friendcircle.view.activity.FriendSelectedLabelActivity;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.TagPTRRecycleViewProxy;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.zalrefen.GCommonDialog;
import com.mx.zalrefen.swipe.SwipeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择好友创建/编辑
 *
 */
public class FriendSelectedLabelViewModel extends GBaseLifecycleViewModel implements TextWatcher, View.OnClickListener, View.OnTouchListener,
        GCommonTitleBar.OnTitleBarListener {

    private static final String TAG = "FriendSelectedLabelViewModel";

    /**
     * Obtained in onCreate through initUseCase; both request paths in save call it.
     */
    private FriendCircleUseCase mUseCase;

    /**
     * Selects the request in save: 0 creates a new label and 1 updates the label by its id; any
     * other value makes save stop after setting the name.
     */
    private int mPageType = 0;

    /**
     * Held as TagPTRRecycleViewProxy because the swipe-closing methods cast it to that type to
     * walk the list's child views.
     */
    private PTRRecyclerViewProxy mPtrRecyclerViewProxy = new TagPTRRecycleViewProxy();

    /**
     * 当前操作的动态标签
     */
    private CircleFriendLabel mCircleFriendLabel = new CircleFriendLabel();

    /**
     * Ids of the current members as strings, rebuilt on each loadData and handed to the picker as
     * already-existing ids.
     */
    private ArrayList<String> mUserIds = new ArrayList<>();

    /**
     * Gates getShowDefaultView; when false the empty-state view stays hidden even with no members.
     */
    private boolean mShowDefaultView = true;

    /**
     * 监听"保存标签"按钮的点击
     */
    private OnSaveBtnClick mOnSaveBtnClick;

    /**
     * Told by refreshView whether the page currently has both a title and at least one member.
     */
    private OnLabelDataChange mOnLabelChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the use case and the proxy mode are set before loadData shows whatever
        // members mCircleFriendLabel already holds at this point.
        initUseCase();

        loadProxy();

        loadData();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All spaces are removed before the emptiness check, so a title of only spaces counts as
        // empty; even a non-empty title reports false while the label has no members.
        if (TextUtils.isEmpty(editable.toString().trim().replace(" ",""))) {
            refreshView(false);
        } else {
            if (mCircleFriendLabel.getFriends() == null || mCircleFriendLabel.getFriends().size() == 0) {
                refreshView(false);
            } else {
                refreshView(true);
            }
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private void refreshView(boolean titleHasData) {
        if (getOnLabelChange() != null) {
            getOnLabelChange().onDataChange(titleHasData, mCircleFriendLabel);
        }
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return mPtrRecyclerViewProxy;
    }

    public List<FriendInfoBean> getMembers() {
        // Returns a fresh empty list when the label has none, so callers never get null, but items
        // added to that list do not reach the label.
        return mCircleFriendLabel.getFriends() == null ? new ArrayList<FriendInfoBean>() : mCircleFriendLabel.getFriends();
    }

    public int getShowDefaultView() {
        if (mShowDefaultView) {
            // Visible only when the flag is set and the label has no members; e.g. flag true with
            // 0 members gives VISIBLE, with 3 members gives GONE.
            return mCircleFriendLabel.getFriends() == null || mCircleFriendLabel.getFriends().size() == 0 ? View.VISIBLE : View.GONE;
        } else {
            return View.GONE;
        }
    }

    public void setCircleFriendLabel(CircleFriendLabel circleFriendLabel) {
        // A null argument keeps the current label rather than clearing it.
        mCircleFriendLabel = circleFriendLabel == null ? mCircleFriendLabel : circleFriendLabel;
    }

    public int getPageType() {
        return mPageType;
    }

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    public void setOnSaveBtnClick(OnSaveBtnClick onSaveBtnClick) {
        mOnSaveBtnClick = onSaveBtnClick;
    }

    public OnLabelDataChange getOnLabelChange() {
        return mOnLabelChange;
    }

    public void setOnLabelChange(OnLabelDataChange onLabelChange) {
        mOnLabelChange = onLabelChange;
    }

    private void initUseCase() {
        mUseCase = obtainUseCase(FriendCircleUseCase.class);
    }

    private void loadProxy() {
        mPtrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    private void loadData() {
        // Works on the label's own list in place, so sorting and flag changes are seen by anyone
        // holding that list; a null list leaves the screen untouched.
        List<FriendInfoBean> members = mCircleFriendLabel.getFriends();
        if (members == null) {
            return;
        }

        // Remarks are pulled from the local store first so the displayed names reflect them.
        refreshUserRemarkData(members);

        FriendCircleTextUtils.fillFirstLetters(members);

        // Sorting uses the first letters just filled in; a single member needs no sort.
        if (members.size() > 1) {
            Collections.sort(members, mComparator);
        }

        // Runs after sorting so the index letters come out in list order.
        getAllLetters(members);

        getAllUserId(members);

        // Needs sorted order so each letter header appears once per group; the cast requires the
        // label's list to be an ArrayList at runtime.
        resetFriendInfoShowLetter((ArrayList<FriendInfoBean>) members);

        // The list is notified first and open swipe menus are then closed, so rows do not stay
        // opened after the data changes.
        notifyChange();

        closeAllSwipeMenu();
    }

    private void refreshUserRemarkData(List<FriendInfoBean> list) {
        if (list != null && list.size() > 0) {
            FriendInfoRealm dbRealm;
            for (FriendInfoBean iterator : list) {
                // One query per member; the user id is turned into a string to match the stored
                // userId field.
                dbRealm = CommonRealmProvider.getRealm().where(FriendInfoRealm.class).equalTo("userId", iterator.getUserId() + "").findFirst();
                // Only a non-empty stored remark replaces the bean's remark; otherwise the
                // existing value stays.
                if (dbRealm != null && !TextUtils.isEmpty(dbRealm.getRemark())) {
                    iterator.setRemark(dbRealm.getRemark());
                }
            }
        }
    }

    private void getAllLetters(List<FriendInfoBean> members) {
        if (members == null || members.size() == 0) {
            return;
        }

        List<String> list = new ArrayList<>();
        for (FriendInfoBean friend : members) {
            // The letter is derived again from the trimmed nick, replacing the one set before
            // sorting; members with an empty nick keep their earlier letter.
            if (!TextUtils.isEmpty(friend.getNick())) {
                String firstLetter = PinYinUtils.getFirstLetter(friend.getNick().trim());
                friend.setFirstLetter(firstLetter);
            }

            // Collects distinct letters in first-seen order; e.g. sorted letters A, A, C, # give
            // the index A, C, #.
            if (!list.contains(friend.getFirstLetter())) {
                list.add(friend.getFirstLetter());
            }

            // Every member is marked not selectable.
            friend.setCanSelect(false);
        }

        // The index reaches the screen only when the host is FriendSelectedLabelActivity.
        if (getContext() instanceof FriendSelectedLabelActivity) {
            ((FriendSelectedLabelActivity) getContext()).setIndexArray(list);
        }
    }

    private void getAllUserId(List<FriendInfoBean> members) {
        // Cleared first so removed members do not linger among the picker's existing ids.
        mUserIds.clear();
        for (FriendInfoBean friend : members) {
            mUserIds.add(String.valueOf(friend.getUserId()));
        }
    }

    private String getAllUserIdString(List<FriendInfoBean> infoBeans) {
        if (infoBeans == null || infoBeans.size() == 0) {
            return "";
        }

        // The first id is written without a comma and each later one with a leading comma, e.g.
        // ids 11, 22, 33 give "11,22,33"; a null or empty list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        Iterator<FriendInfoBean> iterator = infoBeans.iterator();
        if (iterator.hasNext()) {
            buffer.append(iterator.next().getUserId());
        }
        while (iterator.hasNext()) {
            buffer.append(",");
            buffer.append(iterator.next().getUserId());
        }
        return buffer.toString();
    }

    private void resetFriendInfoShowLetter(ArrayList<FriendInfoBean> firendInfoList) {
        String tempFirstLetter = "";
        for (FriendInfoBean friendInfo : firendInfoList) {
            // A header shows only when the letter differs from the previous row's, e.g. letters A,
            // A, B give true, false, true.
            friendInfo.setShowLetter(!TextUtils.equals(friendInfo.getFirstLetter(), tempFirstLetter));
            tempFirstLetter = friendInfo.getFirstLetter();
        }
    }

    public void save() {
        String labelTitle = null;
        // The title comes from the OnSaveBtnClick callback; without one it stays null and the
        // empty-title toast is shown.
        if (mOnSaveBtnClick != null) {
            labelTitle = mOnSaveBtnClick.getLabelTitle();
        }

        getContext();
        if (TextUtils.isEmpty(labelTitle)) {
            ToastUtils.showResource(R.string.friend_selected_tag_can_not_be_empty);
            return;
        }

        // Checked after the title, so a page with neither shows only the title message.
        if (mCircleFriendLabel.getFriends() == null || mCircleFriendLabel.getFriends().size() == 0) {
            ToastUtils.showText("请选择至少一位好友");
            return;
        }

        // The name is set on the local label before any request, so the update path's local save
        // and result carry it.
        mCircleFriendLabel.setName(labelTitle);

        switch (mPageType) {
            case 0:
                FriendLabelCreateBean friendTag = new FriendLabelCreateBean();
                friendTag.setTagName(labelTitle);
                // Member ids are sent as one comma-separated string.
                friendTag.setRelatedUserIds(getAllUserIdString(mCircleFriendLabel.getFriends()));
                createFriendLabel(friendTag);
                break;
            case 1:
                FriendLabelUpdateBean friendLabelUpdateBean = new FriendLabelUpdateBean();
                friendLabelUpdateBean.setTagName(labelTitle);
                friendLabelUpdateBean.setUserIds(getAllUserIdString(mCircleFriendLabel.getFriends()));
                // The update targets the label's existing id; only page type 1 reaches here.
                updateFriendLabel(friendLabelUpdateBean, mCircleFriendLabel.getId());
                break;
        }
    }

    /**
     * 创建标签
     */
    private void createFriendLabel(final FriendLabelCreateBean bean) {
        // On success the label returned by the server, not mCircleFriendLabel, is stored locally
        // and returned to the caller.
        mUseCase.createFriendTag(bean, new ResultSubscriber<CircleFriendLabel>() {

            @Override
            public void onSuccess(CircleFriendLabel mBean) {
                Log.d(TAG, "[onSuccess] mBean = " + mBean + ", mCircleFriendLabel = " + mBean);
                // The Activity result is set only once the local write completes; the context must
                // be an Activity for the casts.
                CircleFriendLabelDao.getInstance().save(mBean, new CircleFriendLabelDao.OnTransactionCompleteCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent();
                        intent.putExtra("key_data_of_label", mBean);
                        ((Activity) getContext()).setResult(2022, intent);
                        ((Activity) getContext()).finish();
                    }
                });
            }

            // onError shows the server's message, while onFailure shows a generic network hint
            // instead.
            @Override
            public void onError(int code, String s) {
                Log.d(TAG, "s = " + s);
                ToastUtils.showText(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d(TAG, "throwable = " + throwable.getMessage());
                ToastUtils.showResource(R.string.comm_network_unavaliable_hint);
            }
        });
    }

    /**
     * 更新标签
     */
    private void updateFriendLabel(FriendLabelUpdateBean bean, long labelId) {
        mUseCase.updateFriendLabel(bean, labelId, new ResultSubscriber<CircleFriendLabel>() {
            @Override
            public void onSuccess(CircleFriendLabel result) {
                Log.d(TAG, "[onSuccess] mBean = " + mCircleFriendLabel);
                // Unlike creation, the server result is not used: the local mCircleFriendLabel,
                // already renamed in save, is stored and returned, under a different result code
                // from creation.
                CircleFriendLabelDao.getInstance().save(mCircleFriendLabel, new CircleFriendLabelDao.OnTransactionCompleteCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent();
                        intent.putExtra("key_data_of_label", mCircleFriendLabel);
                        ((Activity) getContext()).setResult(2023, intent);
                        ((Activity) getContext()).finish();
                    }
                });
            }

            @Override
            public void onError(int code, String s) {
                Log.d(TAG, "s = " + s);
                ToastUtils.showText(s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d(TAG, "throwable = " + throwable.getMessage());
                ToastUtils.showResource(R.string.comm_network_unavaliable_hint);
            }
        });
    }

    private void startFriendSelectedActivity() {
        MineSelectFriendParam param = new MineSelectFriendParam();
        param.mode = CommonConstants.SelectMode.dynamic_label_select.getMode();
        // No selection limit; current member ids are passed as existing ids, and request code 2021
        // is what onActivityResult checks.
        param.maxCount = Integer.MAX_VALUE;
        param.existsIds = mUserIds;

        MineBridgeNavigator.openSelectFriend(getContext(), param, 2021);
    }

    @Override
    public void onClicked(View buttonView, int location, String text) {
        // Location 2 exits, asking about saving first when a title was typed; location 3 saves;
        // other locations are ignored.
        switch (location) {
            case 2:
                if (getContext() instanceof FriendSelectedLabelActivity) {
                    // The confirm dialog appears only when the host is FriendSelectedLabelActivity
                    // and its title is non-empty; otherwise the Activity just finishes.
                    if (!TextUtils.isEmpty(((FriendSelectedLabelActivity) getContext()).getLabelTitle())) {
                        showExitConfirmDialog();
                    } else {
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }
                } else {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
                break;

            case 3:
                save();
                break;

        }
    }

    public void showExitConfirmDialog() {
        Resources resource = getContext().getResources();
        new GCommonDialog.Builder(getContext())
                .setContent(resource.getString(R.string.friend_selected_save_label_dialog_title))
                .setPositiveName(resource.getString(R.string.friend_selected_save_label_dialog_save))
                .setNegativeName(resource.getString(R.string.friend_selected_save_label_dialog_not_save))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // save may still fail its checks and show a toast, in which case the page
                        // stays open.
                        save();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Choosing not to save finishes the page without any request.
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).build().show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any view using this listener opens the friend picker.
        startFriendSelectedActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code used by startFriendSelectedActivity and result code 1021 must
        // match.
        if (requestCode == 2021
                && resultCode == 1021) {
            ArrayList<FriendInfoBean> list = data.getParcelableArrayListExtra("key_selected_friends_list");
            // The picked list replaces the members rather than being merged; an empty or missing
            // list leaves the current members as they are.
            if (list != null && list.size() > 0) {
                mCircleFriendLabel.setFriends(new ArrayList<FriendInfoBean>());
                mCircleFriendLabel.getFriends().addAll(list);
                loadData();
                // The list is non-empty here, so only the title decides the reported state.
                refreshView(!TextUtils.isEmpty(mOnSaveBtnClick.getLabelTitle()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendTagItemDeleteEvent(FriendTagItemDeleteEvent event) {
        if (event == null)
            return;

        FriendInfoBean friend = event.getFriend();
        if (mCircleFriendLabel.getFriends() != null) {
            // Removal relies on FriendInfoBean equality with the event's friend; loadData then
            // rebuilds order, index and ids.
            mCircleFriendLabel.getFriends().remove(friend);
            Log.d(TAG, "[onFriendTagItemDeleteEvent] mMemberOfTag = " + mCircleFriendLabel.getFriends());
        }
        loadData();
        // Reports savable only when a title exists and members remain, e.g. deleting the last
        // member reports false.
        refreshView(!TextUtils.isEmpty(mOnSaveBtnClick.getLabelTitle())
                && mCircleFriendLabel.getFriends() != null && mCircleFriendLabel.getFriends().size() > 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendTagItemSwipeEvent(FriendTagItemSwipeEvent event) {
        if (event == null) {
            return;
        }
        FriendInfoBean friend = event.getFriend();
        SwipeLayout swipeLayout = event.getSwipeLayout();
        // The row that just opened is passed along so it stays open while the others close.
        closeAllSwipeMenuExceptSpecal(friend, swipeLayout);
    }

    /**
     * 关闭除传入值以外的RecycleView条目的SwipeMenu
     */
    private void closeAllSwipeMenuExceptSpecal(FriendInfoBean friend, SwipeLayout swipeLayout) {
        // Walks only the list's current child views, leaving open only the layout equal to the one
        // passed in.
        int count = ((TagPTRRecycleViewProxy) mPtrRecyclerViewProxy).getChildrenCount();
        for (int i = 0; i < count; i++) {
            ViewGroup target = (ViewGroup) ((TagPTRRecycleViewProxy) mPtrRecyclerViewProxy).getChildAt(i);

            SwipeLayout targetSwipeLayout = target.findViewById(R.id.swipe_layout);
            if (!swipeLayout.equals(targetSwipeLayout) && targetSwipeLayout != null) {
                targetSwipeLayout.close();
            }
        }
    }

    private void closeAllSwipeMenu() {
        int count = ((TagPTRRecycleViewProxy) mPtrRecyclerViewProxy).getChildrenCount();
        for (int i = 0; i < count; i++) {
            ViewGroup target = (ViewGroup) ((TagPTRRecycleViewProxy) mPtrRecyclerViewProxy).getChildAt(i);
            // Null children are skipped, and only layouts whose status is Open are closed.
            if (target == null) {
                continue;
            }
            SwipeLayout targetSwipeLayout = target.findViewById(R.id.swipe_layout);
            if (targetSwipeLayout != null && targetSwipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                targetSwipeLayout.close();
            }
        }
    }

    /**
     * 当触摸RecycleView的时候，滑动打开的条目关闭滑动菜单
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            closeAllSwipeMenu();
        }
        // Returns false so the touched view still handles the event itself, such as scrolling.
        return false;
    }

    /**
     * 监听标签编辑页面是否有数据
     */
    public interface OnLabelDataChange {

        /**
         * @param titleHasData 标题是否有值
         */
        void onDataChange(boolean titleHasData, CircleFriendLabel circleFriendLabel);

    }

    /**
     * 监听"保存标签"按钮的点击
     */
    public interface OnSaveBtnClick {
        /**
         * 返回标签的标题
         */
        String getLabelTitle();
    }

    /**
     * 按首字母排序
     */
    private Comparator<FriendInfoBean> mComparator = new Comparator<FriendInfoBean>() {
        @Override
        public int compare(FriendInfoBean mFriend, FriendInfoBean mContractFriend) {
            // "#" entries sort after lettered ones and tie with each other; other letters use
            // String order, e.g. B, #, A becomes A, B, #.
            if ("#".equals(mFriend.getFirstLetter()) && "#".equals(mContractFriend.getFirstLetter())) {
                return 0;
            } else if ("#".equals(mFriend.getFirstLetter()) && !"#".equals(mContractFriend.getFirstLetter())) {
                return 1;
            } else if (!"#".equals(mFriend.getFirstLetter()) && "#".equals(mContractFriend.getFirstLetter())) {
                return -1;
            } else {
                return mFriend.getFirstLetter().compareTo(mContractFriend.getFirstLetter());
            }
        }
    };

}
