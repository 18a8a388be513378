/*
 * Loads a room's shopping bag goods and coupons through LiveRoomModelImpl and pushes them into a
 * ShoppingBagView, and sends a goods guide request that shows a toast when it succeeds. As a
 * ResultCallback, onResult reloads the bag with isRefresh set to false, so a failure on that path
 * falls back to the empty state. The model answers asynchronously, so each callback first checks
 * that the view still exists and is added before touching it.
 */
package com.cyroza.ecmall.zhibobus.liveroom.presenter.impl;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ShoppingBagResponse;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;
import com.cyroza.ecmall.zhibobus.liveroom.listener.DataLoadCallback;
import com.cyroza.ecmall.zhibobus.liveroom.model.impl.LiveRoomModelImpl;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.ResultCallback;
import com.cyroza.ecmall.zhibobus.liveroom.view.ShoppingBagView;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * 描述：购物袋
 * 类名：LiveRoomPresenterImpl
 */
public class LiveRoomPresenterImpl implements ResultCallback {

    /**
     * Held for the presenter's lifetime; each callback checks it for null and isAdd before use.
     */
    private ShoppingBagView view;
    private LiveRoomModelImpl model;

    public LiveRoomPresenterImpl(ShoppingBagView view) {
        this.view = view;
        this.model = new LiveRoomModelImpl();
    }

    @Override
    public void onResult(String roomId, boolean isChoose) {
        // The isChoose flag is passed on as the model's isLoadMore argument.
        loadShoppingBagData(roomId,isChoose, false);
    }

    public void loadShoppingBagData(String roomId,boolean isLoadMore, final boolean isRefresh) {
        model.getShoppingbagInfo(roomId,isLoadMore, new DataLoadCallback<ShoppingBagResponse.ShoppingBagData>() {
            @Override
            public void loadDataSuccess(ShoppingBagResponse.ShoppingBagData result) {
                // Drops the result when the view is gone or no longer added, so no UI call reaches
                // a detached screen.
                if (view == null || !view.isAdd()) {
                    return;
                }
                // Goods and coupons are decided independently: a response with three goods and an
                // empty coupon list fills both the live and playback goods lists and then hides
                // the coupons.
                if (result.liveRoomGoods != null && result.liveRoomGoods.size() > 0) {
                    //购物袋数据
                    view.showShoppingBagData(result.liveRoomGoods);

                    //回放：购物袋数据
                    view.showPlaybackShoppingBagData(result.liveRoomGoods);
                } else {
                    view.shoppingEmpty();
                }
                if (result.coupons != null && result.coupons.size() > 0) {
                    //消息：使用优惠券数据
                    view.showCouponData(result.coupons);
                } else {
                    view.hideCoupons();
                }
            }

            @Override
            public void loadDataFail(String code, String msg) {
                // A failed refresh leaves whatever the view already shows; only a non-refresh load
                // falls back to the empty state.
                if (isRefresh) {
                    return;
                }
                if (view == null || !view.isAdd()) {
                    return;
                }
                view.shoppingEmpty();
            }
        });
    }

    public void requestGoodsGuide(String roomId, String content) {
        model.reqGoodsGuide(roomId, content, new DataLoadCallback<ZhiboBaseResponse>() {
            @Override
            public void loadDataSuccess(ZhiboBaseResponse result) {
                ToastUtils.showResource(R.string.zh_shopping_bag_request_explain_toast);
            }

            // Failures are ignored, so the user sees a toast only on success.
            @Override
            public void loadDataFail(String code, String msg) {
            }
        });
    }

}
