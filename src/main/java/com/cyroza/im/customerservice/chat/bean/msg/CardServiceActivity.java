/*
 * Wraps a service activity recommendation card. It decodes the extPara entry of the message extra
 * into extras at construction, and upDataMesExtraData serializes a changed
 * ServiceRecommendActivityExtra back into that extra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ServiceRecommendActivityExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardServiceActivity extends BaseViewBean {

    public ServiceRecommendActivityExtra extras;

    public CardServiceActivity(XMessage xMessage) {
        super(xMessage);
        setProductExtra(xMessage.getExtra());
    }

    private void setProductExtra(String extra) {

        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            extras = new Gson().fromJson(extPara, ServiceRecommendActivityExtra.class);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces only the extPara key, writing it as JSON text and keeping the other keys. The
     * extras field is not reassigned, so it reflects the change only if the same object was edited
     * and passed in. If the stored extra is not valid JSON, the stack trace is printed and the
     * message stays as it was.
     */
    public void upDataMesExtraData(ServiceRecommendActivityExtra extras) {
        String extPara = "";
        try {
            extPara = new Gson().toJson(extras);
            String extraOld = getXMessage().getExtra();

            JSONObject objNew = new JSONObject(extraOld);
            objNew.put("extPara", extPara);

            String extraNew = objNew.toString();

            getXMessage().setExtra(extraNew);   // 改变消息中的extra

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
