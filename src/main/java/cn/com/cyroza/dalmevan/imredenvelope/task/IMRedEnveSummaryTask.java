/*
 * Fetches the red-packet summary for one year. The year is the only field this task adds to the
 * body, and the URL is fixed.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnveSummaryRespond;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;

public class IMRedEnveSummaryTask extends ProgressTask<IMRedEnveSummaryRespond> {

    /**
     * The year is sent as given, so a null year goes into the body unchanged.
     */
    public String year;

    public IMRedEnveSummaryTask(Context context) {
        super(context);
    }

    @Override
    public void builderJSON(JSONObject jsonObj) {
        super.builderJSON(jsonObj);
        jsonObj.put("year", year);
    }

    @Override
    public String getServerUrl() {
        return IMRedEnveConstants.URL_IMREDENVE_REDPACKETSUMMARY;
    }

    @Override
    public Class<IMRedEnveSummaryRespond> getTClass() {
        return IMRedEnveSummaryRespond.class;
    }

}
