/*
 * Operation card for an order. Its fields are a template id, a status title, a link, a product
 * summary, a list of buttons and a list of sub-card fields. Per the field notes, templeteId tells
 * customer-operation cards apart from cards the service operates on the customer's behalf. In the
 * sample, buttons come in PHONE, URL, CMD and LOCAL types, and each wraps its own cmd and exact
 * data.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.im.customerservice.chat.bean.extra.message.CardButtonMessage;

import java.util.List;

public class ServiceOpratingOrderExtra {


    /**
     * templeteId : templeteId
     * title : c
     * prod : {"title":"titler","imageUrl":"","subtitle":""}
     * schemeUrl :
     * buttons : [{"name":"联系客户","type":"PHONE","data":{"cmd":{"id":"call","opercode":"1"},"exact":{"name":"联系客户","tel":"","opertype":"0"}}},{"name":"推荐云养宠","type":"URL","data":{"cmd":{"name":"推荐","id":"12"},"exact":{"name":"推荐","docid":">BDC_SERVICEWX(12,关键词,200)","url":""}}},{"name":"非本人操作","type":"CMD","data":{"cmd":{"name":"非本人操作","id":"13","opercode":"2"},"exact":{"name":"非本人操作","opertype":"0"}}},{"name":"常见问题","type":"LOCAL","data":{"cmd":{"name":"常见问题","id":"skill","opercode":"5"},"exact":{"name":"","opertype":""}}}]
     * fields : [{"value":"电子发票","fieldType":1,"showType":1,"showName":"发票类型"},{"value":"","fieldType":1,"showType":1,"showName":"收票人"},{"value":"2021-04-12 17:27","fieldType":1,"showType":1,"showName":"申请时间"},{"value":"","fieldType":1,"showType":2,"showName":"申请时间"}]
     */

    public String templeteId;//模板标识	String	【模板标识】（客户操作卡片必转字段） templeteCustomer：客户操作卡片  templeteService：客服代操作卡片
    public String title;//操作列表(翻译：操作列表,就是状态或者操作结果,例如：退货中或退货成功)
    public String schemeUrl;//卡片跳转URL
    public ProdDTO prod;
    public List<CardButtonMessage> buttons;
    /**
     * Each entry is one row of the sub-card, for example showName "发票类型" with value "电子发票" in the
     * sample.
     */
    public List<FieldsDTO> fields;

    public static class ProdDTO {
        public String title;//商品标题
        public String imageUrl;//商品图
        public String subtitle;//商品描述
    }

    /**
     * fieldType and showType are boxed Integers, so a row built without them holds null rather
     * than 0.
     */
    public static class FieldsDTO {
        public String value;//子卡片参数参数值
        /**
         * Per the note, 1 means a text box and 2 means an image box.
         */
        public Integer fieldType;//【文本框】：1 【图片框】：2
        public Integer showType;//【文本框】：1 【图片框】：2
        public String name;//子卡片展示名称(转义缩写：fields中的name)
        /**
         * The sample uses showName; name is a second label slot.
         */
        public String showName;//子卡片展示名称(转义缩写：fields中的showName)
    }
}
