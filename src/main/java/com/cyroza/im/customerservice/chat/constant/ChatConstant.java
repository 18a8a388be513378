/*
 * Declares ChatMessageType, the set of chat message kinds, as an enum nested in a class that holds
 * only constants. The enum has no fields or methods, so each kind is known only by its name and
 * its position in the declaration.
 */
package com.cyroza.im.customerservice.chat.constant;

/**
 * Holds nothing but the nested enum, so callers refer to it as ChatConstant.ChatMessageType.
 */
public class ChatConstant {
    //聊天信息的类型
    public enum ChatMessageType {
        //不支持类型
        UNSUPPORTED_RIGHT,
        /**
         * Many kinds come as LEFT and RIGHT variants, and a few as MIDDLE. Each variant is a
         * separate constant, so a switch over the type needs one case per variant.
         */
        UNSUPPORTED_LEFT,
        //提示信息
        TIP_MIDDLE,
        //本地卡片-商品
        LOCAL_CARD_PRODUCT,
        //本地卡片-订单
        LOCAL_CARD_ORDER,
        //文本消息
        TEXT_LEFT,
        TEXT_RIGHT,
        //表情消息
        EMOTION_LEFT,
        EMOTION_RIGHT,
        //图片
        IMAGE_LEFT,
        IMAGE_RIGHT,
        // 订单卡片
        CARD_ORDER_LEFT,
        CARD_ORDER_RIGHT,
        // 商品卡片
        CARD_PRODUCT_LEFT,
        CARD_PRODUCT_RIGHT,
        //课程卡片
        CARD_SHARE_RIGHT,
        CARD_SERVICE_SELECT_LEFT,
        //满意度评价卡片
        CARD_APPRAISE_MIDDLE,
        //留言卡片
        CARD_FEEDBACK_MIDDLE,
        //精品推荐-商品订单
        CARD_LOCAL_ORDER,
        //精品推荐-商品订单
        CARD_LOCAL_PRODUCT,
        CARD_LOCAL_SHARECARD,
        //知识库详情卡片
        CARD_LOCAL_ARTICLE,
        //知识库消息、课程纯文本
        CARD_ARTICLE_RIGHT,
        //推荐问题（带图标和内容）
        CARD_QUESTION,
        // 推荐商品
        CARD_COMMEND_PRODUCTS,
        //问题类型卡片
        CARD_COMMEND_TAG,
        //问题和商品类型卡片
        CARD_COMMEND_PRODUCTS_TAG,
        //带图标的文本问题
        CARD_THUMBE_TEXT,
        CARD_THUMBE_TEXT_RECOM,
        //带图标的网页
        CARD_THUMBE_WEB,
        CARD_THUMBE_WEB_RECOM,
        //物流
        CARD_LOGISCTIS,
        CARD_MAN_MADE,//转人工排队时显示
        //会前需要补充信息表单提交后展示
        CARD_NEED_TEXT,
        //多轮问题
        CARD_MUIT_ANSWERS,
        //工单-已提交
        CARD_TICKET_LEFT,
        //工单-已回复
        CARD_TICKET_RIGHT,
        //定位
        CARD_LOCATION_LEFT,
        CARD_LOCATION_RIGHT,
        //退款
        CARD_REFUND_LEFT,
        CARD_REFUND_TWO_LEFT,
        //门店信息
        CARD_SHOP_STORE_LEFT,
        //转接提示卡片
        CARD_GUIDE_TRANSFER_MIDDLE,
        //转接成功提示卡片
        CARD_TRANSFER_MIDDLE,
        //订单操作提示消息，如：取消订单
        CARD_ORDER_OPERATING_LEFT,
        CARD_SERVICE_ACTIVITY_LEFT,
        /**
         * ordinal() follows this order, so inserting a constant anywhere but at the end shifts the
         * ordinal of every constant after it.
         */
        CARD_SERVICE_TIP_WITH_LINK;
    }


}
