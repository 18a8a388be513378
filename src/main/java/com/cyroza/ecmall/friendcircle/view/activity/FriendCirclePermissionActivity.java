/*
 * Lets the user pick who may see a post they are about to publish: one of four visibility types,
 * where "protected" and "unfriendly" also need one or more friend labels. onCreate reads the
 * starting type, the labels already chosen and a shield list from the intent, builds the four
 * expandable groups and loads labels from CircleFriendLabelDao. Both label-based groups show one
 * shared label list, ending in a custom entry with id Long.MAX_VALUE that opens a friend picker.
 * Picker and label-editor results come back through onActivityResult, which updates mSelectedLabel
 * and reloads the labels. Tapping "complete" hands the type and labels to the view model as the
 * result.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import cn.com.cyroza.dalmevan.utils.CommonConstants;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleInfoBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleLabelBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleSelectLabelParam;
import com.cyroza.ecmall.business.bridge.mine.MineBridgeNavigator;
import com.cyroza.ecmall.business.bridge.mine.param.MineSelectFriendParam;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleSendDynamicPermissionBinding;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.SendDynamicPermissionType;
import com.cyroza.ecmall.friendcircle.utils.CircleFriendLabelDao;
import com.cyroza.ecmall.friendcircle.utils.FriendCircleTextUtils;
import com.cyroza.ecmall.friendcircle.view.adapter.SendDynamicPermissionAdapter;
import com.cyroza.ecmall.friendcircle.viewmodel.DynamicPermissionViewModel;
import com.mx.brivevel.model.UseCaseHolder;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.cyroza.widget.AnimatedExpandableListView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Acts as the adapter's callback for a label's modify action and as the title bar listener, so
 * taps on both the list rows and the title bar land here.
 */
