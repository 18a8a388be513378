/*
 * Starts a payment by fetching the available payment methods through CompetitionPaywayTask, then
 * either passes the response as JSON to the caller's callback or opens the envelope pay screen
 * with it. A response is used only when the task reports success and it has a non-empty payList or
 * a non-null gomeCoin. Otherwise the error message is toasted and the callback, if any, gets
 * onFail with the order id. The content type, content id and order id are set on the task before
 * exec, so the request carries them.
 */
package cn.com.cyroza.dalmevan.imredenvelope.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayMentRespond;
import cn.com.cyroza.dalmevan.imredenvelope.task.CompetitionPaywayTask;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.router.business.PayInterface;
import com.cyroza.mobile.frame.router.annotation.IService;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;

@IService(value = {"uri_pay_interface"})
public class PayServiceImpl implements PayInterface {

    @Override
    public void pay(final Context context,final PayInterface.PayCallBack callBack,
                    String contentType, String contentId, String orderId, int requestCode){
        // Passes a null fragment, so the pay screen is started from the context instead.
        pay( context,null, callBack, contentType, contentId, orderId, requestCode);
    }

    @Override
    public void pay(final Context context, final Fragment fragment,
                    final PayInterface.PayCallBack callBack,
                    String contentType, String contentId, String orderId, final int requestCode) {
        CompetitionPaywayTask task = new CompetitionPaywayTask(context){
            @Override
            public void onPost(boolean is, IMRedEnvePayMentRespond data, String errMsg) {
                super.onPost(is, data, errMsg);
                // When is is false the condition short-circuits, so data is not read on failure.
                if (is && (!ListUtils.isEmpty(data.payList) || data.gomeCoin != null)) {
                    if (callBack != null) {
                        // With a callback present no screen is opened; the callback alone receives
                        // the serialized response.
                        callBack.onSuccess(new Gson().toJson(data));

                    } else {
                        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.envelope_pay_activity);
                        intent.putExtra("paywayResponse", new Gson().toJson(data));
                        intent.putExtra("contentId", contentId);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("contentType", contentType);
                        // Launch order is the fragment first, so the result returns to it, then an
                        // Activity with requestCode; a plain context starts the screen with no
                        // result coming back.
                        if (fragment != null) {
                            fragment.startActivityForResult(intent, requestCode);
                        } else if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, requestCode);

                        } else {
                            context.startActivity(intent);
                        }

                    }
                } else {
                    // The task's error message is shown for both failure cases: a failed request
                    // and a success with neither payList entries nor gomeCoin.
                    ToastUtils.showText(errMsg);
                    if (callBack != null) {
                        callBack.onFail(orderId);
                    }
                }
            }


            // With no network the callback fails first, then the fixed toast is shown.
            @Override
            public void noNetError() {
                if (callBack!=null){
                    callBack.onFail(orderId);
                }
                ToastUtils.showText("亲，您的网络不太顺畅哦");

            }
        };
        // These must be assigned before exec so the task sends them with its request.
        task.contentType = contentType;
        task.contentId = contentId;
        task.orderId = orderId;
        task.exec();

    }
}
