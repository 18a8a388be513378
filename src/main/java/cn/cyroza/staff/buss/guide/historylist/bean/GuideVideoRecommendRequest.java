/*
 * Filter for the video recommendation history query: a recommend time range given as strings, plus
 * group, recommended-person and record ids.
 */
package cn.cyroza.staff.buss.guide.historylist.bean;

import java.io.Serializable;

import retrofit2.BaseRequest;

/**
 * Description: 导购页推荐（视频）历史直播记录列表查询接口
 */

public class GuideVideoRecommendRequest extends  BaseRequest implements Serializable {
    public String  recommendTimeStart; 
    public String  recommendTimeEnd; 
    public String  groupId; 
    public String  recommendedId; 
    public String  recommendRecordId; 

}
