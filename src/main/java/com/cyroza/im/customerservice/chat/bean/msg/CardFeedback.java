/*
 * Wraps a feedback card. The constructor decodes the extPara entry of the extra JSON into
 * CardFeedbackExtra, which holds a title, the submit buttons and the selectable comment items, all
 * defined here as nested classes.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * <p/>
 * CardFeedback  cardSkillComment
 */
public class CardFeedback extends BaseViewBean {

    public CardFeedback(XMessage xMessage) {
        super(xMessage);
        setFeedbackCard(xMessage.getExtra());
    }

    public CardFeedbackExtra feedbackExtra;

    private void setFeedbackCard(String extra) {
        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // If parsing fails, feedbackExtra stays null; the lists inside it may also be null
            // when the JSON omits them.
            feedbackExtra = new Gson().fromJson(extPara, CardFeedbackExtra.class);
        } catch (Exception e) {
        }
    }


    //评价
    public static class Commont {
        public String name;//评价内容
        public String value; // 存值   到时候传给服务器
        public String id;// 唯一标示  防止重复
        /**
         * Starts false for each item until set.
         */
        public boolean isSelect;// 是否选中
        public boolean iswrite;// true不可编辑
    }

    // 评价提交按钮
    public static class Butn {
        public String name;//评价内容
        public String value; // 存值   到时候传给服务器
        public String id;// 唯一标示  防止重复
        /**
         * Held as a String here, unlike the int opertype of the other cards, so compare it as
         * text.
         */
        public String opertype;// 操作类型 3为提交评价
    }

    //评价
    public static class CardFeedbackExtra {
        public String title;
        public List<Butn> buttons;
        public List<Commont> commentitem;
    }
}
