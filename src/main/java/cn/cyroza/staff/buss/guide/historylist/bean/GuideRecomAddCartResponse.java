/*
 * Reply to the batch add-to-cart call, with session, status and failure fields; every flag is held
 * as a string rather than a boolean.
 */
package cn.cyroza.staff.buss.guide.historylist.bean;

import java.io.Serializable;

/**
 * Description: 导购页推荐商品加入购物车接口
 */

public class GuideRecomAddCartResponse implements Serializable {

    public String     jsessionId; 
    public int        totalCount; 
    public String     serverTime; 
    public String     isActivated; 
    public String     isSuccess; 
    public String     isSubmit; 
    public String     isSessionExpired; 
    public String     failReason; 
    public String     failCode; 

}
