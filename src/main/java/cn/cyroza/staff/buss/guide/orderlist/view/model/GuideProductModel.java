/*
 * Runs a product query and sorts its outcome into the LoadCallback cases. A page with a total page
 * count and at least one item goes to onResponse, and any other success goes to onEmpty. Server
 * errors become onFailure with no throwable, while thrown failures and network errors pass
 * straight through. Any non-empty server message is shown as a toast first.
 */
package cn.cyroza.staff.buss.guide.orderlist.view.model;

import android.text.TextUtils;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.guide.orderlist.bean.response.GuideProductBean;
import cn.cyroza.staff.buss.guide.orderlist.view.callback.LoadCallback;

import com.cyroza.mobile.widget.toast.ToastUtils;

import retrofit2.Call;

public class GuideProductModel {

    public static void requestGuideProduct(Call<GuideProductBean> call , final LoadCallback<GuideProductBean> callback ){
        call.enqueue(new ApiCallback<GuideProductBean>() {
            @Override
            protected void onSuccess(GuideProductBean bean) {
                if (bean!=null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.showText(bean.getMsg());
                }
                // Both the page total and a non-empty goods list are required, because the
                // presenter parses totalPage in onResponse; a null bean also lands in onEmpty.
                if(bean!=null && bean.pageBar!=null && !TextUtils.isEmpty(bean.pageBar.totalPage)
                        && bean.goodsList!=null && bean.goodsList.size()>0){
                    callback.onResponse(bean);
                }else{
                    callback.onEmpty(bean);
                }
            }

            @Override
            protected void onError(String code, String msg, GuideProductBean bean) {
                if (bean!=null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtils.showText(bean.getMsg());
                }
                callback.onFailure(null);
            }

            @Override
            protected void onFailure(Throwable e) {
                callback.onFailure(e);
            }

            @Override
            protected void onNetError() {
                callback.onNetError();
            }
        });
    }
}
