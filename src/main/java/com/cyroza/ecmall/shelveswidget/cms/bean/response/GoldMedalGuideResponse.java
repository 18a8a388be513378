/*
 * Response wrapping the list of gold medal guide entries under the dataInfo key.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.shelveswidget.cms.bean.GoldMedalGuideBean;

import java.io.Serializable;
import java.util.List;

public class GoldMedalGuideResponse extends BaseResponse implements Serializable{
    public List<GoldMedalGuideBean> dataInfo;
}
