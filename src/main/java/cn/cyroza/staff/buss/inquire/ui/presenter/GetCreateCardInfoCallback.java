/*
 * Keeps the GetCreateCardInfoPresenter passed to its package-private constructor and overrides
 * only onSuccess for a GetCreateCardInfoBean; other outcomes use ApiCallback's own handlers.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.GetCreateCardInfoBean;

class GetCreateCardInfoCallback extends ApiCallback<GetCreateCardInfoBean> {

    private GetCreateCardInfoPresenter presenter;

    GetCreateCardInfoCallback(GetCreateCardInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(GetCreateCardInfoBean getCreateCardInfoBean) {

    }
}
