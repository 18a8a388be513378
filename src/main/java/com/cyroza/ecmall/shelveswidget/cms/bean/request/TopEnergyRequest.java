/*
 * Plain request holding the task type, city code and task key, all as strings.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.request;

import retrofit2.BaseRequest;

/**
 * 请求任务进度列表
 */
public class TopEnergyRequest extends BaseRequest{

    public String taskType;//1:首页活动入口;2:首页活动历史信息;3:门店活动入口
    
    public String cityCode;
    
    public String taskKey;
}
