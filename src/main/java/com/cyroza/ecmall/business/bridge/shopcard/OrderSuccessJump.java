/*
 * Builds the order-success screen intent and launches it. Each argument is stored as a string
 * extra under a "checkstand_" key, except great, which goes under AnalysisKeys.prePageNameKey. The
 * channel extra is always an empty string. A result is awaited only when the context is an
 * Activity and requestCode is positive; every other case starts the screen plainly.
 */
package com.cyroza.ecmall.business.bridge.shopcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

public class OrderSuccessJump {
	/**
	 * 下单成功页面
	 * @param context
	 * @param orderId 订单id
	 * @param requestSource
	 * @param orderSource 订单来源 
	 * @param orderDate 下单时间 
	 * @param products 订单商品列表
	 * @param great
	 * @param requestCode 0:不需要回调
	 */
	public static void startOrderSuccess(Context context, String orderId, String requestSource,
			String orderSource, String orderDate, String products, String great,int requestCode,String cashierVersion,
			String businessName,String delivery) {
		// A null context returns silently, without building or launching anything.
		if(context == null)
			return;
		Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.home_ShoppingCartOrderSuccessManagerActivity);
		intent.putExtra("checkstand_products", products);
		intent.putExtra("checkstand_orderid", orderId);
		intent.putExtra("checkstand_requestsource", requestSource);
		intent.putExtra("checkstand_ordersource", orderSource);
		intent.putExtra(AnalysisKeys.prePageNameKey, great);
		intent.putExtra("checkstand_orderdate", orderDate);
		intent.putExtra("checkstand_channel", "");
		intent.putExtra("checkstand_cashierversion",cashierVersion);
		intent.putExtra("checkstand_businessName",businessName);
		intent.putExtra("checkstand_delivery",delivery);
		// A non-Activity context with a positive request code still gets a plain start, because
		// only an Activity offers startActivityForResult.
		if(context instanceof Activity){
			if(requestCode > 0){
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}else{
			context.startActivity(intent);
		}
	}
}
