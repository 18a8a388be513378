/*
 * Lists products fetched by MyStoreListTask for the user's current area, so they can be picked for
 * a topic. initTopicElementAdapter finds the inventory division, either at once or through a
 * coordinate lookup, and setCollectData turns it into the area parameter and builds the adapter.
 * Loading starts through setUserVisibleHint, which only refreshes once the adapter exists.
 * requestListData runs the task, and its results flow through response, parseListData and
 * sycnDataToList, or to responseEmptyData and responseError. The inherited pullType and
 * currentPage fields drive replace-versus-append.
 */
package com.cyroza.social.topic.view.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicProductBean;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.bean.LevelFourLocation;
import com.cyroza.ecmall.core.util.location.util.InventoryDivisionListener;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.im.customerservice.product.bean.MyStore1Bean;
import com.cyroza.im.customerservice.product.ui.mystore.MyStoreListTask;
import com.cyroza.social.topic.view.ui.adapter.TopicProductAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.xlistview.XListView;

public class TopicProductFragment extends TopicElementAdapterFragment implements XListView.IXListViewListener {

    /**
     * Holds only "areaParam". It is filled in setCollectData and reused for every page request.
     */
    private final Map<String, Object> requestParams = new HashMap<>();
    /**
     * A fixed label passed unchanged to every MyStoreListTask.
     */
    private String mNextPageMeasure;
    /**
     * Set to false while the division is still unknown, so that setCollectData knows it has to
     * start the first load itself.
     */
    private boolean hasInventoryDivision = true;

