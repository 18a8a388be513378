/*
 * Runs a category query and reports it through LoadCallback: a non-empty categoryList goes to
 * onResponse, a null bean or empty list goes to onEmpty, and a server error goes to onFailure with
 * a null throwable.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTabBean;
import cn.cyroza.staff.buss.guide.orderlist.view.callback.LoadCallback;

import retrofit2.Call;

public class GuideTabModel {

    public static void requestGuideTabList(Call<GuideTabBean> call , final LoadCallback<GuideTabBean> callBack){
        call.enqueue(new ApiCallback<GuideTabBean>() {
            @Override
            protected void onSuccess(GuideTabBean bean) {
                if (bean != null && bean.categoryList != null && bean.categoryList.size() > 0) {
                    callBack.onResponse(bean);
                } else {
                    callBack.onEmpty(bean);
                }
            }

            @Override
            protected void onError(String code, String msg, GuideTabBean bean) {
                // The error code and message are dropped here.
                callBack.onFailure(null);
            }

            @Override
            protected void onNetError() {
                callBack.onNetError();
            }

            @Override
            protected void onFailure(Throwable e) {
                // The base ApiCallback handling runs before the failure is forwarded; the product
                // and top-title models forward without calling it.
                super.onFailure(e);
                callBack.onFailure(e);
            }
        });
    }
}
