/*
 * Builds the video shopping-guide rating card from a chat message, decoding the whole extra
 * string, not an extPara entry, into the nested AppraiseExt that callers read through the getter.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

//视频导购服务评价
public class CardVideoGuideAppraise extends BaseViewBean {

    private AppraiseExt appraiseCard;

    public CardVideoGuideAppraise(XMessage msg) {
        super(msg);
        setAppraiseCard(msg.getExtra());
    }

    /**
     * On any exception appraiseCard stays null.
     */
    private void setAppraiseCard(String extra) {
        try {
            appraiseCard = new Gson().fromJson(extra, AppraiseExt.class);

        } catch (Exception e) {

        }
    }
    
    public AppraiseExt getAppraiseCard() {
        return appraiseCard;
    }

    /**
     * Gson fills these fields by matching JSON key names.
     */
    public class AppraiseExt {
        
        public String appraiseImage;

        public String appraiseMessage;

        public String appraiseTitle;

        public String consultId;
    }
}
