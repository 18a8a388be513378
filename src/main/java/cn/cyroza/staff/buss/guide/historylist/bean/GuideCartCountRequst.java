package cn.cyroza.staff.buss.guide.historylist.bean;

import java.io.Serializable;

import retrofit2.BaseRequest;

/**
 * Description: 购物车件数查询接口
 */

public class GuideCartCountRequst extends BaseRequest implements Serializable {

    

    /**
     * 业务类型
     */
    public         String     businessType; 
   

}
