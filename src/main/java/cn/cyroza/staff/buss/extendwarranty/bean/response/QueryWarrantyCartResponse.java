/*
 * Holds the warranty cart query result that drives the cart screen. The presenter keeps the
 * response, and WarrantyItemFactory turns each goodsList entry into a goods row and wraps the
 * whole object in the summary row. The activity reads payAmount for the bottom total and
 * customerUser for the title. It reads isNeedMsg and mobile to decide on and fill the SMS
 * verification dialog. Amounts, counts and flags arrive as strings, so callers parse or test them
 * themselves; gomeDoIncrement is the one integer field.
 */
package cn.cyroza.staff.buss.extendwarranty.bean.response;

import cn.cyroza.staff.buss.guidelist.bean.DepositExpansion;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class QueryWarrantyCartResponse extends MResponse {

    /**
     * Null leaves the screen title unchanged.
     */
    public CustomerUserEntity customerUser;
    public String totalAmount;
    /**
     * Shown as the total in the bottom bar after each successful load.
     */
    public String payAmount;
    public String selectCount;
    /**
     * 是否支持发送短信
     */
    public String isNeedMsg;
    /**
     * 手机号
     */
    public String mobile;

    public String gomedoDiscount;

    public GomeDoInfoEntity gomeDoInfo;

    public DepositExpansion depositExpansion;

    public String depositExpandAmout;


    public InvoiceUnionInfoEntity invoiceUnionInfo;

    /**
     * Null or empty gives no goods rows and no divider, only the summary row.
     */
    public List<GoodsListEntity> goodsList;

    /**
     * Name and cardId are joined with no separator inside the screen title.
     */
    public static class CustomerUserEntity {
        /**
         * 持卡人姓名
         */
        public String name;
        /**
         * 卡号
         */
        public String cardId;
        public String isTemp;
    }

    public static class InvoiceUnionInfoEntity {
        /**
         * 0不可修改，1可修改
         */
        public String canOperation;
        /**
         * 发票内容
         */
        public String invoiceCode;
        /**
         * 发票抬头
         */
        public String invoiceHead;
        /**
         * 发票提示
         */
        public String invoiceTips;
        /**
         * 0 无发票，1 纸质，2 电子
         */
        public String invoiceType;
        /**
         * 是否醒目提示
         */
        public String isSaved;
    }

    public static class GomeDoInfoEntity {
        /**
         * 兑换多少积分多少钱
         */
        public String gomeDoDesc;
        /**
         * 最多可使用多少国美币
         */
        public String gomeDoAmout;
        /**
         * 输入的国美币
         */
        public String canUse;
        /**
         * 是否使用
         */
        public String isSelected;
        /**
         * 使用了国美币
         */
        public String usedGomeDo;
        /**
         * 总共国美币
         */
        public String totalGomeDo;

        /**
         * 国美币的倍数
         */
        public int gomeDoIncrement;
    }

    public static class GoodsListEntity {
        /**
         * 商品名称
         */
        public String skuName;
        /**
         * 商品编号
         */
        public String skuNo;
        /**
         * 商品类型
         */
        public String goodType;
        /**
         * 商品图片链接
         */
        public String skuImgUrl;
        /**
         * 商品价格，显示：￥xx
         */
        public String goodPrice;
        /**
         * 商品已选数量， 显示：x商品已选
         */
        public String goodCountDesc;
        /**
         * 是否有视频导购
         */
        public String isVideoGuide;
    }
}
