/*
 * Static factory that builds the request processor and the module processor from a Context and a
 * Callback. Each call returns a new instance, so the caller must keep the instances it wants to
 * reuse.
 */
package com.cyroza.ecmall.shopping.shopcart.processor;

import android.content.Context;

import com.cyroza.ecmall.shopping.shopcart.processor.impl.ShopCartModuleProcessor;
import com.cyroza.ecmall.shopping.shopcart.processor.impl.ShoppingCartRequestProcessor;

public class ShoppingCartProcessorFactory {

    public static ShoppingCartRequestProcessor createRequestProcessor(Context context, IShoppingCartProcessor.Callback callback){
        return new ShoppingCartRequestProcessor(context, callback);
    }

    public static ShopCartModuleProcessor createBizProcessor(Context context, IShoppingCartProcessor.Callback callback){
        return new ShopCartModuleProcessor(context, callback);
    }

}
