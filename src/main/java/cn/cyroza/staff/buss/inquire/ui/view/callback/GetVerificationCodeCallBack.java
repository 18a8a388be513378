package cn.cyroza.staff.buss.inquire.ui.view.callback;

import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean;

/**
 * desc   ：获取验证码回调
 */

public interface GetVerificationCodeCallBack {

    /**
     * 获取信息短信验证码成功回调
     */
    void getMsgCodeCallBackSuccess(GetMsgCodeBean getMsgCodeBean);

    /**
     * 获取信息短信验证码失败回调
     */
    void getMsgCodeCallBackFail(String code,String msg);

    /**
     * 查询图形验证码成功回调
     */
    void getPicCodeCallBackSuccess(GetPicCodeBean getPicCodeBean);

    /**
     * 查询图形验证码失败回调
     */
    void getPicCodeCallBackFail(String code,String msg);
}