public class FriendCirclePermissionActivity extends GBaseActivity
        implements SendDynamicPermissionAdapter.OnFriendLabelModifyClicked, UseCaseHolder, GCommonTitleBar.OnTitleBarListener {

    /**
     * Friends picked one by one in the friend picker; these fill the custom label and are sent to
     * the picker as ids that are already chosen.
     */
    private ArrayList<FriendInfoBean> mSelectedFriends = new ArrayList<>();

    private ActivityFriendCircleSendDynamicPermissionBinding mBinding;

    private AnimatedExpandableListView mPermissionTypeListView;

    private List<SendDynamicPermissionType> mPermissionTypes = new ArrayList<>();

    /**
     * Child rows for each group, keyed by permission type; only "protected" and "unfriendly" get
     * entries, and both point to the same list object.
     */
    private Map<String, List<CircleFriendLabel>> mChildData = new HashMap<>();

    private Map<String, List<CircleFriendLabel>> mPermissionData = new HashMap<>();

    /**
     * Custom entry added to the end of the label list, rebuilt on each load; its friends mirror
     * mSelectedFriends.
     */
    private CircleFriendLabel mFromContact;

    private List<CircleFriendLabel> mAllFriendLabels;

    /**
     * Labels the user has chosen, compared by CircleFriendLabel.equals; this list is what the
     * screen returns.
     */
    private ArrayList<CircleFriendLabel> mSelectedLabel = new ArrayList<>();

    private SendDynamicPermissionAdapter mPermissionListAdapter;

    private static final String TAG = FriendCirclePermissionActivity.class.getSimpleName();

    /**
     * Changed by group taps; decides which child list a child click reads and whether labels are
     * required.
     */
    private String mCurrentPermissionType = "public";

    /**
     * Replaced in initIntentData by the intent extra, which is null when the caller passed none;
     * it is forwarded unchanged to the friend picker.
     */
    private ArrayList<String> mShieldIdList = new ArrayList<>();

    private DynamicPermissionViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = (ActivityFriendCircleSendDynamicPermissionBinding) DataBindingFactory.setContentView(this, R.layout.activity_friend_circle_send_dynamic_permission);
        mViewModel = FriendCircleModule.getInstance().getViewModelFactory().createViewModel("send_dynamic_permission_view_model", DynamicPermissionViewModel.class, this);
        mBinding.setViewModel(mViewModel);
        getViewModelManager().addViewModel(mViewModel);

        // Order matters: the intent data must set mCurrentPermissionType and mSelectedLabel before
        // the groups are built, because the groups read them for their initial selection.
        initIntentData();
        initViewData();
        initExpandableListViewData();
        initExpandableListViewListener();
    }

    @Override
    public String getUseCaseHolderId() {
        // Returns a new random id on every call, so no two calls give the same holder id.
        return UUID.randomUUID().toString();
    }

    @Override
    public void onClicked(View v, int focus, String what) {
        // Title bar callback: focus 2 closes the screen, focus 3 submits the current choice.
        switch (focus) {
            case 2:
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            case 3:
                // The button stays clickable when it looks dimmed; a label-based type with no
                // labels shows a prompt and returns nothing.
                if (isLabelNeededPermission(mCurrentPermissionType) && isSelectedLabelEmpty()) {
                    showNeedLabelDialog();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("key_dynamic_permission_type", mCurrentPermissionType);
                // Public and private ignore labels, so any labels left over from a label-based
                // type are dropped here and the result carries an empty list.
                if (mCurrentPermissionType.equals("public") || mCurrentPermissionType.equals("private")) {
                    mSelectedLabel.clear();
                }
                intent.putParcelableArrayListExtra("key_dynamic_tags_selected", mSelectedLabel);
                mViewModel.setDataResult(intent);
                break;
        }
    }

    @Override
    public void onClicked(CircleFriendLabel label) {
        FriendCircleLabelBean circleFriendLabel = new FriendCircleLabelBean();
        circleFriendLabel.setName(label.getName());
        circleFriendLabel.setId(label.getId());
        if (label.getFriends() != null && label.getFriends().size() > 0) {
            circleFriendLabel.setFriends(translateFriendCircleDynamic(label.getFriends()));
        }
        FriendCircleSelectLabelParam param = new FriendCircleSelectLabelParam();
        param.selectPageType = 1;
        param.friendCircleLabelBena = circleFriendLabel;
        FriendCircleNavigator.selectLabel(getContext(), param, 2003);
    }

    private ArrayList<FriendCircleInfoBean> translateFriendCircleDynamic(List<FriendInfoBean> friends) {
        ArrayList<FriendCircleInfoBean> circleDynamics = new ArrayList<>();
        for (FriendInfoBean friend : friends) {
            // Keeps friends that are checked and also friends marked as not selectable; only
            // friends that are unchecked but selectable are skipped.
            if (!friend.isChecked() && friend.isCanSelect()) {
                continue;
            }
            FriendCircleInfoBean dynamic = new FriendCircleInfoBean();
            dynamic.setUserId(friend.getUserId());
            dynamic.setNick(friend.getNick());
            dynamic.setRemark(friend.getRemark());
            dynamic.setIcon(friend.getIcon());
            circleDynamics.add(dynamic);
        }
        return circleDynamics;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Request 2021 is the friend picker. Result 1021 returns individual friends, and 1022
        // returns a whole label picked inside the picker.
        if (2021 == requestCode && 1021 == resultCode) {
            ArrayList<FriendInfoBean> result = data.getParcelableArrayListExtra("key_selected_friends_list");
            if (result != null) {
                // A null result keeps the previous picks, but a custom label is still rebuilt from
                // them below.
                mSelectedFriends.clear();
                mSelectedFriends.addAll(result);
            }
            Log.d(TAG, "[onActivityResult] fromSelected = " + result);
            // Before the first label load finishes, updateListData picks these friends up from the
            // custom label in mSelectedLabel.
            if (mFromContact != null) {
                mFromContact.setFriends(mSelectedFriends);
            }
            // A new custom label replaces the old one: removeLabel drops the entry that equals it
            // and addLabel adds the new one, so the custom label only ever appears once in
            // mSelectedLabel.
            CircleFriendLabel label = new CircleFriendLabel();
            label.setId(Long.MAX_VALUE);
            label.setSelected(true);
            label.setFriends(mSelectedFriends);
            // The label's display name is built from the picked friends' names.
            label.setName(FriendCircleTextUtils.joinFriendNames(mSelectedFriends));
            removeLabel(mSelectedLabel, label);
            addLabel(mSelectedLabel, label);
            refreshCompleteButton();
            mPermissionListAdapter.notifyDataSetChanged();
        } else if (2021 == requestCode && 1022 == resultCode) {
            // A full label was chosen in the picker, so it is added and the custom pick is
            // discarded.
            CircleFriendLabel label = data.getParcelableExtra("key_data_of_label");
            addLabel(mSelectedLabel, label);
            CircleFriendLabel customLabel = new CircleFriendLabel();
            customLabel.setId(Long.MAX_VALUE);
            // The custom label's friends must be cleared before the next line removes it, because
            // after removal getCustomLabel would return a new, unattached label and the reload
            // would carry the old friends over.
            getCustomLabel().setFriends(new ArrayList<FriendInfoBean>());
            // A probe with only the reserved id is used to find the custom entry; the match
            // depends on CircleFriendLabel.equals.
            removeLabel(mSelectedLabel, customLabel);
            Log.d(TAG, "[RESULT_CODE_FINISH_ACTIVITY] label = " + label);
            loadFriendLabelData();
        } else if (2003 == requestCode && 2023 == resultCode) {
            CircleFriendLabel label = data.getParcelableExtra("key_data_of_label");
            addLabel(mSelectedLabel, label);
            Log.d(TAG, "[REQUEST_CODE_FRIEND_LABEL_UPDATE] label = " + label);
            loadFriendLabelData();
        }
    }

    private boolean isSelectedLabelEmpty() {
        return mSelectedLabel == null || mSelectedLabel.size() == 0;
    }

    private boolean isLabelNeededPermission(String permissionType) {
        // The two types whose audience is defined by labels; the rest of the class uses this to
        // decide when labels are required.
        return "protected".equals(permissionType) || "unfriendly".equals(permissionType);
    }

    private void showNeedLabelDialog() {
        Resources resources = getContext().getResources();
        new GCommonDialog.Builder(getContext())
                .setContent(resources.getString(R.string.send_dynamic_permission_label_empty_tip))
                .setNegativeName(resources.getString(R.string.send_dynamic_permission_yes))
                .build()
                .show();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mShieldIdList = intent.getStringArrayListExtra("key_dynamic_shield_list");

        mCurrentPermissionType = intent.getStringExtra("key_dynamic_permission_type");
        // A missing or empty extra falls back to "public".
        mCurrentPermissionType = TextUtils.isEmpty(mCurrentPermissionType) ?
                "public" : mCurrentPermissionType;
        ArrayList<CircleFriendLabel> labels = intent.getParcelableArrayListExtra("key_dynamic_tags_selected");
        if (labels != null && labels.size() > 0) {
            mSelectedLabel.addAll(labels);
        }
    }

    private void initViewData() {
        mPermissionTypeListView = mBinding.permissionList;
        mBinding.titleBar.setListener(this);
    }

    private void initExpandableListViewData() {
        mPermissionTypes = new ArrayList<>();

        Resources resources = getContext().getResources();

        // The last argument seeds mStatus: 2 for public and private, which the expand and collapse
        // listeners never change, and 1 for the two label-based types.
        mPermissionTypes.add(new SendDynamicPermissionType("public", resources.getString(R.string.send_dynamic_permission_type_public_title), resources.getString(R.string.send_dynamic_permission_type_public_detail), checkPermissionTypeSelected("public"), 2));
        mPermissionTypes.add(new SendDynamicPermissionType("private", resources.getString(R.string.send_dynamic_permission_type_private_title), resources.getString(R.string.send_dynamic_permission_type_private_detail), checkPermissionTypeSelected("private"), 2));
        mPermissionTypes.add(new SendDynamicPermissionType("protected", resources.getString(R.string.send_dynamic_permission_type_protected_title), resources.getString(R.string.send_dynamic_permission_type_protected_detail), checkPermissionTypeSelected("protected"), 1));
        mPermissionTypes.add(new SendDynamicPermissionType("unfriendly", resources.getString(R.string.send_dynamic_permission_type_unfriendly_title), resources.getString(R.string.send_dynamic_permission_type_unfriendly_detail), checkPermissionTypeSelected("unfriendly"), 1));

        // The adapter keeps a reference to mChildData, so later updates to that map show up after
        // notifyDataSetChanged without creating a new adapter.
        mPermissionListAdapter = new SendDynamicPermissionAdapter(this, mPermissionTypes, mChildData);
        mPermissionListAdapter.setModifyListener(this);
        mPermissionTypeListView.setAdapter(mPermissionListAdapter);

        loadFriendLabelData();

    }

    private boolean checkPermissionTypeSelected(String type) {
        if (type.equals(mCurrentPermissionType)) {
            return true;
        }
        return false;
    }

    private void loadFriendLabelData() {

        // Clearing first means the label groups show no children until a load finishes.
        mChildData.clear();
        mAllFriendLabels = CircleFriendLabelDao.getInstance().getFriendLabels();
        // Cached labels are used at once. With none cached, the DAO refreshes them asynchronously
        // and a loading dialog stays open until either callback runs.
        if (mAllFriendLabels == null || mAllFriendLabels.size() == 0) {
            showLoadingDialog();
            CircleFriendLabelDao.getInstance().refreshFriendLabels(new CircleFriendLabelDao.OnRefreshCompleteCallback() {
                @Override
                public void onComplete(List<CircleFriendLabel> circleFriendLabelList) {
                    Log.d(TAG, "circleFriendLabelList = " + circleFriendLabelList);
                    mAllFriendLabels = circleFriendLabelList;
                    removeInvalidata();
                    updateListData(mAllFriendLabels);
                    dismissLoadingDialog();
                }

                @Override
                public void onFailed(Throwable e) {
                    // On failure mAllFriendLabels is still null or empty. A null list gives empty
                    // groups with no custom entry, and an empty list gives just the custom entry.
                    updateListData(mAllFriendLabels);
                    dismissLoadingDialog();
                }
            });
        } else {
            removeInvalidata();
            updateListData(mAllFriendLabels);
        }
    }

    private void removeInvalidata() {
        // Empty labels are collected first and removed afterwards, because removing items from the
        // list while the for-each loop iterates over it would throw
        // ConcurrentModificationException.
        ArrayList<CircleFriendLabel> labelsWillRemove = new ArrayList<>();
        if (mAllFriendLabels == null || mAllFriendLabels.size() == 0) return;
        for (CircleFriendLabel label : mAllFriendLabels) {
            if (label.getFriends() == null || label.getFriends().size() == 0) {
                labelsWillRemove.add(label);
            }
        }
        for (CircleFriendLabel label : labelsWillRemove) {
            mAllFriendLabels.remove(label);
        }
    }


    private void updateListData(List<CircleFriendLabel> circleFriendLabelList) {
        // A new custom entry is built on every load and takes its friends from the custom label in
        // mSelectedLabel, if there is one.
        mFromContact = new CircleFriendLabel();
        mFromContact.setId(Long.MAX_VALUE);
        mFromContact.setName(getResources().getString(R.string.send_dynamic_permission_type_item));

        List<FriendInfoBean> friends = getCustomLabel().getFriends();
        if (friends != null) {
            mFromContact.setFriends(friends);
            // Merges those friends into mSelectedFriends by user id, so a later picker call treats
            // them as already chosen.
            addFriends(mSelectedFriends, friends);
        }
        if (circleFriendLabelList == null) {
            circleFriendLabelList = new ArrayList<>();
        } else {
            // The custom entry is appended to the loaded list itself, so it is always the last
            // child in both label groups.
            circleFriendLabelList.add(mFromContact);
        }

        // Both types share one list instance, so selecting a label in one group also marks it in
        // the other; initLabelSelected resets this when the user switches between them.
        mChildData.put("protected", circleFriendLabelList);
        mChildData.put("unfriendly", circleFriendLabelList);
        // This only sets flags on labels that match a selected label; it never clears flags that
        // were already set.
        setLabelSelected(circleFriendLabelList);
        refreshCompleteButton();
        mPermissionListAdapter.notifyDataSetChanged();
    }

    // The label built from individually picked friends carries Long.MAX_VALUE as its id
    private CircleFriendLabel getCustomLabel() {
        CircleFriendLabel label = new CircleFriendLabel();
        for (CircleFriendLabel selectLabel : mSelectedLabel) {
            if (selectLabel.getId() == Long.MAX_VALUE) {
                if (selectLabel != null) {
                    label = selectLabel;
                }
                break;
            }
        }
        return label;
    }

    private void setLabelSelected(List<CircleFriendLabel> circleFriendLabels) {
        // Returns early when nothing is selected or there are no labels, so existing flags stay as
        // they are.
        if (mSelectedLabel == null || mSelectedLabel.size() == 0) return;
        if (circleFriendLabels == null || circleFriendLabels.size() == 0) return;
        for (CircleFriendLabel label : circleFriendLabels) {
            if (hasLabel(mSelectedLabel, label)) {
                label.setSelected(true);
            }
        }
    }

    private boolean hasLabel(List<CircleFriendLabel> labels, CircleFriendLabel target) {
        boolean exists = false;
        for (CircleFriendLabel label : labels) {
            // Matching uses CircleFriendLabel.equals, so a label loaded again from the DAO can
            // still match one passed in through the intent.
            if (label.equals(target)) {
                exists = true;
                break;
            }
        }

        return exists;
    }

    private void removeLabel(List<CircleFriendLabel> labels, CircleFriendLabel target) {
        CircleFriendLabel find = null;
        // The loop does not stop at the first match, so the last equal entry is the one removed,
        // and only one entry is removed.
        for (CircleFriendLabel label : labels) {
            if (label.equals(target)) {
                find = label;
            }
        }
        if (find != null) {
            labels.remove(find);
        }
    }

    private void addLabel(List<CircleFriendLabel> labels, CircleFriendLabel target) {
        // Adds a label only if no equal label is present, which keeps mSelectedLabel free of
        // duplicates.
        boolean shouldAdd = true;
        for (CircleFriendLabel label : labels) {
            if (label.equals(target)) {
                shouldAdd = false;
                break;
            }
        }
        if (shouldAdd) {
            labels.add(target);
        }
    }

    /**
     * Adds each friend whose user id is not in the target yet; friends that are already there are
     * kept and not replaced.
     */
    private void addFriends(List<FriendInfoBean> targetFriends, List<FriendInfoBean> fromFriends) {
        for (FriendInfoBean friend : fromFriends) {
            if (!containsFriends(targetFriends, friend)) {
                targetFriends.add(friend);
            }
        }

    }

    private boolean containsFriends(List<FriendInfoBean> friends, FriendInfoBean friend) {
        for (FriendInfoBean tmpFriend : friends) {
            if (tmpFriend.getUserId() == friend.getUserId()) {
                return true;
            }
        }
        return false;
    }

    private void initExpandableListViewListener() {
        mPermissionTypeListView.setOnGroupCollapseListener(mOnGroupCollapseListener);
        mPermissionTypeListView.setOnGroupExpandListener(mOnGroupExpandListener);
        mPermissionTypeListView.setOnGroupClickListener(mOnGroupClickListener);
        mPermissionTypeListView.setOnChildClickListener(mOnChildClickListener);
    }

    private void refreshCompleteButton() {
        // Only the text colour changes. For a label-based type with no labels, the leading 5a
        // alpha byte (90 of 255, about 35% opacity) dims the button; every other case uses the
        // full colour.
        if ("protected".equals(mCurrentPermissionType) || "unfriendly".equals(mCurrentPermissionType)) {
            if (mSelectedLabel.size() > 0) {
                mBinding.titleBar.getRightTextView().setText("完成");
                mBinding.titleBar.getRightTextView().setTextColor(Color.parseColor("#B20FD3"));
            } else {
                mBinding.titleBar.getRightTextView().setText("完成");
                mBinding.titleBar.getRightTextView().setTextColor(Color.parseColor("#5aB20FD3"));
            }
        } else {
            mBinding.titleBar.getRightTextView().setText("完成");
            mBinding.titleBar.getRightTextView().setTextColor(Color.parseColor("#B20FD3"));
        }
    }

    ExpandableListView.OnGroupClickListener mOnGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        @SensorsDataInstrumented
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Group clicks change the active permission type and its highlight. The steps run in a
            // fixed order because initLabelSelected compares the old type with the new one.
            SendDynamicPermissionType permissionType = mPermissionTypes.get(groupPosition);

            mBinding.titleBar.setSelected(true);
            // This must run before refreshCurrentPermissionType, while mCurrentPermissionType
            // still holds the previous type.
            initLabelSelected(mChildData.get(mCurrentPermissionType), permissionType.type);
            refreshCurrentPermissionType(groupPosition);
            refreshSelected(groupPosition);
            // The group is collapsed first; returning false then lets ExpandableListView run its
            // own expand and collapse handling on that state.
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
            return false;
        }

    };

    ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        @SensorsDataInstrumented
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            // A child click also marks its group as the selected type.
            refreshSelected(groupPosition);


            boolean single = false;
            // The child list is read by the current type. Only the two label-based types have
            // child lists, and a click in one of their groups will already have made it the
            // current type.
            CircleFriendLabel circleFriendLabel = mChildData.get(mCurrentPermissionType).get(childPosition);
            int realChildType = mPermissionListAdapter.getRealChildType(groupPosition, childPosition);
            // The adapter reports type 1 for the custom entry, which opens the friend picker
            // instead of toggling a label.
            if (realChildType == 1) {
                single = true;
            }

            if (single) {
                startFriendSelectedActivity();
            } else {
                // Toggles the label's flag and keeps mSelectedLabel in step with it, then
                // refreshes the button colour and the bindings.
                if (circleFriendLabel.isSelected()) {
                    circleFriendLabel.setSelected(false);
                    removeLabel(mSelectedLabel, circleFriendLabel);
                } else {
                    circleFriendLabel.setSelected(true);
                    addLabel(mSelectedLabel, circleFriendLabel);
                }
                refreshCompleteButton();
                mViewModel.notifyChange();
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return false;
            }
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
            return false;
        }

    };


    ExpandableListView.OnGroupExpandListener mOnGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {

        @Override
        public void onGroupExpand(int groupPosition) {
            // Keeps at most one group expanded at a time.
            collapseAllExcept(mPermissionTypeListView, groupPosition);
            SendDynamicPermissionType sendDynamicPermissionType = mPermissionTypes.get(groupPosition);
            // Status 2 marks public and private, which never change; the label-based groups switch
            // between 0 (expanded) and 1 (collapsed) so the adapter can draw their state.
            if (sendDynamicPermissionType.mStatus == 2) return;
            sendDynamicPermissionType.mStatus = 0;
            mPermissionListAdapter.notifyDataSetChanged();
        }

    };

    ExpandableListView.OnGroupCollapseListener mOnGroupCollapseListener = new ExpandableListView.OnGroupCollapseListener() {

        @Override
        public void onGroupCollapse(int groupPosition) {
            SendDynamicPermissionType sendDynamicPermissionType = mPermissionTypes.get(groupPosition);
            if (sendDynamicPermissionType.mStatus == 2) return;
            sendDynamicPermissionType.mStatus = 1;
            mPermissionListAdapter.notifyDataSetChanged();
        }

    };

    private void startFriendSelectedActivity() {
        MineSelectFriendParam param = new MineSelectFriendParam();
        param.mode = CommonConstants.SelectMode.dynamic_permission_select.getMode();
        // No limit on the number of friends. The ids already chosen are sent as strings so the
        // picker can show them as selected, and the result comes back under request code 2021.
        param.maxCount = Integer.MAX_VALUE;
        param.existsIds = getAllUserId(mSelectedFriends);
        param.shieldList = mShieldIdList;
        MineBridgeNavigator.openSelectFriend(getContext(), param, 2021);
    }

    private void collapseAllExcept(AnimatedExpandableListView parent, int groupPosition) {
        for (int i = 0; i < parent.getCount(); i++) {
            // Collapses every other group that is expanded; the group just opened is skipped.
            if (i == groupPosition) continue;
            if (parent.isGroupExpanded(i)) {
                parent.collapseGroup(i);
            }
        }
    }

    private void refreshSelected(int groupPosition) {
        for (int i = 0; i < mPermissionTypes.size(); i++) {
            SendDynamicPermissionType type = mPermissionTypes.get(i);
            if (i == groupPosition) {
                // Exactly one group, the clicked one, ends up with isSelected true.
                type.isSelected = true;
            } else {
                type.isSelected = false;
            }
        }
        refreshCompleteButton();
        mPermissionListAdapter.notifyDataSetChanged();
    }

    private void initLabelSelected(List<CircleFriendLabel> circleFriendLabels, String newPermissionType) {
        // Only a switch between the two label-based types resets anything: the shared flags, the
        // custom entry's friends, the selected labels and the picked friends. A switch to public
        // or private keeps the selections until submit drops them.
        if (circleFriendLabels == null || circleFriendLabels.size() == 0) return;
        if (!mCurrentPermissionType.equals(newPermissionType)) {
            if (isLabelNeededPermission(mCurrentPermissionType) && isLabelNeededPermission(newPermissionType)) {
                for (CircleFriendLabel label : circleFriendLabels) {
                    label.setSelected(false);
                }
                // mFromContact is set whenever this point is reached, because a non-empty child
                // list exists only after updateListData has built it.
                mFromContact.setFriends(null);
                mSelectedLabel.clear();
                mSelectedFriends.clear();
            }
        }
    }

    private void refreshCurrentPermissionType(int groupPosition) {
        SendDynamicPermissionType type = mPermissionTypes.get(groupPosition);
        mCurrentPermissionType = type.type;
    }

    private ArrayList<String> getAllUserId(List<FriendInfoBean> friends) {
        ArrayList<String> userIds = new ArrayList<String>();
        for (FriendInfoBean friend : friends) {
            userIds.add(String.valueOf(friend.getUserId()));
        }
        return userIds;
    }

    /**
     * Maps the type names to 0 for public, 1 for private, 2 for protected and 3 for unfriendly;
     * null or unknown names also give 0.
     */
    public static int getShowType(String type) {
        if ("public".equals(type)) {
            return 0;
        } else if ("private".equals(type)) {
            return 1;
        } else if ("protected".equals(type)) {
            return 2;
        } else if ("unfriendly".equals(type)) {
            return 3;
        }
        return 0;
    }

    /**
     * Starts this screen with the three extras that initIntentData reads; the result comes back to
     * the calling view model under requestCode.
     */
    public static final void startDynamicPermissionActivity(GBaseLifecycleViewModel viewModel, String currentPermissionType, ArrayList<CircleFriendLabel> selectedLabel, int requestCode, ArrayList<String> shieldList) {
        Intent intent = new Intent(viewModel.getContext(), FriendCirclePermissionActivity.class);
        intent.putExtra("key_dynamic_permission_type", currentPermissionType);
        intent.putParcelableArrayListExtra("key_dynamic_tags_selected", selectedLabel);
        intent.putStringArrayListExtra("key_dynamic_shield_list", shieldList);
        viewModel.startActivityForResult(intent, requestCode);
    }
}
