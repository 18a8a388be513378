/*
 * Fields sent when saving an appraisal, keyed by consultId: the scores and flags as strings, plus
 * the chosen store and service tags as TypesBean lists.
 */
package com.cyroza.im.customerservice.appraise.bean;

import java.io.Serializable;
import java.util.List;

import retrofit2.BaseRequest;

public class ImSaveGroupChatAppraiseRequest extends BaseRequest implements Serializable{
    public String serviceScore;
    public String storeScore;
    /**
     * 问题类型
     */
    public String problemType;
    public String storeFlag;
    public String content;
    public String consultId;
    public List<TypesBean> storeTypes;
    public List<TypesBean> serviceTypes;
}
