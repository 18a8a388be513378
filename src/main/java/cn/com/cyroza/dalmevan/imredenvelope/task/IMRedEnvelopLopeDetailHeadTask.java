/*
 * Requests the header data for one red packet's detail view. Both ids come in through the
 * constructor and are sent unchanged to a fixed URL, after whatever the base task adds to the
 * body.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMEnvelopeDetailHead;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;

public class IMRedEnvelopLopeDetailHeadTask extends ProgressTask<IMEnvelopeDetailHead> {

    public String redPacketId;
    public String redPacketProvidedUserId;

    /**
     * The isShowProgress flag goes to the base task. The ids are stored in public fields, so they
     * can still be changed before the body is built.
     */
    public IMRedEnvelopLopeDetailHeadTask(Context context, boolean isShowProgress, String redPacketId,
                                          String redPacketProvidedUserId) {
        super(context, isShowProgress);
        this.redPacketId = redPacketId;
        this.redPacketProvidedUserId = redPacketProvidedUserId;
    }

    @Override
    public String getServerUrl() {
        return IMRedEnveConstants.URL_IM_REDENVE_DETAIL_HEAD;
    }

    @Override
    public void builderJSON(JSONObject jsonObj) {
        super.builderJSON(jsonObj);
        jsonObj.put("redPacketId", redPacketId);
        jsonObj.put("redPacketProvidedUserId", redPacketProvidedUserId);
    }

    @Override
    public Class<IMEnvelopeDetailHead> getTClass() {
        return IMEnvelopeDetailHead.class;
    }
}
