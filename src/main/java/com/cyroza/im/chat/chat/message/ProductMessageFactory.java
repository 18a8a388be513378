/*
 * Creates product-card and news-card send messages, and converts a ProductParam into the
 * ProductExtra payload such cards carry. The two message builders differ only in type code (95
 * versus 93) and in their fixed placeholder body. Neither sets an extra, so any ProductExtra must
 * be attached by the caller.
 */
package com.cyroza.im.chat.chat.message;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.im.customerservice.chat.bean.extra.ProductExtra;
import com.cyroza.im.model.entity.XMessage;

public class ProductMessageFactory {

    /**
     * The body is only the bracketed label 商品, not product data; product details have to be
     * supplied separately by the caller.
     */
    public static XMessage createProductMessage(String chatterId, int chatterType, int groupChatType) {
        XMessage xMessage = XMessage.createSendMessage(95);
        xMessage.setGroupId(chatterId);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("[商品]");
        return xMessage;
    }

    /**
     * Same shape as createProductMessage, with type 93 and a fixed bracketed news label as the
     * body.
     */
    public static XMessage createNewsMessage(String chatterId, int chatterType, int groupChatType) {
        XMessage xMessage = XMessage.createSendMessage(93);
        xMessage.setGroupId(chatterId);
        xMessage.setGroupType(chatterType);
        xMessage.setGroupChatType(groupChatType);
        xMessage.setSenderName(CommonConfig.getToken());
        xMessage.setMsgBody("[安居资讯]");
        return xMessage;
    }

    /**
     * Copies ProductParam field by field. The source field skuno lands in skuNo, and type is
     * always "1" and tag always empty, whatever the input. A null productParam throws
     * NullPointerException on the first read.
     */
    public static ProductExtra toProductExtra(ProductParam productParam) {
        ProductExtra productExtra = new ProductExtra();
        productExtra.skuId       = productParam.skuId;
        productExtra.skuNo       = productParam.skuno;
        productExtra.type        = "1";
        productExtra.title       = productParam.title;
        productExtra.content     = productParam.content;
        productExtra.cardType    = productParam.cardType;
        productExtra.schemeUrl   = productParam.schemeUrl;
        productExtra.imageUrl    = productParam.imageUrl;
        productExtra.prodType    = productParam.prodType;
        productExtra.storeId     = productParam.storeId;
        productExtra.tag         = "";
        return productExtra;
    }

    /**
     * Produces exactly the same ProductExtra as toProductExtra, field for field.
     */
    public static ProductExtra toProductExtraAlt(ProductParam productParam) {
        ProductExtra productExtra = new ProductExtra();
        productExtra.skuId       = productParam.skuId;
        productExtra.skuNo       = productParam.skuno;
        productExtra.type        = "1";
        productExtra.title       = productParam.title;
        productExtra.content     = productParam.content;
        productExtra.cardType    = productParam.cardType;
        productExtra.schemeUrl   = productParam.schemeUrl;
        productExtra.imageUrl    = productParam.imageUrl;
        productExtra.prodType    = productParam.prodType;
        productExtra.storeId     = productParam.storeId;
        productExtra.tag         = "";
        return productExtra;
    }
}
