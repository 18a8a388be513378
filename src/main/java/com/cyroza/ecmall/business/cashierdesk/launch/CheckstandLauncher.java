/*
 * Validates an order-payment JSON string and opens the modular checkstand screen for it.
 * launchCheckstand parses the JSON into OrderPayData with fastjson and checks the fields in a
 * fixed order. On the first failure it returns a serialized PaymentResult instead of launching. On
 * success it copies order fields into intent extras and returns null, so callers tell success from
 * failure by a null versus non-null string.
 */
package com.cyroza.ecmall.business.cashierdesk.launch;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.cashierdesk.bean.OrderPayData;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentResult;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class CheckstandLauncher {

    /**
     * 启动支付收银台
     * @param activity 上下文
     * @param json 订单支付json
     * @param requestCode 请求码（>0需回调，<=0不需回调）
     * @return null: 启动成功；非null: 启动失败
     * 入参{@link OrderPayData#orderId} 不可空;
     *     入参{@link OrderPayData#cashierSite} 不可空;
     *     入参{@link OrderPayData#orderPaySource} 不可空;
     *     入参{@link OrderPayData#orderType} 不可空;
     */
    public static String launchCheckstand(Activity activity, String json, int requestCode){
        // failReason starts empty and is read only after a failed check has replaced it.
        String failReason = "";
        boolean checkRet = true;
        OrderPayData payData = null;

        // A parse failure is only logged. payData stays null, and the null check below turns that
        // into the first failure reason.
        try {
            payData = JSON.parseObject(json, OrderPayData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if( AccountManager.getInstance().isGuest() && payData != null ){
            if( TextUtils.isEmpty(payData.cashierSite) ){
                payData.cashierSite = "";
            }
        }

        // Checks run in order, and only the first failing one sets failReason. For example, JSON
        // with an orderId but no cashierSite yields the site message even if orderPaySource is
        // also missing. A null activity reports the same message as a parse failure.
        if(activity == null || payData == null){
            checkRet = false;
            failReason = "支付对象从json转化时失败";

        }else if( TextUtils.isEmpty(payData.orderId) ){
            checkRet = false;
            failReason = "订单号不能为空";

        }else if( TextUtils.isEmpty(payData.cashierSite) ){
            checkRet = false;
            failReason = "收银台站点不能为空";

        }else if( TextUtils.isEmpty(payData.orderPaySource) ){
            checkRet = false;
            failReason = "订单来源不能为空";

        }else if( TextUtils.isEmpty(payData.orderType) ){
            checkRet = false;
            failReason = "订单类型不能为空";
        }

        if(!checkRet){
            PaymentResult result = new PaymentResult();
            result.isSuccessed = false;
            // Every validation failure reports the same payState value, 3, with isSuccessed false.
            result.payState = 3;
            result.failReason = failReason;
            return JSON.toJSONString(result);
        }

        String cashierVersion = cashierVersionOf(payData.cashierSite);
        Intent intent = SchemeIntentHelper.createViewIntent(activity, R.string.cashierdesk_ui_modularitycheckstand);
        intent.putExtra("checkstand_orderid", payData.orderId);
        intent.putExtra("checkstand_requestsource", payData.orderPaySource);
        intent.putExtra("checkstand_ordersource", payData.orderType);
        intent.putExtra("checkstand_orderdate", payData.orderDate);
        intent.putExtra("checkstand_cashierversion", cashierVersion);

        // These uppercase keys differ from the lowercase checkstand_ keys above, and Intent keys
        // are case-sensitive, so the receiving screen must use the exact spelling.
        intent.putExtra("CHECKSTAND_CASHIERSPECIALFLAG", payData.cashierSpecialFlag);
        intent.putExtra("CHECKSTAND_PAYTAL", payData.payTal);
        intent.putExtra("CHECKSTAND_ISJOINACTIVITY", payData.isJoinActivity);

        // requestCode is passed straight to startActivityForResult, where only negative values ask
        // for no result.
        activity.startActivityForResult(intent, requestCode);
        return null;
    }

    private static String cashierVersionOf(String cashierSite) {
        String cashierVersion = "";
        if (!TextUtils.isEmpty(cashierSite)) {
            switch (cashierSite) {
                case "1":
                    cashierVersion = "";
                    break;
                case "2":
                    cashierVersion = "";
                    break;
                case "3":
                    cashierVersion = "";
                    break;

                default:
                    break;
            }

        }
        return cashierVersion;
    }
}
