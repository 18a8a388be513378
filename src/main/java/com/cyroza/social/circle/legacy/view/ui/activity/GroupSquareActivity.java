/*
 * Runs the group square screen: a left list of first-level categories and a right, paged list of
 * groups in the selected category. On start, and again on resume when the stored isCreateGroup
 * flag is set, it first fetches the hot groups for a fixed id from setMetaId and copies them into
 * the right list's rows. It then fetches the categories, putting a synthetic hot entry first when
 * hot groups exist, or else loading page 1 of the first category. Taps on a category reload the
 * right list, and load-more appends pages for real categories only. A broadcast or an activity
 * result can remove a group and lower its category's count.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.ItemClickListener;
import com.cyroza.common.base.adapter.BaseListAdapter;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.app.PlusEnvironment;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GetGroupSquareCategoryResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupCategorySecondListBeanResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupCategorySecondListVResponse;
import com.cyroza.social.circle.legacy.model.bean.GroupFirstCategory;
import com.cyroza.social.circle.legacy.model.bean.GroupSecondVListCategory;
import com.cyroza.social.circle.legacy.model.bean.GroupSplendidHotListResponse;
import com.cyroza.social.circle.legacy.view.adapter.GroupSplendidCategoryListViewHolder;
import com.cyroza.social.circle.legacy.view.adapter.GroupSplendidHotListViewHolder;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.circle.model.bean.CheckCircleNumsBean;
import com.cyroza.social.databinding.ActivityGroupMoreSplendidBinding;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupSquareActivity extends GBaseActivity implements ItemClickListener, GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {

    private ActivityGroupMoreSplendidBinding oBinding;
    /**
     * Adapter for the right list; it is backed by lsGroupEntity, so hot groups and category pages
     * share the same rows and each load replaces or appends them.
     */
    private BaseListAdapter<GroupCategorySecondListBeanResponse> adpGroupEntity;
    /**
     * Adapter for the left category list; its rows carry a selected flag that onClick keeps true
     * on exactly one row after a tap.
     */
    private BaseListAdapter<GroupFirstCategory> adpGroupCategory;
    private final List<GroupCategorySecondListBeanResponse> lsGroupEntity = new ArrayList<>();
    private final List<GroupFirstCategory> lsGroupCategoryList = new ArrayList<>();
    /**
     * Raw hot-group entries from the last non-empty hot response, kept so the synthetic hot
     * category can show their count.
     */
    private final List<GroupEntity> lsGroupEntityHot = new ArrayList<>();
    /**
     * True after the last hot request returned entries; getGroupCateGoryFromServer reads it to
     * decide whether to prepend the hot category and whether to keep the hot rows.
     */
    private boolean isHaveHotGroup = false;
    private final int REQUEST_CODE_GROUP_BUG = 50;
    private final int REQUEST_CODE_CREATE = 40;
    private MBroadcastReceiver mBroadcastReceiver;
    private final int NUM_PER_PAGE = 10;
    private final int PULL_DOWN = 0;
    private final int PULL_UP = 1;
    /**
     * Page of the selected category last requested; onLoadMore increments it before the request
     * and the error paths decrement it again.
     */
    private int currentPage;
    /**
     * Id of the selected first-level category; when it equals a hot id, onLoadMore does not
     * request more pages.
     */
    private int groupId;
    /**
     * True while the category list still has to be built after the hot request; a tap on the hot
     * category sets it false so only the right list refreshes.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_more_splendid);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read on every resume and reset to false after the reload below, so one
        // setting causes exactly one full reload.
        Boolean isCreate = AppConfig3.getPreference("isCreateGroup", false);
        if(isCreate){
            // Both lists are cleared first because getGroupCateGoryFromServer appends to the
            // category list rather than replacing it, and the hot entry would otherwise appear
            // twice.
            lsGroupCategoryList.clear();
            lsGroupEntity.clear();
            groupId = Integer.parseInt(setMetaId());
            isFirst = true;
            showLoadingDialog();
            downGroupInfoEntitiesFromSever();
            AppConfig3.putPreference("isCreateGroup",false);
        }
    }

    private void initView() {
        //注册广播接收
        IntentFilter intentFilter = new IntentFilter("groupId_dissolve_success");
        mBroadcastReceiver = new MBroadcastReceiver();
        registerReceiver(mBroadcastReceiver, intentFilter);
        oBinding.titleBar.getCenterTextView().setText(R.string.group_square);
        oBinding.titleBar.setListener(this);
        // Pull-to-refresh is off for both lists, which is why onRefresh is empty; only the right
        // list pages with load-more.
        oBinding.xlvGroupCategory.setHeaderDividersEnabled(true);
        oBinding.xlvGroupCategory.setPullRefreshEnable(false);

        oBinding.xlvGroupCategory.setPullLoadEnable(false);
        oBinding.xlvGroupCategory.setAutoLoadEnable(true);

        adpGroupCategory = new BaseListAdapter<>(this, GroupSplendidCategoryListViewHolder.class, lsGroupCategoryList);
        oBinding.xlvGroupCategory.setAdapter(adpGroupCategory);
        adpGroupCategory.setOnItemClickListener(this);

        adpGroupEntity = new BaseListAdapter<>(this, GroupSplendidHotListViewHolder.class, lsGroupEntity);
        oBinding.xlvGroupSplendid.setAdapter(adpGroupEntity);
        adpGroupEntity.setOnItemClickListener(this);
        oBinding.xlvGroupSplendid.setPullRefreshEnable(false);
        oBinding.xlvGroupSplendid.setPullLoadEnable(true);
        oBinding.xlvGroupSplendid.setAutoLoadEnable(true);
        oBinding.xlvGroupSplendid.setXListViewListener(this);

        // The selection starts at the hot id, so load-more does nothing until a server category is
        // shown.
        groupId = Integer.parseInt(setMetaId());
        isFirst = true;
        setLayoutVisibleState();
    }


    private void setLayoutVisibleState() {
        // The retry view triggers onRefresh; it reloads only when the network is up, otherwise it
        // leaves the error view in place and shows a toast.
        oBinding.viewNoComments.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int mode) {
                if (NetworkUtils.isNetworkConnected(mContext)) {
                    oBinding.llContentView.setVisibility(View.VISIBLE);
                    oBinding.viewNoComments.setVisibility(View.GONE);
                    oBinding.viewNoComments.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                    showLoadingDialog();
                    downGroupInfoEntitiesFromSever();
                } else {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                }
            }

            @Override
            public void onRetry(int mode) {

            }
        });

        // The first load starts only with a network connection; without one, the content is hidden
        // and the network-error view is shown until a retry succeeds.
        if (NetworkUtils.isNetworkConnected(mContext)) {
            oBinding.llContentView.setVisibility(View.VISIBLE);
            showLoadingDialog();
            downGroupInfoEntitiesFromSever();
        } else {
            oBinding.llContentView.setVisibility(View.GONE);
            oBinding.viewNoComments.setVisibility(View.VISIBLE);
            oBinding.viewNoComments.setMode(GCommonDefaultView.Plusmode.NETWORK);
            ToastUtils.showResource(R.string.comm_request_network_unavaliable);
        }
    }

    private void getGroupCateGoryFromServer() {
        // Builds the left category list once the hot request has finished, so it can use
        // isHaveHotGroup and the hot rows already placed in lsGroupEntity.
        Call<GetGroupSquareCategoryResponse> groupCategoryCall = MApi.instance().getServiceV2(CircleService.class).getGroupSquareCategory();
        showLoadingDialog();
        groupCategoryCall.enqueue(new MCallback<GetGroupSquareCategoryResponse>(GetGroupSquareCategoryResponse.class) {
            @Override
            protected void onSuccess(Response<GetGroupSquareCategoryResponse> response, Call<GetGroupSquareCategoryResponse> call) {
                // Only a non-empty category response changes the lists; an empty or missing body
                // leaves both lists as they are and just closes the dialog.
                if (response.body() != null && !ListUtils.isEmpty(response.body().getData())) {
                    oBinding.xlvGroupCategory.setVisibility(View.VISIBLE);
                    oBinding.xlvGroupSplendid.setVisibility(View.VISIBLE);
                    if (isHaveHotGroup) {
                        /**
                         * 添加一级列表热门圈子
                         */
                        GroupFirstCategory category = new GroupFirstCategory();
                        // The synthetic hot entry uses the same id that onLoadMore checks, so
                        // choosing it disables paging, and onClick recognizes it by this name
                        // rather than by id.
                        category.setId(Integer.parseInt(setMetaId()));
                        category.setName("热门圈子");
                        // Its count is the number of hot groups, for example 8 hot entries show 8;
                        // dissolveGroup lowers it when a hot group is removed.
                        category.setGroupQuantity(lsGroupEntityHot.size());

                        category.setSelected(true);
                        lsGroupCategoryList.add(category);
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            lsGroupCategoryList.add(response.body().getData().get(i));
                        }
                    } else {
                        lsGroupCategoryList.addAll(response.body().getData());
                    }
                    adpGroupCategory.setData(lsGroupCategoryList);
                    // With hot groups, the hot rows built earlier stay on the right side and the
                    // hot entry is the selected row; otherwise the first server category becomes
                    // the selection and its first page is loaded.
                    if (isHaveHotGroup && lsGroupEntity.size() > 0) {
                        adpGroupEntity.setData(lsGroupEntity);
                    } else {
                        //默认从一级菜单第一个加载
                        groupId = lsGroupCategoryList.get(0).getId();
                        getGroupListBelongedTheCategory(groupId, 1, PULL_DOWN, 1, true);
                    }
                }

                dismissLoadingDialog();
            }

            @Override
            protected void onResponseWithCode400(Response<GetGroupSquareCategoryResponse> response, String msg, Call<GetGroupSquareCategoryResponse> call) {
                ToastUtils.showText(msg);
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String toastMsg, Call<GetGroupSquareCategoryResponse> call) {
            }

            @Override
            public void onFailure(Call<GetGroupSquareCategoryResponse> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the group home page with group_unapprove set removes that group here; a
        // non-OK result for the create request code triggers the creation check, but only for a
        // logged-in user.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_GROUP_BUG
                    && data.getBooleanExtra("group_unapprove", false)) {
                final String circleId = data.getStringExtra("groupId");
                dissolveGroup(circleId);
            }
        } else if (CommonConfig.isLoggedIn() && requestCode == REQUEST_CODE_CREATE) {
            checkCreateGroup();
        }
    }

    private void checkCreateGroup() {
        // Opens group creation only when the server reports a quantity below 5, for example 4
        // opens it and 5 shows the limit toast; a 403 error shows the same limit message.
        Call<CheckCircleNumsBean> call = MApi.instance().getServiceV2(CircleService.class).checkGroupNumStatusV2();
        showLoadingDialog();
        call.enqueue(new CallbackV2<CheckCircleNumsBean>() {
            @Override
            protected void onSuccess(Response<CheckCircleNumsBean> response, Retrofit retrofit) {
                dismissLoadingDialog();
                if (response.body().getData()!=null && response.body().getData().getQuantity() < 5) {
                    startActivity(new Intent(GroupSquareActivity.this, GroupCreateActivity.class));
                } else {
                    ToastUtils.showResource(R.string.circle_cannot_create_more_group);
                }
            }

            @Override
            protected void onError(int errorCode, String toastMsg, Retrofit retrofit) {
                dismissLoadingDialog();
                if (403 == errorCode) {
                    ToastUtils.showText(getString(R.string.circle_cannot_create_more_group));
                } else {
                    ToastUtils.showText(toastMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                dismissLoadingDialog();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void downGroupInfoEntitiesFromSever() {
        // Fetches the hot groups for the fixed id and then decides, through isFirst, whether the
        // category list still has to be built or only the right list needs refreshing.
        Call<GroupSplendidHotListResponse> call = MApi.instance().getServiceV2(CircleService.class).getHotGroupsOnTheSquare(setMetaId());
        call.enqueue(new MCallback<GroupSplendidHotListResponse>() {
            @Override
            protected void onSuccess(Response<GroupSplendidHotListResponse> response, Call<GroupSplendidHotListResponse> call) {
                if (response.body() != null && response.body().getData() != null && !ListUtils.isEmpty(response.body().getData().getPeas())) {
                    // Both lists are cleared only when hot entries arrived, so an empty hot
                    // response leaves the previous rows in the right list.
                    lsGroupEntityHot.clear();
                    lsGroupEntity.clear();
                    lsGroupEntityHot.addAll(response.body().getData().getPeas());
                    // Each hot entry is copied into the row type the right adapter uses, with the
                    // hot id as its parent, so dissolveGroup can find the hot category and lower
                    // its count.
                    for (int i = 0; i < lsGroupEntityHot.size(); i++) {
                        GroupEntity group = lsGroupEntityHot.get(i);
                        GroupCategorySecondListBeanResponse groupCategorySecondListBean = new GroupCategorySecondListBeanResponse();
                        GroupSecondVListCategory category = new GroupSecondVListCategory();
                        category.setIcon(group.getIcon());
                        category.setId(group.getId());
                        category.setIntroduction(group.getIntroduction());
                        category.setMemberQuantity(group.getMemberQuantity());
                        category.setTopicQuantity(group.getTopicQuantity());
                        category.setName(group.getName());
                        // A missing category name becomes an empty string, so the row never
                        // receives null here.
                        category.setGroupCategoryName(group.getCategory() == null? "": group.getCategory().getName());
                        category.setParentCategoryId(setMetaId());
                        groupCategorySecondListBean.setGroup(category);
                        lsGroupEntity.add(groupCategorySecondListBean);
                    }
                    isHaveHotGroup = true;
                    if (isFirst) {//只是第一次
                        getGroupCateGoryFromServer();
                    } else {//不是第一次直接刷新数据
                        adpGroupEntity.setData(lsGroupEntity);
                    }
                } else {
                    // Without hot groups, the categories are still fetched, and
                    // getGroupCateGoryFromServer then selects the first server category instead of
                    // a hot entry.
                    isHaveHotGroup = false;
                    getGroupCateGoryFromServer();
                }
                dismissLoadingDialog();
                // The refresh and load-more indicators are stopped on every outcome, so the list
                // never stays stuck in a loading state.
                oBinding.xlvGroupSplendid.stopRefresh();
                oBinding.xlvGroupSplendid.stopLoadMore();
            }

            @Override
            protected void onResponseWithCode400(Response<GroupSplendidHotListResponse> response, String msg, Call<GroupSplendidHotListResponse> call) {
                ToastUtils.showText(msg);
                dismissLoadingDialog();
                oBinding.xlvGroupSplendid.stopRefresh();
                oBinding.xlvGroupSplendid.stopLoadMore();
            }

            @Override
            protected void onError(int errorCode, String toastMsg, Call<GroupSplendidHotListResponse> call) {
                ToastUtils.showText(toastMsg);
                dismissLoadingDialog();
                oBinding.xlvGroupSplendid.stopRefresh();
                oBinding.xlvGroupSplendid.stopLoadMore();
            }

            @Override
            public void onFailure(Call<GroupSplendidHotListResponse> call, Throwable t) {
                dismissLoadingDialog();
                t.printStackTrace();
                oBinding.xlvGroupSplendid.stopRefresh();
                oBinding.xlvGroupSplendid.stopLoadMore();
            }
        });
    }

    /**
     * Returns the fixed hot id as a string based on PlusEnvironment.environment: case 2 gives one
     * value and every other case gives the other, and onLoadMore compares groupId against both
     * literals.
     */
    private String setMetaId() {
        String groupId;
        switch (PlusEnvironment.environment) {
        case 1:
            groupId = "41";
            break;
        case 2:
            groupId = "36573";
            break;
        case 3:
            groupId = "41";
            break;
        case 4:
            groupId = "41";
            break;
            default:
                groupId = "41";
        }
        return groupId;
    }

    /**
     * Loads one page of groups in category cId with NUM_PER_PAGE items; PULL_DOWN replaces the
     * right list and resets currentPage to 1, PULL_UP appends to it, and isShowRound decides
     * whether the loading dialog is shown.
     */
    private void getGroupListBelongedTheCategory(int cId, int state, final int pullDown, int page, boolean isShowRound) {
        String currentCategory = cId + "";
        Call<GroupCategorySecondListVResponse> call = MApi.instance().getServiceV2(CircleService.class).getGroupSquareSecondList(currentCategory, state, page, NUM_PER_PAGE);
        if (isShowRound) {
            showLoadingDialog();
        }
        call.enqueue(new CallbackV2<GroupCategorySecondListVResponse>() {
            @Override
            protected void onSuccess(Response<GroupCategorySecondListVResponse> response, Retrofit retrofit) {
                // An empty page turns off load-more; on a pull-down it also empties the adapter
                // and shows the no-result toast, and on a later page it shows the no-more-content
                // toast.
                if (response.body() == null || ListUtils.isEmpty(response.body().getData().getResultList())) {
                    //加载更多时
                    if (currentPage > 1) {
                        ToastUtils.showResource(R.string.circle_no_more_content);
                    }
                    oBinding.xlvGroupSplendid.setPullLoadEnable(false);
                    if (pullDown == PULL_DOWN) {
                        adpGroupEntity.clear();
                        ToastUtils.showResource(R.string.circle_search_no_result);
                    }
                }else{
                    List<GroupCategorySecondListBeanResponse> list = response.body().getData().getResultList();
                    List<GroupCategorySecondListBeanResponse> groupCategorySecondListBeans = new ArrayList<>();
                    oBinding.xlvGroupSplendid.setVisibility(View.VISIBLE);
                    if (!ListUtils.isEmpty(list)) {
                        if (pullDown == PULL_DOWN) {
                            //第一页数据
                            lsGroupEntity.clear();
                            currentPage = 1;
                        }
                        for (int i = 0; i < list.size(); i++) {
                            GroupCategorySecondListBeanResponse groupCategorySecondListBean = new GroupCategorySecondListBeanResponse();
                            GroupSecondVListCategory category = new GroupSecondVListCategory();
                            category.setIcon(list.get(i).getGroup().getIcon());
                            category.setId(list.get(i).getGroup().getId());
                            category.setIntroduction(list.get(i).getGroup().getIntroduction());
                            category.setMemberQuantity(list.get(i).getGroup().getMemberQuantity());
                            category.setTopicQuantity(list.get(i).getGroup().getTopicQuantity());
                            category.setName(list.get(i).getGroup().getName());
                            // The parent id is the requested category, which dissolveGroup later
                            // uses to find the left row whose count to lower.
                            category.setParentCategoryId(currentCategory);
                            if (list.get(i).getGroup().getCategory() != null && !TextUtils.isEmpty(list.get(i).getGroup().getCategory().getName())) {
                                category.setGroupCategoryName(list.get(i).getGroup().getCategory().getName());
                            }
                            groupCategorySecondListBean.setGroup(category);
                            groupCategorySecondListBeans.add(groupCategorySecondListBean);
                        }
                        lsGroupEntity.addAll(groupCategorySecondListBeans);
                        adpGroupEntity.setData(lsGroupEntity);
                        oBinding.xlvGroupSplendid.setPullLoadEnable(true);
                        // A short first page means there is nothing more to load: for example, 7
                        // items on page 1 disable load-more, while 10 items keep it on for page 2.
                        if (currentPage == 1 && list.size() < 10) {
                            oBinding.xlvGroupSplendid.setPullLoadEnable(false);
                        }
                    } else{
                        oBinding.xlvGroupSplendid.setPullLoadEnable(false);
                        if (currentPage > 1) {
                            ToastUtils.showResource(R.string.circle_no_more_content);
                        } else {
                            adpGroupEntity.clear();
                            ToastUtils.showResource(R.string.circle_search_no_result);
                        }
                    }
                }
                oBinding.xlvGroupSplendid.stopRefresh();
                oBinding.xlvGroupSplendid.stopLoadMore();
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String toastMsg, Retrofit retrofit) {
                dismissLoadingDialog();
                ToastUtils.showText(toastMsg);
                // Only a load-more failure rolls back the page counter, undoing the increment made
                // in onLoadMore, for example 2 becomes 3 for the request and goes back to 2 on
                // error, so the next load-more asks for the same page again.
                if (pullDown != PULL_DOWN) {
                    oBinding.xlvGroupSplendid.stopLoadMore();
                    currentPage--;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed first page shows only the no-result toast, while a failed later page
                // shows the network toast and rolls the page back.
                if (pullDown == PULL_DOWN) {
                    ToastUtils.showResource(R.string.circle_search_no_result);
                } else {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    oBinding.xlvGroupSplendid.stopLoadMore();
                    currentPage--;
                }
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, and that exception is ignored here.
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onClicked(View view, int itemId, String itemName) {
        // Only title bar item id 2 is handled; it closes the activity, and every other id is
        // ignored.
        switch (itemId) {
        case 2:
            finish();
            break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The hot category shows one unpaged list, so load-more only stops the footer and does not
        // request a page.
        if (groupId == 36573 || groupId == 41) {//点击的是一级精选选项

            oBinding.xlvGroupSplendid.stopLoadMore();
            return;
        }
        getGroupListBelongedTheCategory(groupId, 1, PULL_UP, ++currentPage, false);
    }

    @Override
    public void onClick(View v, int position) {
        int viewId = v.getId();
        // A category tap clears the right list before loading so the old rows are not shown next
        // to the new ones, then marks only the tapped row as selected.
        if (viewId == R.id.ll_first_category_group) {
            if (adpGroupEntity != null) {
                adpGroupEntity.clear();
            }
            groupId = lsGroupCategoryList.get(position).getId();
            if ("热门圈子".equals(lsGroupCategoryList.get(position).getName())) {
                // Tapping the hot entry sets isFirst false so the hot reload only refreshes the
                // right list and does not rebuild the category list, which would add a second hot
                // entry.
                isFirst = false;
                downGroupInfoEntitiesFromSever();
            } else {
                getGroupListBelongedTheCategory(groupId, 1, PULL_DOWN, 1, true);
            }
            for (int i = 0; i < lsGroupCategoryList.size(); i++) {
                lsGroupCategoryList.get(i).setSelected(false);
            }
            lsGroupCategoryList.get(position).setSelected(true);
            adpGroupCategory.setData(lsGroupCategoryList);
        } else if (viewId == R.id.rl_second_group_list) {
            // A group row opens that group's home page for result, and onActivityResult removes
            // the group from this screen if the result marks it as unapproved.
            GroupCategorySecondListBeanResponse groupCategorySecondListBean = lsGroupEntity.get(position);
            Intent it = new Intent(mContext, GroupCircleHomePageActivity.class);
            it.putExtra("groupId", groupCategorySecondListBean.getGroup().getId());
            startActivityForResult(it, REQUEST_CODE_GROUP_BUG);
        }
    }

    /**
     * 也就是调用 intent.putExtra("group_unapprove", true);的时候会执行
     */
    public void dissolveGroup(String circleId) {
        // Iterator.remove allows removal during iteration without a
        // ConcurrentModificationException; categoryId keeps the parent id of the last matching
        // row.
        Iterator<GroupCategorySecondListBeanResponse> it = lsGroupEntity.iterator();
        String categoryId = null;
        while (it.hasNext()) {
            GroupCategorySecondListBeanResponse groupsItem = it.next();
            if (!TextUtils.isEmpty(circleId) && circleId.equals(groupsItem.getGroup().getId())) {

                categoryId = groupsItem.getGroup().getParentCategoryId();
                it.remove();
                adpGroupEntity.setData(lsGroupEntity);
            }
        }
        // Lowers the count of the category that held the removed group, stopping at zero: 3
        // becomes 2, and 0 stays 0 because quantity is raised to 1 before the subtraction.
        for (int i = 0; i < lsGroupCategoryList.size(); i++) {
            GroupFirstCategory girst = lsGroupCategoryList.get(i);
            if (!TextUtils.isEmpty(categoryId) && Integer.parseInt(categoryId) == girst.getId()) {
                int quantity;
                if (girst.getGroupQuantity() - 1 < 0) {
                    quantity = 1;
                } else {
                    quantity = girst.getGroupQuantity();
                }
                girst.setGroupQuantity(quantity - 1);
                adpGroupCategory.setData(lsGroupCategoryList);
            }
        }

    }

    /**
     * Handles the dissolve broadcast registered in initView by reading its groupId extra and
     * removing that group as dissolveGroup does for an activity result.
     */
    private class MBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String circleId = intent.getStringExtra("groupId");
            dissolveGroup(circleId);
        }
    }
}
