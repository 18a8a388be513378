package cn.cyroza.staff.buss.inquire.ui.view.callback;

import cn.cyroza.staff.buss.inquire.bean.response.BindMemberCardBean;

/**
 * desc   ： 绑定会员卡回调
 */

public interface BindMemberCardCallBack {

    /**
     * 绑定会员卡成功回调
     */
    void bindMemberCardCallBackSuccess(BindMemberCardBean bindMemberCardBean);

    /**
     * 绑定会员卡失败回调
     */
    void bindMemberCardCallBackFail(String code,String msg);
}
