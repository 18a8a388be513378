/*
 * Runs a payment for an existing order without showing a layout of its own. It reads the order id
 * from "orderid", overridden by a non-empty "p1" extra, requests pre-order data, and opens the
 * payment SDK with a PayCompleteListener kept in a static field until onDestroy. Each new intent
 * delivered to the running activity starts another pre-order. Any failed request finishes the
 * activity.
 */
package cn.cyroza.staff.buss.cashier.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.cashier.api.CashierService;
import cn.cyroza.staff.buss.cashier.util.EnvSwitcher;
import cn.cyroza.staff.buss.cashier.bean.request.GomePayRequestBean;
import cn.cyroza.staff.buss.cashier.bean.request.PreOrderRequest;
import cn.cyroza.staff.buss.cashier.bean.response.PreOrderResponse;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.google.gson.Gson;
import com.dornezo.gomepaybsdk.activity.GomePayBSDK;

@IActivity(value = "/SCaier/PayOrderActivity", html = "/zhongtai_cashier.html")
public class PayOrderActivity extends BaseActivity {

    private CashierService oderService;
    private String orderId;
    private String orderFlag;
    /**
     * Shared by every instance; each gotoPay replaces it.
     */
    private static PayCompleteListener orderPayListener;// 支付完成事件回调监听，在onDestroy时置空


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderid");
        orderFlag = getIntent().getStringExtra("orderFlag");
        // Without extras there can be no "p1"; when present and non-empty it replaces orderid.
        if (getIntent().getExtras() != null) {
            //p1 不为空时作为立即支付的orderid
            if (!TextUtils.isEmpty(getIntent().getStringExtra("p1"))) {
                orderId = getIntent().getStringExtra("p1");
            }
        }
        preOrder();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so later getIntent calls read the new intent. orderFlag is not
        // read again and keeps its onCreate value.
        setIntent(intent);
        // Without an "orderid" extra the previous order id is kept.
        if (intent.hasExtra("orderid")) {
            orderId = intent.getStringExtra("orderid");
        }
        if (intent.getExtras() != null) {
            //p1 不为空时作为立即支付的orderid
            if (!TextUtils.isEmpty(intent.getStringExtra("p1"))) {
                // getIntent already returns the new intent here because of setIntent above.
                orderId = getIntent().getStringExtra("p1");
            }
        }
        preOrder();
    }

    public void preOrder() {
        oderService = HttpApi.getInstance().createService(CashierService.class);
        PreOrderRequest preorder = new PreOrderRequest();
        preorder.orderId = orderId;
        // Source "2" here, against "1" from the order-placed screen.
        preorder.source = "2";
        preorder.sdkVersion = GomePayBSDK.getVersionName();
        if (!StringUtils.isEmpty(orderFlag)) {
            preorder.orderFlag = orderFlag;
        }
        // Only success continues, to the SDK. Error, failure and network error each run the base
        // handling and then finish, so no empty screen is left open.
        oderService.preOrder(preorder)
                .enqueue(new ApiCallback() {

                    @Override
                    protected void onError(String msgCode, String msgInfo, Object result) {
                        onPreOrderError(msgCode, msgInfo, (PreOrderResponse) result);
                    }

                    @Override
                    protected void onSuccess(Object result) {
                        onPreOrderSuccess((PreOrderResponse) result);
                    }

                    protected void onPreOrderSuccess(PreOrderResponse data) {
                        gotoPay(data);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        super.onFailure(t);
                        finish();
                    }

                    @Override
                    protected void onNetError() {
                        super.onNetError();
                        finish();
                    }

                    protected void onPreOrderError(String msgCode, String msgInfo, PreOrderResponse data) {
                        // Calls ApiCallback's own onError with the server message before closing.
                        super.onError(msgCode, msgInfo, data);
                        finish();
                    }
                });


    }

    /**
     * 跳转到支付页面
     *
     * @param data
     */
    public void gotoPay(PreOrderResponse data) {
        GomePayRequestBean payData = new GomePayRequestBean();
        payData.setMerchantNo(data.merchantNo);
        payData.setOldReqno(data.reqNo);
        payData.setAmount(data.amount);
        payData.setCashierId(data.cashierId);
        payData.setSignature(data.signature);
        payData.setOrderId(data.payId);
        payData.setSignatureType(data.signatureType);
        payData.setTimestamp(data.timestamp);
        payData.setAid(data.aid);
        EnvSwitcher.switchEnv();
        String payStr = new Gson().toJson(payData);
        PreOrderResponse bean = data;
        // bean is the response object itself; orderId and source are written onto it for the
        // listener, with source "3" when orderFlag is set, else "2".
        bean.orderId = orderId;
        if (!StringUtils.isEmpty(orderFlag)) {
            bean.source = "3";
        } else {
            bean.source = "2";
        }
        // Passes true where the order-placed screen passes false.
        orderPayListener = new PayCompleteListener(this, bean, true, orderFlag, orderId);
        GomePayBSDK.newInstance().openSdk(AppBuss.mApplication, payStr, orderPayListener);
    }

    @Override
    protected void onDestroy() {
        // Releases the static listener reference when the activity is destroyed.
        orderPayListener = null;
        super.onDestroy();
    }
}
