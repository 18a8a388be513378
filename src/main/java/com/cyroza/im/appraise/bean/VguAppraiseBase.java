/*
 * Tag-list response: an appraisal status plus the top-level tag groups that VguAppraiseTagHolder
 * shows.
 */
package com.cyroza.im.appraise.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class VguAppraiseBase extends BaseResponse {

    public String appraiseStatus;
    public List<VguAppraiseTagBean> appraiseList;

}
