/*
 * Builds intents for the screen named by im_service_my_product, putting the product type under the
 * key held in ProductServiceExtras.productExtraKey; createProductServiceIntent simply delegates to
 * createMyProductIntent.
 */
package com.cyroza.ecmall.business.bridge.im.product;

import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.socialservice.R;

public class ProductServiceLauncher {

	/**
	 * 创建打开我的商品的 intent
	 */
	public static Intent createMyProductIntent(Context context, int productType) {
		Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.im_service_my_product);
		intent.putExtra(ProductServiceExtras.productExtraKey, productType);
		return intent;
	}

	public static Intent createProductServiceIntent(Context context, int productType) {
		return createMyProductIntent(context, productType);
	}
}
