/*
 * Response of getTempCard, carrying the tempCard value as a string.
 */
package cn.cyroza.staff.buss.inquire.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

/**
 * 开通会员卡  不需要参数
 */
public class GetTmepCardStateBean extends MResponse {
    public String tempCard;
}
