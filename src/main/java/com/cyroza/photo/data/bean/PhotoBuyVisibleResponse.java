/*
 * Extends BaseResponse with a nested data object carrying one flag, read as
 * getData().isPhotoShoppingVisible().
 */
package com.cyroza.photo.data.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * 拍照购入口是否对当前用户开放
 */
public class PhotoBuyVisibleResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * A primitive boolean, so false unless the response sets it.
         */
        private boolean photoShoppingVisible;

        public boolean isPhotoShoppingVisible() {
            return photoShoppingVisible;
        }
    }
}
