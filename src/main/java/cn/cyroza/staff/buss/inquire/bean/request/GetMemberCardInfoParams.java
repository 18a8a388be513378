/*
 * Form body for getCardList: a search keyword plus integer flags, each of which is 0 unless set.
 */
package cn.cyroza.staff.buss.inquire.bean.request;

import retrofit2.BaseRequest;

public class GetMemberCardInfoParams extends BaseRequest {
    /**
     * 兼容老版本权限，老版本需传值：1
     */
    public int deliveryFlag;
    /**
     * 兼容老版本权限，老版本需传值：0
     */
    public int addressFlag;
    public String keyWord;
    public int presellFlag;
}
