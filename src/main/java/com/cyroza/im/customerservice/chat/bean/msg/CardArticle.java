/*
 * Wraps an article message; the constructor reads the extPara value of the extra JSON and decodes
 * it with Gson into articleExtra.
 */
package com.cyroza.im.customerservice.chat.bean.msg;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CardArticle extends BaseViewBean {


    public ArticleExtra articleExtra;

    /**
     * Not set by this class and stays 0 unless assigned from outside.
     */
    public long chatterId;

    public CardArticle(XMessage xMessage) {
        super(xMessage);
        setArticleExtra(xMessage.getExtra());
    }

    private void setArticleExtra(String extra) {
        try {
            JSONObject obj = new JSONObject(extra);
            String extPara = obj.optString("extPara");
            // Any exception is caught and ignored, leaving articleExtra null.
            articleExtra = new Gson().fromJson(extPara, ArticleExtra.class);
        } catch (Exception e) {
        }
    }
}
