/*
 * Requests one page of red-packet records for a year. The page, year, page size and query type are
 * sent exactly as they are set on the public fields.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnveHistoryRespond;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;

public class IMRedEnveRecordTask extends ProgressTask<IMRedEnveHistoryRespond> {

    /**
     * The int fields default to 0 and are sent as numbers, while year and pageSize are strings and
     * may be null.
     */
    public int currentPage;
    public String year;
    public String pageSize;
    public int queryType;

    public IMRedEnveRecordTask(Context context) {
        super(context);
    }

    /**
     * This constructor lets the caller pass the isShow flag to the base task, while the
     * one-argument constructor leaves that choice to the base.
     */
    public IMRedEnveRecordTask(Context context, boolean isShow) {
        super(context, isShow);
    }

    @Override
    public void builderJSON(JSONObject jsonObj) {
        super.builderJSON(jsonObj);
        jsonObj.put("currentPage", currentPage);
        jsonObj.put("year", year);
        jsonObj.put("pageSize", pageSize);
        jsonObj.put("queryType", queryType);
    }

    @Override
    public String getServerUrl() {
        return IMRedEnveConstants.URL_IMREDENVE_REDPACKETRECORD;
    }

    @Override
    public Class<IMRedEnveHistoryRespond> getTClass() {
        return IMRedEnveHistoryRespond.class;
    }

}
