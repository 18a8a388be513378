/*
 * Holds two helpers for cart requests. AssistModel is a plain set of public fields describing a
 * finished request. Builder writes a request code, a cancelable flag and a request type into a
 * Bundle. ShopCartCallbackTask reads argRequestCode and argRequestType back from such a Bundle, so
 * these key strings must match on both sides.
 */
package com.cyroza.ecmall.shopping.shopcart.data.task;

import android.os.Bundle;

/**
 * 网络请求分发监听
 */

public class SimpleTaskListener {

    public static class AssistModel {

        /**
         * 请求的requestCode
         */
        public int requestCode;

        /**
         * 失败码
         */
        public String failCode;

        /**
         * 请求结果的reason
         */
        public String reason;

        /**
         * 请求类型
         */
        public int requestType;
        /**
         * 结果类型
         */
        public int resultType;
        /**
         * 跨境跳转地址
         */
        public String crossBorderJumpUrl;
        /**
         * 当前请求的页面
         */
        public int currentLoadPage;
    }
    
    public static class Builder {
        /**
         * These defaults apply when a setter is not called. A Bundle that lacks the keys entirely
         * reads back as -1 in ShopCartCallbackTask, not -100.
         */
        private int mRequestCode = -1;
        private boolean mCancelable = true;
        private int mRequestType = -100;

        /**
         * 实例化一个参数Bundle构造器
         */
        public Builder() {
        }

        /**
         * 设置请求码
         */
        public Builder setRequestCode(int requestCode) {
            // Each setter returns this so calls can be chained.
            mRequestCode = requestCode;
            return this;
        }

        /**
         * 设置请求Loading菊花弹窗时是否允许取消
         */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * 设置请求类型
         */
        public Builder setRequestType(int requestType) {
            mRequestType = requestType;
            return this;
        }

        public Bundle createArguments() {
            // Each call makes a new Bundle from the current values. For example, setRequestCode(5)
            // alone gives argRequestCode 5, argCancelable true and argRequestType -100.
            Bundle bundle = new Bundle();
            bundle.putInt("argRequestCode", mRequestCode);
            bundle.putBoolean("argCancelable", mCancelable);
            bundle.putInt("argRequestType", mRequestType);
            return bundle;
        }
    }
}
