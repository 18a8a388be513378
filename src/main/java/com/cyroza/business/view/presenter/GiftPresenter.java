/*
 * Connects a GiftListener screen to the gift network calls. Each public method builds a request
 * bean, starts it through this presenter's GiftModelImpl and passes the result to one listener
 * method. Results arrive after the call has returned, so each callback checks the listener for
 * null before using it.
 */
package com.cyroza.business.view.presenter;

import com.cyroza.business.view.bean.BVGiftBaseResponse;
import com.cyroza.business.view.bean.BVGiftCoinRequest;
import com.cyroza.business.view.bean.BVGiftCoinResponse;
import com.cyroza.business.view.bean.BVGiftOrderRequest;
import com.cyroza.business.view.bean.BVGiftOrderResponse;
import com.cyroza.business.view.bean.BVGiftRequest;
import com.cyroza.business.view.bean.BVGiftResponse;
import com.cyroza.business.view.bean.BVSendGiftRequest;
import com.cyroza.business.view.callback.LoadCallback;
import com.cyroza.business.view.view.GiftListener;

/**
 * 礼物相关Presenter
 */
public class GiftPresenter {

    private GiftListener view;
    private GiftModelImpl giftModel;
    /**
     * Each presenter makes its own model, and with it its own Retrofit service.
     */
    public GiftPresenter(GiftListener view) {
        this.view = view;
        giftModel = new GiftModelImpl();
    }
    public void loadGiftList() {
        // Both arguments are fixed here; no caller value changes this request.
        BVGiftRequest request = new BVGiftRequest(1, 100);
        giftModel.getGiftList(request, new LoadCallback<BVGiftResponse.BVGiftBean>() {
            @Override
            public void loadDataSuccess(BVGiftResponse.BVGiftBean data) {
                if (view == null) return;
                view.onGiftLoaded(data);
            }

            @Override
            public void loadDataFail(String code, String msg) {
                if (view == null) return;
                view.onGiftFailed(msg);
            }
        });
    }

    /**
     * accountType goes straight into the request, and a success hands the balance bean to
     * onGiftCoinLoaded.
     */
    public void loadGiftCoin(int accountType) {
        BVGiftCoinRequest request = new BVGiftCoinRequest(accountType);
        giftModel.getGiftCoin(request, new LoadCallback<BVGiftCoinResponse.BVGiftCoinBean>() {

            @Override
            public void loadDataSuccess(BVGiftCoinResponse.BVGiftCoinBean bean) {
                if (view == null) return;
                view.onGiftCoinLoaded(bean);
            }

            @Override
            public void loadDataFail(String code, String msg) {
                if (view == null) return;
                view.onGiftOrderFailed(msg);
            }
        });
    }

    public void sendGift(String giftId, int giftNum, String sendName, int totalPrice,
                         String receiverUserId) {
        // sendGift and giftOrder take the same five values; sendGift reports a plain completion
        // with no data, while giftOrder gives the order response to the listener.
        BVSendGiftRequest giftRequest = new BVSendGiftRequest(giftId, giftNum, sendName,
                totalPrice, receiverUserId);
        giftModel.sendGift(giftRequest, new LoadCallback<BVGiftBaseResponse>() {

            @Override
            public void loadDataSuccess(BVGiftBaseResponse data) {
                if (view == null) return;
                view.onGiftCompleted();
            }

            @Override
            public void loadDataFail(String code, String msg) {
                if (view == null) return;
                // Failure keeps both the server code and the message, so the screen can branch on
                // the code.
                view.onGiftRequestFailed(code, msg);
            }
        });
    }

    public void giftOrder(String giftId, int giftNum, String sendName,
                          int totalPrice, String receiverUserId) {
        BVGiftOrderRequest giftRequest = new BVGiftOrderRequest(giftId, giftNum,
                sendName, totalPrice, receiverUserId);
        giftModel.giftOrder(giftRequest, new LoadCallback<BVGiftOrderResponse>() {
            @Override
            public void loadDataSuccess(BVGiftOrderResponse bean) {
                if (view == null) return;
                // Receives the whole order response bean, not only its data.
                view.onGiftOrderLoaded(bean);
            }

            @Override
            public void loadDataFail(String code, String msg) {
                if (view == null) return;
                // The code and message here may be the model's failCode and failReason instead of
                // the plain code and msg.
                view.onGiftError(code, msg);

            }
        });
    }
}
