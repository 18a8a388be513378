/*
 * Searches a user list handed in by the caller and lets the user add one match to, or remove it
 * from, a multi-forward selection before returning. initData reads the local users and the current
 * selection from the intent extras. A search submitted from the title bar runs filterData, which
 * matches on user name, ticks matches whose group id is already selected, and fills the adapter.
 * Tapping a row flips its check state and builds a MultiFwdBean keyed by group id. addData or
 * delData then updates the selection and finishes with RESULT_OK, returning the whole list under
 * the same key it arrived with.
 */
package com.cyroza.im.business.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.search.adapter.UserSearchAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImFriendMultiFwdSearchBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Description: 用户搜索的多选转发
 */
public class UserMultiFwdSearchActivity extends GBaseActivity implements AdapterView.OnItemClickListener {

    protected ImFriendMultiFwdSearchBinding oBinding;
    protected Bundle bundle;
    /**
     * The adapter is built on this same instance and onItemClick indexes into it, so filterData
     * refills it in place rather than replacing it.
     */
    protected List<UserBean> lsSearchUsers = new ArrayList<>();
    /**
     * Replaced in initData by the caller's extra, so it is null when that extra is missing;
     * filterData checks for that.
     */
    protected List<UserBean> lsLocalUsers = new ArrayList<>();

    private UserSearchAdapter mUSearchMultiAdapter;

    private GCommonDialog mOutOfMemberDialog;    //选择转发时对话框数量操作九个的数量群时的提示

