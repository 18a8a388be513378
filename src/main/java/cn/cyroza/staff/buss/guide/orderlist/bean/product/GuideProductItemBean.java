/*
 * Holds one guide product as parsed from a response, with its prices, tags, stock and reward data
 * kept mostly as raw strings. The boolean methods turn those strings into display decisions. Most
 * compare a field against a fixed code such as "1" or "Y" and read null as false. Stock is judged
 * the other way round, so only an explicit out-of-stock code turns it off. Nested types group the
 * reward, ownership tag and label data that arrive as objects.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.product;

import android.text.TextUtils;

/**
 * 导购商品的 -- 数据结构
 */
public class GuideProductItemBean {


    /**
     * 当 stockState 是010的时候，表示无货
     */
    public static final String STOCK_STATUS_NOT_GOODS = "010";
    public static final String STOCK_STATUS_HAS_GOODS = "020";


    public String price = "";
    public String discount;
    public String isSuit = "";
    public String isAllowance;//补贴标签
    public String skuNo = "";
    public String goodImg = "";
    public String isRecommend = "";
    public String isSkuCollect;
    public String limitPrice = "";
    public String isPresell;
    private String isReserve;
    public String discountPrice;
    public String goodName = "";
    /**
     * Defaults to the in-stock code, so a response that omits stockState shows the item as
     * available.
     */
    public String stockState = STOCK_STATUS_HAS_GOODS;
    public GuideProductPredict productPredict;

    public String estimatedRevenue = "";
    public String xPrice = "";
    public String yPrice = "";
    public String zPrice = "";
    public String mPrice = "";

    public String rewardUrl = "";
    public OrderAward orderAward;
    public String isWarranty;//Y代表有权益， N代表无权益

    public String priceCompare = "";

    public String memberLabel;//会员标签

    public String priceType;

    public String rewardMoney = "";

    public AscriptionTagBean ascriptionTag;//归属标签: 归属代码（ascriptionCode）+归属描述（ascriptionDesc）
    public String alameinFilter;
    public String withdrawingPricess;//红利配货标签:红利配货价金额

    public JiangSuJieNengTag jiangSuJieNengTag;

    public static class JiangSuJieNengTag {
        public String name;   // 标签显示名称
        public String colour; // 标签的颜色标识
    }

    /**
     * 当前返回的所有标签数据，不二次过滤
     */
    public static class AscriptionTagBean {
        public String ascriptionCode;
        public String ascriptionDesc;
    }

    /**
     * 返回商品的标签
     */
    public static class OrderAward {
        public String awardFlag;
        public String awardAmount;
        public String startDate;
        public String endDate;

    }

    /**
     * Cached result of isShowOrderAward: it is false before any award is seen, and it keeps its
     * last value if orderAward is later null.
     */
    private boolean isShowOrderAward;

    public boolean isShowOrderAward() {
        if (orderAward != null) {
            isShowOrderAward = TextUtils.equals(orderAward.awardFlag, "1");
        }
        return isShowOrderAward;
    }

    /**
     * Only the exact string "1" counts as reserved; null, empty or any other code gives false.
     */
    public boolean isReserve() {
        return !TextUtils.isEmpty(isReserve) && "1".equals(isReserve);
    }

    /**
     * 针对 isSkuCollect 数值，是否被收藏的进行判断；如果是被收藏 “只返回  Y ”
     *
     * @return
     */

    public boolean isSkuCollect() {
        return TextUtils.equals(isSkuCollect, "Y") ? true : false;
    }

    /**
     * 是否有货
     *
     * @return
     */
    public boolean isHasStock() {
        // Only the out-of-stock code "010" means no stock; null, empty, "020" or any unknown code
        // all count as in stock.
        return TextUtils.isEmpty(stockState) || !TextUtils.equals(GuideProductItemBean.STOCK_STATUS_NOT_GOODS,
                stockState);
    }

    /**
     * 是否需要展示对比UI
     *
     * @return
     */
    public boolean isShowCompileUI() {
        // The compare UI shows only when priceCompare is exactly "1".
        return TextUtils.equals("1", priceCompare);
    }
}
