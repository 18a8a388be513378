/*
 * Shows a paged, pull-to-refresh list of the groups in one category and opens a group's home page
 * when a row is tapped. onCreate reads the category id and title from the intent and requests page
 * 1 from CircleService through Retrofit. It then binds an XListView to lsGroupEntity through a
 * GBaseAdapter. Pull-down and pull-up gestures reissue the same request tagged PULL_DOWN or
 * PULL_UP, and the callback replaces or appends rows in parseSaleListData while tracking
 * currentPage. The autoLoad flag ignores gestures until the previous request has finished.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupCategorySecondListBeanResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupCategorySecondListVResponse;
import com.cyroza.social.circle.legacy.view.adapter.GroupSameCategoryListViewHolder;
import com.cyroza.social.circle.model.CircleService;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.common.databinding.CommonTbarXlistviewBinding;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 同类兴趣圈
 */
public class GroupSameCategoryActivity extends GBaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * The adapter is built over the same lsGroupEntity list instance, so changes to that list are
     * what it displays.
     */
    private GBaseAdapter<GroupCategorySecondListBeanResponse> adpGroupEntity;
    private final List<GroupCategorySecondListBeanResponse> lsGroupEntity
            = new ArrayList<GroupCategorySecondListBeanResponse>();
    private CommonTbarXlistviewBinding oBinding;
    private String sFirstClassName;
    private int iFirstCategoryId;

    /**
     * Holds the type of the latest request so that parseSaleListData knows whether to replace or
     * append rows.
     */
    private int pullType;
    /**
     * The last page loaded. It is reset to 1 on pull-down and incremented on pull-up, so after
     * page 1 and one load-more it is 2, and the next onLoadMore asks for page 3.
     */
    protected int currentPage;
    protected final int NUM_PER_PAGE = 10;

    private final int PULL_DOWN = 0;
    private final int PULL_UP= 1;

    /**
     * Stays false until the first response arrives. Every callback path sets it to true, and each
     * gesture that sends a request sets it back to false, so a second gesture during an in-flight
     * request does nothing.
     */
    private boolean autoLoad = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.common_tbar_xlistview);
        initParams();
        initView();
    }

    private void initParams() {
        iFirstCategoryId = getIntent().getIntExtra("categoryId", 0);
        sFirstClassName = getIntent().getStringExtra("className");
        // The initial load asks for page 1 with group type 2 as a pull-down, so its result
        // replaces the list. The response arrives asynchronously, after initView has run.
        getGroupListBelongedTheCategory(iFirstCategoryId, 2, PULL_DOWN, 1);
    }

    private void initView() {
        oBinding.titleBar.getCenterTextView().setText(sFirstClassName);
        oBinding.titleBar.setListener(titleBarListener);
        adpGroupEntity = new GBaseAdapter<GroupCategorySecondListBeanResponse>(this, GroupSameCategoryListViewHolder.class, lsGroupEntity);
        oBinding.listView.setAdapter(adpGroupEntity);
        oBinding.listView.setPullRefreshEnable(true);
        // Load-more stays off until a non-empty page turns it on in parseSaleListData.
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(true);
        oBinding.listView.setXListViewListener(this);
        oBinding.listView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Without a network the refresh indicator is stopped here, because no callback will ever
        // arrive to stop it.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            oBinding.listView.stopRefresh();
            ToastUtils.showResource(R.string.group_square_network_unavailable);
            return;
        }
        // If a request is still in flight, the indicator is left running and is stopped when that
        // request's callback fires.
        if (autoLoad) {
            getGroupListBelongedTheCategory(iFirstCategoryId, 2, PULL_DOWN, 1);
            autoLoad = false;
        }
    }

    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            oBinding.listView.stopLoadMore();
            ToastUtils.showResource(R.string.group_square_network_unavailable);
            return;
        }
        if (autoLoad) {
            // Requests the page after the last one loaded.
            getGroupListBelongedTheCategory(iFirstCategoryId, 2, PULL_UP, currentPage + 1);
            autoLoad = false;
        }
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            // action 2 is the title bar's back control
            if (action == 2) {
                GroupSameCategoryActivity.this.onBackPressed();
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list reports row positions one higher than the index into lsGroupEntity, so one is
        // subtracted here.
        GroupCategorySecondListBeanResponse groupListBelongedTheCategory = lsGroupEntity.get(position - 1);
        Intent groupCircleIntent = new Intent(mContext, GroupCircleHomePageActivity.class);
        groupCircleIntent.putExtra("groupId", groupListBelongedTheCategory.getGroup().getId());
        startActivity(groupCircleIntent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void getGroupListBelongedTheCategory(int categoryId, int groupType, final int pullType, int pageNum) {
        // Stored in the field because parseSaleListData reads the field rather than this
        // parameter.
        this.pullType = pullType;
        Call<GroupCategorySecondListVResponse> call = MApi.instance().getServiceV2(CircleService.class)
                .getGroupSquareSecondList("" + categoryId, groupType, pageNum, NUM_PER_PAGE);
        showLoadingDialog();
        call.enqueue(new CallbackV2<GroupCategorySecondListVResponse>() {
            @Override
            protected void onSuccess(Response<GroupCategorySecondListVResponse> response, Retrofit retrofit) {
                // An empty or missing page turns load-more off. On pull-down it also clears the
                // shown rows and shows the no-result toast; on pull-up the existing rows stay.
                if (response.body() == null || ListUtils.isEmpty(response.body().getData().getResultList())) {
                    oBinding.listView.setPullLoadEnable(false);
                    if (pullType == PULL_DOWN) {
                        adpGroupEntity.clearData();
                        ToastUtils.showText(getResources().getString(R.string.topic_search_no_more_result));
                    }
                } else {
                    List<GroupCategorySecondListBeanResponse> groupSales = response.body().getData().getResultList();
                    if (!ListUtils.isEmpty(groupSales)) {
                        parseSaleListData(groupSales);
                    } else {
                        oBinding.listView.setPullLoadEnable(false);
                        if (currentPage <= 1) {
                            adpGroupEntity.clearData();
                            ToastUtils.showResource(R.string.topic_search_no_more_result);
                        } else {
                            ToastUtils.showResource(R.string.common_no_more);
                        }
                    }
                }
                // Every success path re-enables gestures, stops both indicators and closes the
                // loading dialog.
                autoLoad = true;
                oBinding.listView.stopRefresh();
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int code, String msg, Retrofit retrofit) {
                // On a server error the rows are left unchanged; only the message is shown and the
                // UI state is reset.
                dismissLoadingDialog();
                ToastUtils.showText(msg);
                autoLoad = true;
                oBinding.listView.stopRefresh();
                oBinding.listView.stopLoadMore();
            }

            @Override
            public void onFailure(Throwable t) {
                // Only an initial or pull-down load shows the no-result message on a transport
                // failure.
                if (pullType == PULL_DOWN) {
                    ToastUtils.showResource(R.string.topic_search_no_more_result);
                }
                dismissLoadingDialog();
                autoLoad = true;
                oBinding.listView.stopRefresh();
                oBinding.listView.stopLoadMore();
            }
        });

    }

    private void parseSaleListData(List<GroupCategorySecondListBeanResponse> favoriteShopDataList) {
        // A pull-down replaces the rows and restarts at page 1; a pull-up appends the new rows and
        // advances the page count.
        if (pullType == PULL_DOWN) {
            oBinding.listView.stopRefresh();
            lsGroupEntity.clear();
            adpGroupEntity.clearData();
            lsGroupEntity.addAll(favoriteShopDataList);
            currentPage = 1;
        } else {
            oBinding.listView.stopLoadMore();
            lsGroupEntity.addAll(favoriteShopDataList);
            currentPage++;
        }
        refreshFavoriteShopDataList();
        // Load-more stays on after any non-empty page. A final page of 3 rows still enables it,
        // and the next, empty response disables it.
        oBinding.listView.setPullLoadEnable(favoriteShopDataList.size() > 0 ? true : false);
    }

    private void refreshFavoriteShopDataList() {
        // Builds and attaches the adapter if it does not exist yet; otherwise the adapter is
        // handed the updated list.
        if (adpGroupEntity == null) {
            adpGroupEntity = new GBaseAdapter<GroupCategorySecondListBeanResponse>(this, GroupSameCategoryListViewHolder.class, lsGroupEntity);
            oBinding.listView.setAdapter(adpGroupEntity);
        } else {
            adpGroupEntity.setData(lsGroupEntity);
        }
    }

}
