/*
 * Runs a sort-title query. When the returned sortList has entries, it appends one extra entry with
 * type -2 for the filter option before reporting success. A null bean or an empty list goes to
 * onEmpty, and server errors become onFailure with a null throwable.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.model;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.orderlist.bean.product.GuideProductItemTopBean;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideTopTitleBean;
import cn.cyroza.staff.buss.guide.orderlist.view.callback.LoadCallback;

import retrofit2.Call;

public class GuideTopTitleModel {

    public static void requestGuideTopTitle(Call<GuideTopTitleBean> call, final LoadCallback<GuideTopTitleBean> callback){
        call.enqueue(new ApiCallback<GuideTopTitleBean>() {
            @Override
            protected void onSuccess(GuideTopTitleBean bean) {
                if (bean != null && bean.sortList != null && bean.sortList.size() > 0) {

                    //筛选选项
                    GuideProductItemTopBean lastBean = new GuideProductItemTopBean();
                    lastBean.text = "筛选";
                    lastBean.type = -2;
                    // The extra entry is always last, so a list of three sort options reaches the
                    // view as four; empty lists get no filter entry because they never reach this
                    // branch.
                    bean.sortList.add(lastBean);

                    callback.onResponse(bean);
                } else {
                    callback.onEmpty(bean);
                }
            }

            @Override
            protected void onFailure(Throwable e) {
                callback.onFailure(e);
            }

            @Override
            protected void onNetError() {
                callback.onNetError();
            }

            @Override
            protected void onError(String code, String msg, GuideTopTitleBean bean) {
                callback.onFailure(null);
            }
        });
    }
}
