/*
 * Defines how the photo-buy screen and its presenter talk to each other. The presenter takes three
 * requests: detect objects in a photo, search one detected region, and load recommendation pages.
 * The View callbacks report loading state, results and failures back to the screen.
 */
package com.cyroza.photo.photobuy.presenter;

import com.cyroza.photo.photobuy.data.bean.CandidateInfo;
import com.cyroza.photo.photobuy.data.bean.ProductData;
import com.cyroza.photo.photobuy.data.bean.RecommendData;

import java.util.List;

public interface PhotoBuyContract {

    interface View {
        void showLoading();

        void hideLoading();

        void onObjDetSuccess(List<CandidateInfo> candidateInfos, List<ProductData> productDataList);

        void onObjDetFailure();

        void onRecommendHide();

        void onSearchListSuccess(List<ProductData> data);

        void onSearchListFail();

        void onRecommendListSuccess(List<RecommendData> list);

        void onRecommendListFail();

        void onRecommendListNoMore();
    }

    interface Presenter {
        /**
         * 1. 目标识别
         *
         * @param srcImgPath 原图地址
         */
        void initObjDet(String srcImgPath, float deviceWidth, float deviceHeight);

        void requestImgRecRequest(CandidateInfo candidateInfo, boolean isFirst);

        /**
         * true asks for the page after the current one; false restarts recommendations from the
         * first page.
         */
        void requestRecommends(boolean isLoadingMore);
    }

}
