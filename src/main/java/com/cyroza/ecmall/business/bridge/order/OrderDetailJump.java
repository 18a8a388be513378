/*
 * Opens an order's detail screen in one of two ways, chosen by login state. A logged-in user gets
 * a secure web page URL opened through SchemeRouter. Otherwise a native screen is started with the
 * order ids, channel type and previous page name as extras. The short overload passes no fragment
 * or channel type and -1 as request code, so it always starts the screen without waiting for a
 * result.
 */
package com.cyroza.ecmall.business.bridge.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.bridge.UrlBuilder;
import com.cyroza.ecmall.business.bridge.WapUrls;
import com.cyroza.ecmall.business.scheme.SchemeRouter;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * 订单详情跳转
 */
public class OrderDetailJump extends UrlBuilder {
    public static void openOrderDetail(Context context, String orderId, String orderShipId, String prePageName){
        openOrderDetail(context,null,orderId,orderShipId,null,prePageName,-1);
    }
    
    public static void openOrderDetail(Context context, Fragment fragment, String orderId, String orderShipId, String channelType, String prePageName, int requestCode){
        boolean pas = AccountManager.getInstance().isLogin();
        if(pas){
            // On this path fragment, prePageName and requestCode are not used; only the URL is
            // opened.
            String url = buildPayDetailUrl(orderId,orderShipId,channelType);
            SchemeRouter.open(context,url);
        }else{
            Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.host_material_order_detail);
            intent.putExtra("order_ship_id",orderShipId);
            intent.putExtra("order_id",orderId);
            // A null or empty channelType falls back to "60" here, while the web path leaves it
            // out of the URL.
            if(channelType!=null&&channelType.length()>0){
                intent.putExtra("channel_type", channelType);
            }else{
                intent.putExtra("channel_type", "60");
            }
            intent.putExtra(AnalysisKeys.prePageNameKey, prePageName);
            // A request code of 0 or more asks for a result; if context is neither a
            // FragmentActivity with a fragment nor an Activity, nothing is started at all.
            if(requestCode>=0){
                if(context instanceof FragmentActivity&&fragment!=null){
                    FragmentActivity activity =(FragmentActivity)context;
                    activity.startActivityFromFragment(fragment,intent,requestCode);
                }else if(context instanceof Activity){
                    Activity activity = (Activity) context;
                    activity.startActivityForResult(intent,requestCode);
                }
            }else{
                startActivitySafely(context,intent);
            }
        }
    }



    /**
     * Starts the intent and, on any exception, shows a toast and prints the stack trace instead of
     * letting it propagate.
     */
    private static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showText(context,"找不到指定的activity");
            e.printStackTrace();
        }
    }



    /**
     * For example orderId 12, orderShipId 34 and channelType 60 give base +
     * "/pay_detail-12-34.html?channelType=60"; an empty id is dropped along with its dash.
     */
    private static String buildPayDetailUrl(String orderId,String orderShipId,String channelType){
        StringBuilder builder = new StringBuilder();
        builder.append(WapUrls.wapServerSecureUrl);
        builder.append("/pay_detail");
        if(!TextUtils.isEmpty(orderId)){
            builder.append("-"+orderId);
        }
        if(!TextUtils.isEmpty(orderShipId)){
            builder.append("-"+orderShipId);
        }
        builder.append(".html");
        if(!TextUtils.isEmpty(channelType)){
            builder.append("?channelType="+channelType);
        }
        return builder.toString();
    }

}
