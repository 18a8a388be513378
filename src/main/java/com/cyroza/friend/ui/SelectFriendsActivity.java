/*
 * Shows the friend picker. It reads launch options from the Intent, builds the data-bound layout,
 * and hands everything to a SelectFriendsViewModel that drives the list, the side index bar and
 * the title bar. The selection mode lives in the static CommonConstants.mode, so initData must run
 * before anything that reads it, and the value persists beyond this screen. In the three dynamic
 * modes, the header search opens SearchMemberDynamicActivity with request code 101, and a returned
 * selectId is passed to the view model. The static start helpers fill the same extras that
 * initData reads.
 */
package com.cyroza.friend.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.CommonConstants;

import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.proxy.SelectFriendTitleBarProxy;
import com.cyroza.friend.proxy.SelectFriendsRecycleProxy;
import com.cyroza.friend.viewmodel.SelectFriendsViewModel;
import com.cyroza.social.circle.legacy.view.ui.SearchMemberDynamicActivity;
import com.mx.brivevel.FrameworkModule;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.brivevel.viewmodel.ViewModelFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.R;
import org.cyroza.common.databinding.ImFooterSelectFriendsBinding;
import org.cyroza.common.databinding.ImFriendSelectFriendsBinding;
import org.cyroza.common.databinding.ImSelectFriendsHeaderBinding;
import org.cyroza.widget.SideBarNew;

public class SelectFriendsActivity extends GBaseActivity {


    private ImFriendSelectFriendsBinding binding;
    /**
     * Comes from the "groupId" extra; it is null when absent and is handed to the view model.
     */
    public String groupId;
    /**
     * Comes from "exists_member". It is passed to the view model and, in the label and
     * dynamic_select modes, to the search screen as "existMembers".
     */
    public ArrayList<String> existsIds;
    /**
     * Comes from "shield_list" and stays null unless the launcher supplied one.
     */
    public ArrayList<String> mShieldIdList;
    /**
     * Comes from the "selectId" extra, and is 0 when it is missing.
     */
    private long selectId;
    private SelectFriendsViewModel viewModel;
    private SelectFriendTitleBarProxy titleBarProxy;
    /**
     * Comes from "max_count", and is Integer.MAX_VALUE when missing, so the count is effectively
     * unlimited unless a caller sets one.
     */
    private int maxCount;
    /**
     * Set in initData: 2 for the add_validate mode and 1 for any other mode.
     */
    private int validate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, because it sets CommonConstants.mode and the fields that the title bar, the
        // header search and the view model setup below all read.
        initData();
        binding = DataBindingFactory.setContentView(this, R.layout.im_friend_select_friends);
        ViewModelFactory viewModelFactory = FrameworkModule.getInstance().getViewModelFactory();

