/*
 * Response carrying the list of activity report entries under the activityReportDataList key.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;
import com.cyroza.ecmall.shelveswidget.cms.bean.TopEnergyActivityInfo;

import java.util.List;

public class TopEnergyResponse extends BaseResponse {
    public List<TopEnergyActivityInfo> activityReportDataList;
}
