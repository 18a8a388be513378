/*
 * Wraps a guided-transfer card. Construction decodes the extPara entry of the extra JSON into
 * GuidesTransferExtra: a title plus a list of ButtonExact entries, each carrying an operation
 * type, a second-dispatch flag and a skill group id.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * <p/>
 * 引导转接
 */
public class CardGuideTransfer extends BaseViewBean {
    public CardGuideTransfer(XMessage xMessage) {
        super(xMessage);
        setSwitchImExtra(xMessage.getExtra());
    }

    public GuidesTransferExtra mExtra;

    private void setSwitchImExtra(String extra) {
        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // Any exception here is caught and ignored, which leaves mExtra null.
            mExtra = new Gson().fromJson(extPara, GuidesTransferExtra.class);
        } catch (Exception e) {
        }
    }

    public static class ButtonExact {
        public String name;
        public String value; // 存值   到时候传给服务器
        public String id;// 唯一标示  防止重复
        public int opertype;//  0,1 不跳转  2 跳转,3  转人工
        /**
         * A String, not an int, so the 0 and 1 flags arrive and compare as text.
         */
        public String secdispatch;//是否二次分流  0为无需分流  1为分流
        public String skillid;// 技能组id
    }

    public static class GuidesTransferExtra {
        public String title;
        public List<ButtonExact> buttons;
    }
}
