/*
 * Shows the products of the user's own shop so they can be picked for a topic, and swaps in a
 * status layout when the list cannot be shown. Each load goes onRefresh → getUserInfo, which reads
 * the cached shop status or fetches it with ShopStatusTask, then handleShop, which resets the list
 * and calls requestListData for page 1. Items returned by getShopDetailItemsV2 pass through
 * response, parseListData and sycnDataToList into the adapter. Empty and failed results go to
 * responseEmptyData and responseError. The inherited pullType and currentPage fields decide
 * whether a page replaces or extends the list.
 */
package com.cyroza.social.topic.view.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicProductBean;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.SearchProductItem;
import com.cyroza.social.topic.model.bean.ShopDetailItemsBean;
import com.cyroza.social.topic.model.bean.ShopProductV2Item;
import com.cyroza.social.topic.task.ShopStatusTask;
import com.cyroza.social.topic.task.bean.ShopStatusInfo;
import com.cyroza.social.topic.view.ui.adapter.TopicProductAdapter;
import com.mx.ixtero.MApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

import retrofit2.Response;
import retrofit2.Retrofit;

public class TopicMShopFragment extends TopicElementAdapterFragment implements XListView.IXListViewListener {

    /**
     * Parent division code from LocationHelper, read once in initTopicElementAdapter and sent with
     * every product request.
     */
    private String addressId;
    private boolean isSingleCheck = false;

    /**
     * Set in handleShop before each first-page load. It is the key of every product request, is
     * copied into each bean, and is stored by the enter-shop click.
     */
    private long shopId;
    private int shopType;

