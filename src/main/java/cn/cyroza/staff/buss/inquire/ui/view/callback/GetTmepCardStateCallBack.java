/*
 * Callback contract for a temporary card state query: success delivers the state bean, and failure
 * delivers the bean together with a code and message.
 */
package cn.cyroza.staff.buss.inquire.ui.view.callback;

import cn.cyroza.staff.buss.inquire.bean.response.GetTmepCardStateBean;

public interface GetTmepCardStateCallBack {

    /**
     * 获取临时卡状态成功回调
     */
    void getTmepCardStateCallBackSuccess(GetTmepCardStateBean getTempCardStateBean);

    /**
     * 获取临时卡状态失败回调
     */
    void getTmepCardStateCallBackFail(GetTmepCardStateBean getTempCardStateBean, String code, String msg);

}
