/*
 * Opens an order page. Order types 8 and 16 go to one screen resource and all other types go to
 * another. The map entries are copied into the intent through IntentUtils.putExtras, along with
 * the type itself under "ordertype_parm". A positive request code makes the launch wait for a
 * result.
 */
package com.cyroza.ecmall.business.bridge.shopcard;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.frame.common.IntentUtils;
import com.cyroza.ecmall.scheme.R;

import java.util.Map;

public class OrderJump {
	/**
	 *
	 * @param activity  上下文
	 * @param ordertype_parm 订单类型
	 * @param map_parm 订单参数
	 */
	public static void startOrderActivity(Activity activity, int ordertype_parm, Map<String, Object> map_parm, int requestCode) {
		Intent intent;
		// Example: type 16 picks shopping_OrdinaryorderActivity, while type 1 picks
		// shopping_orderActivity.
		if(ordertype_parm == 8 || ordertype_parm == 16) {
			intent  = SchemeIntentHelper.createViewIntentLegacy(activity, R.string.shopping_OrdinaryorderActivity);
		} else {
			intent  = SchemeIntentHelper.createViewIntentLegacy(activity, R.string.shopping_orderActivity);
		}
		IntentUtils.putExtras(intent,map_parm);
		intent.putExtra("ordertype_parm", ordertype_parm);
		// A request code of zero or less launches without expecting any result.
		if (requestCode > 0){
			if (activity instanceof AbsSubActivity) {
				((AbsSubActivity) activity).startActivityForResult(intent, requestCode);
			} else {
				activity.startActivityForResult(intent, requestCode);
			}
		} else {
			activity.startActivity(intent);
		}
	}
}
