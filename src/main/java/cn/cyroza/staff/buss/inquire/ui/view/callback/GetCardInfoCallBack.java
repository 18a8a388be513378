package cn.cyroza.staff.buss.inquire.ui.view.callback;

import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;

/**
 * desc   ：获取会员详细信息回调
 */

public interface GetCardInfoCallBack {

    /**
     * 获取会员卡详细信息成功回调
     */
    void getCardInfoCallBackSuccess(InquireMemberCardInfoBean inquireMemberCardInfoBean);

    /**
     * 获取会员卡详细信息失败回调
     */
    void getCardInfoCallBackFail(InquireMemberCardInfoBean inquireMemberCardInfoBean,String code, String msg);

}