    public static TopicProductFragment newInstance(boolean isSingleCheck) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", isSingleCheck);
        TopicProductFragment topicProductFragment = new TopicProductFragment();
        topicProductFragment.setArguments(bundle);
        return topicProductFragment;
    }

    @Override
    protected void initTopicElementAdapter() {
        final InventoryDivision inventoryDivision = LocationHelper.getInstance(mContext).getInventoryDivision();
        // With a known division, setCollectData runs synchronously, the flag stays true, and the
        // call at the end of this method starts the load. Without one, that call passes false, and
        // loading waits for the lookup callback. If the callback yields no division, no adapter is
        // built and nothing loads.
        hasInventoryDivision = !(inventoryDivision == null);
        if (inventoryDivision == null) {
            LocationHelper.locateByCoordinates(mContext, AppState.getInstance().latitude, AppState.getInstance().longitude, true, new InventoryDivisionListener() {
                @Override
                public void onInventoryDivision(LevelFourLocation levelFourLocation, InventoryDivision inventoryDivision) {
                    if (inventoryDivision != null) {
                        setCollectData(inventoryDivision);
                    }
                }
            });
        } else {
            setCollectData(inventoryDivision);
        }
        setUserVisibleHint(hasInventoryDivision);
    }

    /**
     * Builds the area map and the adapter, then wires the list. This runs once, on whichever of
     * the two paths in initTopicElementAdapter supplies the division.
     */
    private void setCollectData(InventoryDivision inventoryDivision) {
        final Map<String, String> map = new HashMap<>();
        if (inventoryDivision != null) {
            map.put("townCode", inventoryDivision.divisionCode);
            // Walks three parent levels up from the town, so the division is expected to carry
            // district, city and province ancestors.
            map.put("districtCode", inventoryDivision.parentDivision.divisionCode);
            map.put("cityCode", inventoryDivision.parentDivision.parentDivision.divisionCode);
            map.put("provinceCode", inventoryDivision.parentDivision.parentDivision.parentDivision.divisionCode);
        }
        requestParams.put("areaParam", map);
        mNextPageMeasure = "发话题商品收藏";
        boolean isSingleCheck = getArguments().getBoolean("isSingleCheck", true);
        topicSelectElementAdapter = new TopicProductAdapter(selectTopicElementActivity, isSingleCheck);
        topicSelectElementAdapter.setChangeListener(topicElementChangeListener);
        mBinding.listView.setAdapter(topicSelectElementAdapter);
        mBinding.listView.setXListViewListener(this);
        mBinding.listView.setPullLoadEnable(false);
        //如果定位不成功,设hasInventoryDivision=false，直到定位成功
        if (!hasInventoryDivision) {
            // The flag is set back first so later calls see a located state.
            // setUserVisibleHint(true) then passes its adapter check and starts the first load.
            hasInventoryDivision = true;
            setUserVisibleHint(true);
        }
        mBinding.searchErrorBinding.tvSearchRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (topicSelectElementAdapter != null) {
            topicSelectElementAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        showLoadingDialog();
        requestListData(1, 1);
    }

    @Override
    public void onLoadMore() {
        requestListData(0, currentPage + 1);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager shows its first page before the page is attached; the page asks again once attached.
        if (isVisibleToUser && isAdded() && topicSelectElementAdapter != null) {
            selectTopicElementActivity.setTopicElementChangeListener(this);
            onRefresh();
        }
    }


    /**
     * pullType is stored on the fragment because sycnDataToList and responseEmptyData read it when
     * the result comes back.
     */
    protected void requestListData(final int pullType, int currentPage) {
        this.pullType = pullType;
        new MyStoreListTask(mContext, false, currentPage, requestParams, mNextPageMeasure) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Without a network no request is sent. The task is cancelled, and onCancelled
                // below also routes to responseError, so the cancelled load ends in the error
                // state.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showText("网络超时，请重试");
                    responseError();
                    cancel(true);
                }
            }

            @Override
            public void updateUI(MyStore1Bean myFavoriteProductBean) {
                super.updateUI(myFavoriteProductBean);
                final List<MyStore1Bean> goodsNoList;
                // A null bean or an empty goods list counts as an empty page.
                if (myFavoriteProductBean != null && !ListUtils.isEmpty(myFavoriteProductBean.goodsList)) {
                    goodsNoList = myFavoriteProductBean.goodsList;
                    response(goodsNoList);
                } else {
                    responseEmptyData();
                }
                // The dialog and spinners are stopped after either branch, including the empty
                // one, which does not stop the spinners itself.
                dismissLoadingDialog();
                mBinding.listView.stopLoadMore();
                mBinding.listView.stopRefresh();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                responseError();
            }
        }.execute();
    }

    /**
     * A full-page network error is shown only when page 1 is empty. Otherwise the loaded rows stay
     * and auto-load is turned off.
     */
    protected void responseError() {
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {
            responseNetworkError();
        } else {
            mBinding.listView.setAutoLoadEnable(false);
        }
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
        dismissLoadingDialog();
    }


    /**
     * Unlike the shop page, only the list, the empty view and the error view are switched here.
     */
    private void response(List<MyStore1Bean> data) {
        dismissLoadingDialog();
        mBinding.listView.setVisibility(View.VISIBLE);
        mBinding.emptyView.setVisibility(View.GONE);
        mBinding.searchErrorBinding.getRoot().setVisibility(View.GONE);
        parseListData(data);
    }


    private void parseListData(List<MyStore1Bean> data) {
        final List<TopicProductBean> beanList = new ArrayList<TopicProductBean>();
        long shopId;
        TopicProductBean bean;
        for (MyStore1Bean product : data) {
            bean = new TopicProductBean();
            // An empty mid gives shopId 0: idShop becomes "0" and mId becomes "". A mid of "42"
            // gives "42" for both.
            shopId = TextUtils.isEmpty(product.mid) ? 0 : Long.parseLong(product.mid);
            bean.setIdShop(shopId + "");
            bean.setShopId(shopId);
            bean.setId(product.goodsNo);
            bean.setmId(shopId == 0 ? "" : String.valueOf(shopId));
            bean.setProductName(product.skuName);
            bean.setProductPrice(product.salePrice);
            bean.setProductUrl(product.productImgURL);
            bean.setSkuId(product.skuID);
            // A rebate of 0 or less shows empty; 12 becomes "12.00".
            bean.setProductRebate(TextUtils.isEmpty(product.rebate + "") ? "" : (product.rebate <= 0 ? "" : new DecimalFormat("0.00").format(product.rebate)));
            bean.setStoreId(product.storeId);
            beanList.add(bean);
        }
        sycnDataToList(beanList);
    }


    protected void responseEmptyData() {
        // On a refresh the old rows are cleared and the page is reset, so an empty result leaves
        // an empty adapter and the empty view shows.
        if (pullType == 1) {
            topicSelectElementAdapter.setItems(new ArrayList<TopicProductBean>());
            topicSelectElementAdapter.notifyDataSetChanged();
            currentPage = 1;
        }
        // The empty view appears only for an empty first page. Otherwise the end of a longer list
        // was reached: a toast is shown and pull-load turns off.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {
            mBinding.listView.setVisibility(View.GONE);
            mBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showText("没有更多内容了");
            mBinding.listView.setPullLoadEnable(false);
        }

        mBinding.listView.setAutoLoadEnable(false);
        dismissLoadingDialog();
    }


    /**
     * pullType 1 replaces the rows and resets to page 1. Otherwise the items are appended and
     * currentPage goes up by one.
     */
    private void sycnDataToList(List<TopicProductBean> newItems) {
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
        // Ten new items leave paging on. Fewer are taken as the last page: for example, 6 items
        // turn both pull-load and auto-load off.
        if (newItems.size() > 9) {
            mBinding.listView.setPullLoadEnable(true);
            mBinding.listView.setAutoLoadEnable(true);
        } else {
            mBinding.listView.setPullLoadEnable(false);
            mBinding.listView.setAutoLoadEnable(false);
        }
    }
}
