package cn.cyroza.staff.buss.inquire.ui.view.callback;

import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean;

/**
 * 创建会员卡回调
 */

public interface CreateCardCallBack {

    /**
     * 获取开卡号码成功回调
     */
    void createCardCallBackSuccess(CreateCardBean createCardBean);

    /**
     * 获取开卡号码失败回调
     */
    void createCardCallBackFail(String code, String msg);

}
