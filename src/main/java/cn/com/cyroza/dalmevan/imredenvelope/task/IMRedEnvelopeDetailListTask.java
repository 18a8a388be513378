/*
 * Loads one page of a red packet's detail list. The constructor stores the packet id, the provider
 * user id and the page. The builderJSON method then sends them with a fixed page size to a fixed
 * URL.
 */
package cn.com.cyroza.dalmevan.imredenvelope.task;

import android.content.Context;

import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMEnvelopeDetailListRespond;
import cn.com.cyroza.dalmevan.imredenvelope.constant.IMRedEnveConstants;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.task.ProgressTask;

public class IMRedEnvelopeDetailListTask extends ProgressTask<IMEnvelopeDetailListRespond> {

    public String packetId;
    public String currentPage;
    /**
     * Unlike the two public fields, this one is private and is set only in the constructor.
     */
    private String redPacketProvidedUserId;


    public IMRedEnvelopeDetailListTask(Context context, boolean isShowProgress, String packetId, String redPacketProvidedUserId,
                                       String currentPage) {
        super(context, isShowProgress);
        this.packetId = packetId;
        this.currentPage = currentPage;
        this.redPacketProvidedUserId = redPacketProvidedUserId;
    }

    @Override
    public String getServerUrl() {
        return IMRedEnveConstants.URL_IM_REDENVE_DETAIL_LIST;
    }

    @Override
    public void builderJSON(JSONObject jsonObj) {
        super.builderJSON(jsonObj);
        // The packetId field goes out under the key "redPacketId".
        jsonObj.put("redPacketId", packetId);
        jsonObj.put("redPacketProvidedUserId", redPacketProvidedUserId);
        jsonObj.put("currentPage", currentPage);
        // The page size is fixed at "20" and is sent as a string, and currentPage is also a
        // string.
        jsonObj.put("pageSize", "20");
    }

    @Override
    public Class<IMEnvelopeDetailListRespond> getTClass() {
        return IMEnvelopeDetailListRespond.class;
    }


}
