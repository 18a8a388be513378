/*
 * Shared CMS page response: page info, a list of floors and floating ball plugin data;
 * CmsUrlResponse adds parsing.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

import com.cyroza.ecmall.business.cashierdesk.cms.bean.CmsFloatBallBean;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/**
 * CMS模板楼层数据
 */
public class CmsUrlBaseResponse extends BaseResponse {
    public CmsPageInfo pageInfo;
    public List<CmsFloorInfo> rows;
    public CmsFloatBallBean floatBall;
}