    /**
     * The flag travels in the fragment arguments so it is still there when the fragment is
     * re-created; initTopicElementAdapter reads it back.
     */
    public static TopicMShopFragment newInstance(boolean isSingleCheck) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", isSingleCheck);
        TopicMShopFragment topicProductFragment = new TopicMShopFragment();
        topicProductFragment.setArguments(bundle);
        return topicProductFragment;
    }


    @Override
    protected void initTopicElementAdapter() {
        addressId = LocationHelper.getInstance(getContext()).getParentDivisionCode();
        // A missing argument counts as single selection.
        isSingleCheck = getArguments().getBoolean("isSingleCheck", true);
        topicSelectElementAdapter = new TopicProductAdapter(selectTopicElementActivity, isSingleCheck);
        topicSelectElementAdapter.setChangeListener(topicElementChangeListener);
        mBinding.listView.setAdapter(topicSelectElementAdapter);
        mBinding.listView.setXListViewListener(this);
        // Load-more stays off until a page of more than nine items arrives in sycnDataToList.
        mBinding.listView.setPullLoadEnable(false);

        mBinding.searchErrorBinding.tvSearchRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // swallows clicks so they do not reach the views below
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Starts the first load straight away: the listener is registered and onRefresh runs.
        setUserVisibleHint(true);
    }


    @Override
    public void onRefresh() {
        // Every refresh passes through the shop status check again, so a refresh can end on a
        // status layout instead of the list.
        showLoadingDialog();
        getUserInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (topicSelectElementAdapter != null) {
            // Redraws the rows from the adapter's current state when the fragment comes back.
            topicSelectElementAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // pullType 0 means the new page is appended. currentPage only advances in sycnDataToList,
        // so a failed load-more asks for the same page next time: with currentPage 2 this requests
        // 3, and only a successful result sets currentPage to 3.
        requestListData(0, currentPage + 1);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Runs each time the page becomes visible, so every visit re-registers this fragment
            // and reloads from page 1.
            selectTopicElementActivity.setTopicElementChangeListener(this);
            onRefresh();
        }
    }


    public void getUserInfo() {
        int type = CommonConfig.getValue(Integer.class, "shopStatus");
        // -1 means the shop status is not cached yet and has to be fetched
        if (type == -1) {
            new ShopStatusTask(mContext, true) {
                @Override
                public void onPost(boolean isSuccess, ShopStatusInfo shopStatusInfo, String errorMsg) {
                    super.onPost(isSuccess, shopStatusInfo, errorMsg);
                    // Every status view is hidden first, so only the one that handleShop or
                    // responseError picks ends up visible.
                    mBinding.listView.setVisibility(View.GONE);
                    mBinding.shopNoProductLayout.setVisibility(View.GONE);
                    mBinding.shopNoOpenLayout.setVisibility(View.GONE);
                    mBinding.shopAddPriroraLayout.setVisibility(View.GONE);
                    mBinding.emptyView.setVisibility(View.GONE);
                    mBinding.searchErrorBinding.getRoot().setVisibility(View.GONE);
                    mBinding.shopNoBusinessLayout.setVisibility(View.GONE);
                    if (isSuccess && shopStatusInfo != null) {
                        int status = shopStatusInfo.getShopStatus();
                        handleShop(status);
                    } else {
                        dismissLoadingDialog();
                        // The error layout's retry button calls onRefresh, which repeats the
                        // status lookup.
                        responseError();
                    }
                }
            }.exec();
        } else {
            handleShop(type);
        }
    }

    private void handleShop(int status) {
        // Only statuses 1 and 0 are acted on. Status 1 clears the old rows, takes shopId from
        // AppState, resets to page 1 and loads it as a refresh. Status 0 shows the not-open layout
        // and closes the dialog.
        if (status == 1) {
            if (topicSelectElementAdapter != null) {
                topicSelectElementAdapter.clearItems();
            }
            shopId = AppState.getInstance().lastUpdateTime;
            currentPage = 1;
            requestListData(1, 1);
        } else if (status == 0) {
            mBinding.shopNoOpenLayout.setVisibility(View.VISIBLE);
            dismissLoadingDialog();
        }
    }

    /**
     * Hides every status view and then shows the one chosen by type. In this file it is called
     * with 6 from responseEmptyData. Type 0 clears the rows and reloads page 1 instead of showing
     * a layout.
     */
    private void processShopStates(int type) {
        mBinding.listView.setVisibility(View.GONE);
        mBinding.shopNoProductLayout.setVisibility(View.GONE);
        mBinding.shopNoOpenLayout.setVisibility(View.GONE);
        mBinding.shopAddPriroraLayout.setVisibility(View.GONE);
        mBinding.emptyView.setVisibility(View.GONE);
        mBinding.searchErrorBinding.getRoot().setVisibility(View.GONE);
        mBinding.shopNoBusinessLayout.setVisibility(View.GONE);
        switch (type) {
            case 0:
                if (topicSelectElementAdapter != null) {
                    topicSelectElementAdapter.clearItems();
                }
                requestListData(1, 1);
                break;
            case 1:
                mBinding.shopNoBusinessLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBinding.shopAddPriroraLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                mBinding.shopNoOpenLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                mBinding.shopNoBusinessLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                mBinding.shopNoBusinessLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                mBinding.shopNoProductLayout.setVisibility(View.VISIBLE);
                mBinding.enterShopText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the current shopId under the "storeid" preference.
                        AppConfig3.putPreference("storeid", shopId);
                    }
                });
                break;
        }
        // Types 0 and 6 leave the dialog open: 0 because a request is now running, and 6 because
        // responseEmptyData closes it right after.
        if(type!= 0 && type != 6) {
            dismissLoadingDialog();
        }
    }


    protected void requestListData(final int pullType, int currentPage) {
        // The callback reads pullType later in sycnDataToList, so it is kept on the fragment; if
        // requests overlap, the last one's value applies to all of them.
        this.pullType = pullType;
        // The page size is fixed at 10, which is why the "more than 9" tests below mean a full
        // page came back.
        MApi.instance().getServiceV2(TopicService.class).getShopDetailItemsV2(shopId, addressId, currentPage, 10
        ).enqueue(new CallbackV2<ShopDetailItemsBean>() {
            @Override
            protected void onSuccess(Response<ShopDetailItemsBean> response, Retrofit retrofit) {

                final List<ShopProductV2Item> productV2Items;
                // A null body changes no content; only the dialog and the spinners are stopped
                // below.
                if (response.body() != null) {
                    if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                        productV2Items = response.body().getData().getItems();
                        response(productV2Items);
                    } else {
                        responseEmptyData();
                    }
                }
                dismissLoadingDialog();
                mBinding.listView.stopLoadMore();
                mBinding.listView.stopRefresh();
            }


            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                // Error codes, HTTP 500 and transport failures all end the same way: a toast, then
                // responseError.
                ToastUtils.showText(errorMsg);
                responseError();
            }


            @Override
            protected void onResponseWithCode500(Response<ShopDetailItemsBean> response, String errorMsg, Retrofit retrofit) {
                ToastUtils.showText(errorMsg);
                responseError();
            }


            @Override
            public void onFailure(Throwable arg0) {
                ToastUtils.showText("网络超时，请重试");
                responseError();
            }
        });
    }


    private void response(List<ShopProductV2Item> data) {
        dismissLoadingDialog();
        // Shows the list and hides every status layout that an earlier load may have left visible.
        mBinding.listView.setVisibility(View.VISIBLE);
        mBinding.shopNoProductLayout.setVisibility(View.GONE);
        mBinding.shopNoOpenLayout.setVisibility(View.GONE);
        mBinding.shopAddPriroraLayout.setVisibility(View.GONE);
        mBinding.shopNoBusinessLayout.setVisibility(View.GONE);
        mBinding.emptyView.setVisibility(View.GONE);
        mBinding.searchErrorBinding.getRoot().setVisibility(View.GONE);
        parseListData(data);
    }


    private void parseListData(List<ShopProductV2Item> data) {
        final List<TopicProductBean> beanList = new ArrayList<TopicProductBean>();
        TopicProductBean bean;
        SearchProductItem item;
        for (ShopProductV2Item productItem : data) {
            // Rows without an item are dropped, but data.size() below still counts them, so 10
            // rows with one empty enable load-more with only 9 shown.
            if(productItem.getItem() == null) {
                continue;
            }
            bean = new TopicProductBean();
            bean.setIdShop("" + shopId);
            bean.setId("" + productItem.getItemId());
            bean.setShopId(shopId);
            // A shopId of 0 gives an empty mId; otherwise mId is the id in decimal.
            bean.setmId(shopId == 0 ? "" : String.valueOf(shopId));
            item = productItem.getItem();
            bean.setProductName(item.getName());
            bean.setProductPrice(item.getSalePriceString());
            bean.setProductUrl(item.getMainImage());
            bean.setSkuId(item.getSkuId());
            bean.setStoreId(productItem.getTrId());
            // A rebate of 0 or less shows as an empty string; a positive one gets two decimals, so
            // 3.5 becomes "3.50".
            bean.setProductRebate(TextUtils.isEmpty(item.getMostRebate() + "") ? "" : (item.getMostRebate() <= 0 ? "" : new DecimalFormat("0.00").format(item.getMostRebate())));
            beanList.add(bean);
        }
        sycnDataToList(beanList);
        // Ten rows means a full page, so more may follow and paging is switched on.
        if (data.size() > 9) {
            mBinding.listView.setPullLoadEnable(true);
            mBinding.listView.setAutoLoadEnable(true);
        }
    }


    protected void responseEmptyData() {
        // When page 1 is still empty, the shop has no products and the no-product layout replaces
        // the list. Otherwise the end of the list has been reached: a toast is shown and pull-load
        // is turned off.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {
            processShopStates(6);
        } else {
            ToastUtils.showText("没有更多内容了");
            mBinding.listView.setPullLoadEnable(false);
        }

        mBinding.listView.setAutoLoadEnable(false);
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
        dismissLoadingDialog();
    }


    protected void responseError() {
        // A full-page error is shown only when nothing is listed yet. Otherwise the loaded rows
        // stay, and auto-load is turned off so the list stops re-requesting on its own.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {
            responseNetworkError();
        } else {
            mBinding.listView.setAutoLoadEnable(false);
        }
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
        dismissLoadingDialog();
    }


    private void sycnDataToList(List<TopicProductBean> newItems) {
        // pullType 1 replaces the rows and resets to page 1. Anything else appends and advances
        // the page, for example from 2 to 3.
        if (pullType == 1) {
            mBinding.listView.stopRefresh();
            topicSelectElementAdapter.setItems(newItems);
            currentPage = 1;
        } else {
            mBinding.listView.stopLoadMore();
            currentPage += 1;
            topicSelectElementAdapter.appendItems(newItems);
        }

        topicSelectElementAdapter.notifyDataSetChanged();
        // With 10 new items paging stays on; with 4 it turns off, because a short page is taken as
        // the last one.
        if (newItems.size() > 9) {
            mBinding.listView.setPullLoadEnable(true);
            mBinding.listView.setAutoLoadEnable(true);
        } else {
            mBinding.listView.setPullLoadEnable(false);
            mBinding.listView.setAutoLoadEnable(false);
        }

    }

}
