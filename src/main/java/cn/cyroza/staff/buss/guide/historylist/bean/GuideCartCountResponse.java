/*
 * Reply to the cart count query: a success flag held as text, plus an item total.
 */
package cn.cyroza.staff.buss.guide.historylist.bean;

import java.io.Serializable;

/**
 * Description: 购物车件数查询接口
 */

public class GuideCartCountResponse implements Serializable {

    public String     isSuccess; 
    public int        totalCount; 

}
