/*
 * Request that carries only the recommendedRecordId of the recommendation to send again.
 */
package cn.cyroza.staff.buss.guide.historylist.bean;

import java.io.Serializable;

import retrofit2.BaseRequest;

/**
 * Description:  导购页推荐再次推荐
 */

public class GuideReommendAgainRequst extends  BaseRequest implements Serializable {
    
    public String   recommendedRecordId; 
      
    

}
