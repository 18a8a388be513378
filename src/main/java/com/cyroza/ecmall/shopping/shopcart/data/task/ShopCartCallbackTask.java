/*
 * Extends ShopCartRequestTask so that each outcome of a cart request becomes a call on one
 * IShoppingCartProcessor.Callback. onPost forwards to deliverResult, which picks onRequestSuccess
 * or onRequestFail. onCancelDialog maps to onRequestCancel, and noNetError maps to onRequestFail.
 * Each of these three handlers builds a fresh SimpleTaskListener.AssistModel and reads requestCode
 * and requestType from the Bundle given to setArguments at delivery time. A null callback makes
 * every handler return without effect.
 */
package com.cyroza.ecmall.shopping.shopcart.data.task;

import android.content.Context;
import android.os.Bundle;

import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.shopcart.processor.IShoppingCartProcessor;

/**
 * 带回调的任务代理
 */

public class ShopCartCallbackTask extends ShopCartRequestTask {

    private Bundle arguments;

    private final IShoppingCartProcessor.Callback callback;

    /**
     * Starts at 0 and is overwritten on each delivery when arguments are present. With no
     * arguments it keeps its previous value, while requestType falls back to -1.
     */
    private int requestCode = 0;

    @Override
    public void onPost(boolean result, ShopCartModel o, String reason) {
        ShopCartModel shopCartModel = o;
        deliverResult(result, shopCartModel, reason);
    }

    public ShopCartCallbackTask(Context context, boolean isShowDialog, IShoppingCartProcessor.Callback callback) {
        super(context, isShowDialog);
        this.callback = callback;
    }

    /**
     * 结果回调
     */
    public void deliverResult(boolean result, ShopCartModel resultInfo, String reason) {
        SimpleTaskListener.AssistModel assistModel = new SimpleTaskListener.AssistModel();

        // 从Arguments中解析出请求码和请求类型最为返回结果
        Bundle args = getArguments();
        int requestType = -1;
        if (null != args) {
            // These keys match the ones written by SimpleTaskListener.Builder.createArguments. A
            // Bundle missing them yields -1.
            requestCode = args.getInt("argRequestCode", -1);
            requestType = args.getInt("argRequestType", -1);
        }

        // These are empty strings rather than null when resultInfo is null, so callbacks see an
        // empty failCode on a null result.
        String failCode = "";
        String crossBorderJumpUrl = "";
        if (null != resultInfo) {
            failCode = resultInfo.failCode;
            crossBorderJumpUrl = resultInfo.crossBorderJumpUrl;
        }
        assistModel.requestCode = requestCode;
        assistModel.failCode = failCode;
        assistModel.reason = reason;
        assistModel.requestType = requestType;
        assistModel.crossBorderJumpUrl = crossBorderJumpUrl;

        // Checked only after the model is built, so a null callback simply drops the result.
        if (callback == null)
            return;

        // On success the callback gets the full ShopCartModel. On failure it gets only the assist
        // model, so fail handlers read failCode, reason and crossBorderJumpUrl from there.
        if (result) {
            callback.onRequestSuccess(resultInfo, assistModel);
        } else {
            callback.onRequestFail(assistModel);
        }
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public void onCancelDialog() {
        SimpleTaskListener.AssistModel assistModel = new SimpleTaskListener.AssistModel();

        // 从Arguments中解析出请求码和请求类型最为返回结果
        Bundle args = getArguments();
        int requestType = -1;
        if (null != args) {
            requestCode = args.getInt("argRequestCode", -1);
            requestType = args.getInt("argRequestType", -1);
        }
        // Only code and type are set here; failCode, reason and crossBorderJumpUrl stay null.
        assistModel.requestCode = requestCode;
        assistModel.requestType = requestType;

        if (callback != null) {
            callback.onRequestCancel(assistModel);
        }

    }

    @Override
    public void noNetError() {
        SimpleTaskListener.AssistModel assistModel = new SimpleTaskListener.AssistModel();

        // 从Arguments中解析出请求码和请求类型最为返回结果
        Bundle args = getArguments();
        int requestType = -1;
        if (null != args) {
            requestCode = args.getInt("argRequestCode", -1);
            requestType = args.getInt("argRequestType", -1);
        }
        assistModel.requestCode = requestCode;
        assistModel.requestType = requestType;
        // This fixed failCode lets a fail handler tell a missing network apart from a server
        // failure, whose failCode comes from the response.
        assistModel.failCode = "noNetWork";

        if (callback != null) {
            callback.onRequestFail(assistModel);
        }
    }

    /**
     * Empty override, so cancelling the task itself sends nothing to the callback.
     */
    @Override
    protected void onCancelled() {

    }
}