        ImSelectFriendsHeaderBinding headerBinding = DataBindingFactory.inflate(this, R.layout.im_select_friends_header);
        ImFooterSelectFriendsBinding footerBinding = DataBindingFactory.inflate(this, R.layout.im_footer_select_friends);
        // The proxy wraps addFriendRecyclerView and receives the footer text view. The header and
        // footer roots are attached to friendsRecyclerView further down.
        SelectFriendsRecycleProxy recycleProxy = new SelectFriendsRecycleProxy(binding.addFriendRecyclerView);
        recycleProxy.setFooterView(footerBinding.footerText);
        // Created through the framework factory under the "im_select_friends" key, with this
        // activity as its owner.
        viewModel = viewModelFactory.createViewModel("im_select_friends", SelectFriendsViewModel.class, this);
        binding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Each letter touched on the side bar is forwarded to the view model.
                viewModel.onSideBarTouch(letter);
            }
        });
        headerBinding.commonSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the three dynamic modes open a search; in any other mode the click is only
                // tracked. Each branch first checks the view model's search data and returns after
                // tracking when it is null or empty, so the search screen is never opened on an
                // empty list.
                if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select) {
                    ArrayList<NewGroupMember> source = viewModel.getSearchAddData();
                    if (source == null || source.size() == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent(SelectFriendsActivity.this, SearchMemberDynamicActivity.class);
                    intent.putParcelableArrayListExtra("groupMember", viewModel.getSearchAddData());
                    intent.putStringArrayListExtra("slectIds", viewModel.getSelectedIds());
                    // Unlike the other two branches, permission mode sends no "existMembers" list.
                    // Both permission mode and label mode pass key_selectable false.
                    intent.putExtra("key_selectable", false);
                    startActivityForResult(intent, 101);
                } else if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_label_select) {
                    ArrayList<NewGroupMember> source = viewModel.getSearchAddData();
                    if (source == null || source.size() == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent(SelectFriendsActivity.this, SearchMemberDynamicActivity.class);
                    intent.putStringArrayListExtra("existMembers", SelectFriendsActivity.this.existsIds);
                    intent.putParcelableArrayListExtra("groupMember", viewModel.getSearchAddData());
                    intent.putStringArrayListExtra("slectIds", viewModel.getSelectedIds());
                    intent.putExtra("key_selectable", false);
                    startActivityForResult(intent, 101);
                } else if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_select) {
                    ArrayList<NewGroupMember> source = viewModel.getSearchAddData();
                    if (source == null || source.size() == 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent(SelectFriendsActivity.this, SearchMemberDynamicActivity.class);
                    intent.putStringArrayListExtra("existMembers", SelectFriendsActivity.this.existsIds);
                    intent.putParcelableArrayListExtra("groupMember", viewModel.getSearchAddData());
                    intent.putStringArrayListExtra("slectIds", viewModel.getSelectedIds());
                    // dynamic_select leaves "key_selectable" unset, so the search screen falls
                    // back to its own default.
                    startActivityForResult(intent, 101);
                }
                // Every path that does not return early reaches this line, so each click is
                // tracked exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.friendsRecyclerView.getRefreshableView().addHeaderView(headerBinding.getRoot());
        binding.friendsRecyclerView.getRefreshableView().addFooterView(footerBinding.getRoot());
        // The view model receives its configuration through these setters before
        // binding.setViewModel publishes it to the layout.
        viewModel.setGroupId(groupId);
        viewModel.setSelectId(selectId);
        titleBarProxy = new SelectFriendTitleBarProxy(binding.titleBar);
        // Reads the mode that initData stored.
        titleBarProxy.setSelectMode(CommonConstants.mode);
        titleBarProxy.setTitle("选择好友");
        viewModel.setExitUser(existsIds);
        viewModel.setShieldIdList(mShieldIdList);
        viewModel.setTitleProxy(titleBarProxy);
        viewModel.setMaxCount(maxCount);
        viewModel.setProxy(recycleProxy);
        viewModel.setValidate(validate);
        binding.setViewModel(viewModel);
        titleBarProxy.resetConfirmButton();
        // In the dynamic modes, the header's group-select entry is hidden and only the search box
        // remains.
        if (CommonConstants.mode == CommonConstants.SelectMode.dynamic_permission_select || CommonConstants.mode == CommonConstants.SelectMode.dynamic_label_select || CommonConstants.mode == CommonConstants.SelectMode.dynamic_select) {
            headerBinding.selectGroupLayout.setVisibility(View.GONE);
        }
        getViewModelManager().addViewModel(viewModel);
    }

    public void setIndexArray(List<String> indexArray) {
        // Converts the letters into a String array of the same length for the side bar.
        binding.sideBar.setIndexArray(indexArray.toArray(new String[indexArray.size()]));
    }


    private void initData() {
        Intent intent = getIntent();
        // A missing "select_mode" is treated as mode 1.
        int mode = intent.getIntExtra("select_mode", 1);
        // Only the three dynamic modes are written to the static CommonConstants.mode. Any other
        // value leaves it at whatever an earlier screen set.
        if (CommonConstants.SelectMode.dynamic_permission_select.getMode() == mode) {
            CommonConstants.mode = CommonConstants.SelectMode.dynamic_permission_select;
        } else if (CommonConstants.SelectMode.dynamic_label_select.getMode() == mode) {
            CommonConstants.mode = CommonConstants.SelectMode.dynamic_label_select;
        } else if (CommonConstants.SelectMode.dynamic_select.getMode() == mode) {
            CommonConstants.mode = CommonConstants.SelectMode.dynamic_select;
        }
        // validate is 2 only when the mode matches add_validate, and 1 otherwise.
        if (CommonConstants.SelectMode.add_validate.getMode() == mode) {
            validate = 2;
        } else {
            validate = 1;
        }
        groupId = intent.getStringExtra("groupId");
        selectId = intent.getLongExtra("selectId", 0);
        mShieldIdList = intent.getStringArrayListExtra("shield_list");
        existsIds = intent.getStringArrayListExtra("exists_member");
        maxCount = intent.getIntExtra("max_count", Integer.MAX_VALUE);

    }

    /**
     * Each start overload sets only the extras it names, and initData supplies defaults for the
     * rest; for example, max_count becomes Integer.MAX_VALUE and selectId becomes 0.
     */
    public static void start(Context context, int selectMode) {
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        intent.putExtra("select_mode", selectMode);
        context.startActivity(intent);
    }

    public static void start(Context context, int selectMode, String groupId) {
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    public static void start(Context context, int selectMode, String groupId, int max_count) {
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        intent.putExtra("max_count", max_count);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Delegates with no shield list, so "shield_list" stays absent and mShieldIdList ends up null.
     */
    public static void startActivityForResult(GBaseLifecycleViewModel viewModel, int selectMode, int requestCode, int maxCount, ArrayList<String> exitsIds) {
        startActivityForResult(viewModel, selectMode, requestCode, maxCount, exitsIds, null);
    }

    /**
     * Launches through the view model for a result. "shield_list" is added only when the list is
     * non-null, while "exists_member" is always written, even as null.
     */
    public static void startActivityForResult(GBaseLifecycleViewModel viewModel, int selectMode, int requestCode, int maxCount, ArrayList<String> exitsIds, ArrayList<String> shieldIdLists) {
        Intent intent = new Intent(viewModel.getContext(), SelectFriendsActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("max_count", maxCount);
        if (shieldIdLists != null) {
            intent.putExtra("shield_list", shieldIdLists);
        }
        intent.putExtra("exists_member", exitsIds);
        viewModel.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int selectMode, int requestCode, int maxCount, ArrayList<String> exitsIds) {
        startActivityForResult(activity, selectMode, requestCode, maxCount, exitsIds, null);
    }

    /**
     * Writes the same extras as the view-model variant, but launches from an Activity, so the
     * result comes back to that activity's onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity activity, int selectMode, int requestCode, int maxCount, ArrayList<String> exitsIds, ArrayList<String> shieldIdLists) {
        Intent intent = new Intent(activity, SelectFriendsActivity.class);
        intent.putExtra("select_mode", selectMode);
        if (shieldIdLists != null) {
            intent.putStringArrayListExtra("shield_list", shieldIdLists);
        }
        intent.putExtra("max_count", maxCount);
        intent.putExtra("exists_member", exitsIds);
        activity.startActivityForResult(intent, requestCode);
    }



    public static void start(Context context, int selectMode, ArrayList<String> exitsIds) {
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("exists_member", exitsIds);
        context.startActivity(intent);
    }

    /**
     * Only the mode and selectId are set, so maxCount becomes Integer.MAX_VALUE and there are no
     * existing or shielded ids.
     */
    public static void start(Context context, int selectMode, long selectId) {
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        intent.putExtra("select_mode", selectMode);
        intent.putExtra("selectId", selectId);
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the header search. Its returned "selectId" string is parsed to a long and
        // passed to the view model as an added selection; an empty or missing id is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                String id = data.getStringExtra("selectId");
                if (!TextUtils.isEmpty(id)) {
                    viewModel.setAddSelect(Long.valueOf(id));
                }
            }
        } else if (resultCode == 2022) {
            setResult(1022, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
