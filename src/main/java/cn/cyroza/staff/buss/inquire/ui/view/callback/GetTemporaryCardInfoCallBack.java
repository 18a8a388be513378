package cn.cyroza.staff.buss.inquire.ui.view.callback;

import cn.cyroza.staff.buss.inquire.bean.response.GetTemporaryCardInfoBean;

/**
 * desc   ：获取临时卡信息回调
 */

public interface GetTemporaryCardInfoCallBack {

    /**
     * 获取临时卡信息成功回调
     */
    void getTemporaryCardInfoSuccess(GetTemporaryCardInfoBean getTemporaryCardInfoBean);

    /**
     * 获取临时卡信息失败回调
     */
    void getTemporaryCardInfoFail(String code, String msg);
}