    /**
     * Arrives from the caller and may be null; addData creates it when needed. Entries are told
     * apart only by group id, never by name or icon.
     */
    private ArrayList<MultiFwdBean> mSelectedList;//保存当前被选中的群对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initData and initView run, because initView reaches the
        // title bar and list through oBinding.
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_friend_multi_fwd_search);
        initData();
        initView();
    }

    protected void initData() {
        // Falling back to an empty bundle keeps the getters below from failing on a null bundle;
        // both fields then come back null.
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        lsLocalUsers = (List<UserBean>) bundle.getSerializable("lsLocalUsers");
        // addData and delData send the result back under this same key, so the caller reads the
        // updated list where it wrote the original.
        mSelectedList = bundle.getParcelableArrayList("current selected data");
    }

    protected void initView() {
        oBinding.titleBar.getRightTextView().setText("取消");
        oBinding.titleBar.setListener(titleBarListener);

        // The keyboard request waits 500 ms and runs on the Timer's own background thread, not the
        // main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
            }
        }, 500);

        // Results are one fixed, locally filtered set, so pull-to-refresh, load-more and auto-load
        // are all turned off.
        oBinding.listView.setPullRefreshEnable(false);
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(false);
        oBinding.listView.setFooterDividersEnabled(false);
        oBinding.listView.setOnItemClickListener(this);
        oBinding.emptyView.setMode(GCommonDefaultView.Plusmode.CUSTOM);

        mUSearchMultiAdapter = new UserSearchAdapter(mContext, lsSearchUsers);
        oBinding.listView.setAdapter(mUSearchMultiAdapter);
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    //清除键盘操作
                    oBinding.emptyView.setVisibility(View.GONE);
                    filterData("");
                    break;
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    // falls through
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    String content = oBinding.titleBar.getCenterSearchEditText().getText().toString();
                    // Whitespace-only input is rejected with a toast, but the untrimmed text is
                    // passed on, so surrounding spaces are part of the match.
                    if (!TextUtils.isEmpty(content.trim())) {
                        filterData(content);
                        hideSoftInputKeyboard();
                    } else {
                        ToastUtil2.showToast(mContext, "请输入搜索内容");
                    }
                    break;
            }
        }
    };

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<UserBean> dataList = lsSearchUsers;
        // Positions run one ahead of list indices: position 1 maps to element 0 of lsSearchUsers.
        final UserBean entity = dataList.get(position - 1);

        // The cap applies only when a new row would be ticked. With 9 entries selected, tapping an
        // unticked row shows the dialog and changes nothing, while tapping a ticked row still
        // untags it.
        if (!ListUtils.isEmpty(mSelectedList) && mSelectedList.size() >= 9 && !entity.isChecked()) {
            showOutOfMemberDialog();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        // The state is flipped first, and the new value then decides between adding and removing.
        entity.setChecked(!entity.isChecked());
        final MultiFwdBean bean = new MultiFwdBean();
        bean.setChatType(1);
        bean.setIcon(entity.getUserPic());
        bean.setName(entity.getUserName());
        // The user id is parsed as a long and mapped to a group id; that group id is the key
        // addData and delData match on.
        bean.setGroupId(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(entity.getUserId())));

        if (entity.isChecked()) {
            addData(bean);
        } else {
            delData(bean);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void showOutOfMemberDialog() {
        // The dialog is kept in a field so onDestroy can dismiss it if it is still showing.
        mOutOfMemberDialog = new GCommonDialog.Builder(UserMultiFwdSearchActivity.this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        mOutOfMemberDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        mOutOfMemberDialog.show();
    }

    /**
     * 添加对象
     */
    private void addData(MultiFwdBean bean) {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }

        // If an entry with the same group id already exists, the bean is not added again, but the
        // result is still sent and the activity still finishes.
        boolean flag = true;
        for (MultiFwdBean temp : mSelectedList) {
            if (temp.getGroupId().equals(bean.getGroupId())) {
                flag = false;
                break;
            }
        }

        if (flag) {
            mSelectedList.add(bean);
        }

        // Each toggle ends the screen, so one launch makes at most one change to the selection.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void delData(MultiFwdBean bean) {
        // With no selection there is nothing to remove. The method returns without setting a
        // result, and the activity stays open.
        if (mSelectedList == null) {
            return;
        }

        // Removal goes through the iterator so the list can shrink during the loop; every entry
        // with a matching group id is dropped, not just the first.
        for (Iterator<MultiFwdBean> it = mSelectedList.iterator(); it.hasNext(); ) {
            MultiFwdBean temp = it.next();
            if (temp.getGroupId().equals(bean.getGroupId())) {
                it.remove();
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /*------------------------------------过滤搜索出来的数据--------------------------------------------*/
    private void filterData(String filterStr) {
        // An empty filter empties the backing list and the adapter. View visibility is left
        // as it was.
        if (TextUtils.isEmpty(filterStr)) {
            lsSearchUsers.clear();
            mUSearchMultiAdapter.clearData();
        } else {
            /*查询**/
            lsSearchUsers.clear();
            mUSearchMultiAdapter.clearData();
            if (lsLocalUsers != null) {
                for (UserBean entity : lsLocalUsers) {
                    String name = entity.getUserName();

                    // Users with no name are skipped. The match itself is a case-sensitive
                    // substring test on the name alone.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    int index = name.indexOf(filterStr.toString());
                    if (index != -1) {
                        lsSearchUsers.add(entity);
                    }
                }
            }
            /*已选中的数据需要标记*/
            if (!ListUtils.isEmpty(mSelectedList)) {
                for (UserBean entity : lsSearchUsers) {
                    entity.setChecked(false);
                    /*   搜索出的用户群组与选中群组对比   */
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(entity.getUserId()));
                    for (MultiFwdBean f : mSelectedList) {
                        if (f.getGroupId().equals(groupId)) {
                            if (!entity.isChecked())
                                entity.setChecked(true);
                        }
                    }
                }
            }
            // The empty view is shown instead of the list only when the query matched nothing.
            if (ListUtils.isEmpty(lsSearchUsers)) {
                oBinding.listView.setVisibility(View.GONE);
                oBinding.emptyView.setVisibility(View.VISIBLE);
            } else {
                oBinding.listView.setVisibility(View.VISIBLE);
                oBinding.emptyView.setVisibility(View.GONE);
                mUSearchMultiAdapter.replaceData(lsSearchUsers);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        if (mOutOfMemberDialog != null && mOutOfMemberDialog.isShowing()) {
            mOutOfMemberDialog.dismiss();
        }
        super.onDestroy();
    }
}
