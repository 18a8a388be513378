/*
 * Base response adding the page's float ball and page settings; CmsUrlResponse extends it with the
 * floor list.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.shelveswidget.cms.bean.CmsFloatBallBean;

public class CmsUrlBaseResponse extends BaseResponse{
    public CmsFloatBallBean floatBall;
    public CmsPageInfo pageInfo;
}
