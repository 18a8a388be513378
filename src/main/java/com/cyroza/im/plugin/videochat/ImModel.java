/*
 * Groups the constants and plain data holders exchanged with the video chat plugin: user details,
 * card payloads, shopping cart contents, product and notice cards, and chat messages. The nested
 * classes are implicitly public and static, so they are created directly, as in new
 * ImModel.CardInfo(), and their public fields are set without checks. CardInfo holds a
 * ProductListInfo, which holds a list of ProductExtra, and ProductExtra inherits the notice card
 * fields of CardExtra.
 */
package com.cyroza.im.plugin.videochat;

import java.util.List;

public interface ImModel {
    /**
     * 群视频
     */
    int TYPE_GROUP = 2;
    /**
     * 一对一视频
     */
    int TYPE_SINGLE = 1;

    /**
     * 视频
     */
    int TYPE_VIDEO = 1;
    /**
     * 音频
     */
    int TYPE_AUDIO = 2;

    /**
     * 商家操作购物车卡片
     */
    int CARDTYPE_TAOGOU = 1;

    /**
     * Interface fields are implicitly static final. TYPE_SINGLE and TYPE_VIDEO both equal 1, and
     * TYPE_GROUP and TYPE_AUDIO both equal 2, so these codes can be told apart only by where they
     * are used; the TAOGOU_ACTION_ codes 1 to 3 are likewise plain ints.
     */
    int TAOGOU_ACTION_CLICK = 1;

    int TAOGOU_ACTION_ITEMCLICK = 2;

    int TAOGOU_ACTION_ADDCLICK = 3;

    /**
     * userId is a long while every other field is a String, including workType, whose documented
     * codes 0 and 1 are stored as text.
     */
    class UserInfo {
        //录单员/顾问的旺旺号或者销售服务中心员工ID
        public long userId;
        // 录单员/顾问名称
        public String userName;
        // 录单员/顾问头像
        public String userAvatar;

        // 工种:1-是客户营养顾问 ;0-是录单员
        public String workType;

        // 工种描述：客户营养顾问或者录单员、运营专员
        public String workTypeDesc;
    }

    /**
     * A freshly created card is a plain message with cardType 0, actionType 0, shopCart null and
     * an empty extra string.
     */
    class CardInfo {
        // 卡片类型 0-普通消息，1-淘购通
        public int cardType = 0;
        // 操作 类型
        public int actionType = 0;
        /**
         * 购物车数据
         */
        public ProductListInfo shopCart = null;

        /**
         * Starts as an empty string rather than null, unlike the extra fields of ProductExtra and
         * Msg.
         */
        public String extra = "";
    }


    /**
     * 产品消息实体类，商品消息、中性消息（共用）
     *
     */
    class ProductExtra extends CardExtra {
        /**
         * 是否菜单自带标志 普通消息0 ,商品消息为不空
         */
        public int prodType;
        /**
         * 订货号
         */
        public String skuNo;
        /**
         * sku的ID
         */
        public String skuId;
        /**
         * 商家编号
         */
        public String storeId;
        /**
         * 商品价格
         */
        public String price;
        /**
         * 商品编号
         */
        public String goodsNum;
        /**
         * 商品的评论条数
         */
        public String appraiseNum;
        /**
         * 销量描述
         */
        public String rankLabel;
        /**
         * 排名信息
         */
        public String rankText;
        /**
         * 打榜排名跳转地址
         */
        public String rankUrl;
        /**
         * 保留字段
         */
        public String extra;
        /**
         * 活动标签
         */
        public List<Lable> promotionLabels;

        /**
         * 数字类型 类型值, 1> 普通商品 2> 门店商品 3>全球购商品 4>易卡商品 5> 套装商品
         */
        public String type;

    }

    /**
     * All text fields default to empty strings, and goodsList starts null; index starts at -1,
     * outside the valid product positions, which begin at 0.
     */
    class ProductListInfo {
        /**
         * 导购员/顾问名称
         */
        public String guideName = "";

        /**
         * 导购员工种
         */
        public String guideRole = "";

        /**
         * 客户姓名/昵称
         */
        public String customerName = "";

        /**
         * 优惠金额
         */
        public String reducedPrice = "";

        /**
         * 购物车金额合计
         */
        public String totalPrice = "";

        /**
         * 购物车商品合计
         */
        public String goodsTotalNum = "";

        /**
         * 操作的商品序号，第一个商品默认为0，往后面依次累加，仅操作的时候传回Android
         */
        public int index = -1;

        // 商品skuid链表.
        public List<ProductExtra> goodsList = null;
    }

    /**
     * 标签类
     *
     */
    class Lable {
        /**
         * 标签名称
         */
        public String labelName;
        /**
         * 标签颜色
         */
        public String labelColor;
        /**
         * 标签编码
         */
        public String labelCode;
    }

    /**
     * 中性提醒消息，推送卡片消息
     *
     */
    class CardExtra {
        /**
         * 商品类型
         */
        public String cardType;
        /**
         * 标题
         */
        public String title;
        /**
         * 图片地址
         */
        public String imageUrl;
        /**
         * 内容体
         */
        public String content;
        /**
         * 标签
         */
        public String tag;
        /**
         * 跳转地址
         */
        public String schemeUrl;
    }

    /**
     * Ids and times are stored as longs except msgId and groupId; groupType uses the same values 1
     * and 2 as TYPE_SINGLE and TYPE_GROUP, and whetherHide takes 0 or 1.
     */
    class Msg {
        //消息id
        public String msgId;
        //消息序列id
        public long msgSeqId;
        //群组id
        public String groupId;
        //发送消息名称
        public String sendName;
        //发送消息时间
        public long sendTime;
        //消息类型 (商品，图片，文字..)
        public int msgType;
        //消息
        public String msgBody;
        //发送消息的人的id
        public long senderId;
        //消息状态
        public int status;

        public int msgStatus;
        /**
         * 消息类型(1:一对一、2：群)
         */
        public int groupType;
        /**
         * 扩展字段 (json)
         */
        public String extra;
        /**
         * 是否隐藏 (0:不隐藏, 1: 隐藏 针对 msgType =5 的cmd)
         */
        public int whetherHide;
    }

}
