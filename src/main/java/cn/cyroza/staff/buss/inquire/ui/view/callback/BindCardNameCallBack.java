package cn.cyroza.staff.buss.inquire.ui.view.callback;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * desc   ：完善会员卡姓名回调
 */

public interface BindCardNameCallBack {

    /**
     * 完善会员卡姓名成功回调
     */
    void bindCardNameCallBackSuccess(MResponse response);

    /**
     * 完善会员卡卡姓名失败回调
     */
    void bindCardNameCallBackFail(String code, String msg);
}
