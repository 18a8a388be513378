package com.cyroza.ecmall.business.cashierdesk.cms.bean;

import com.cyroza.ecmall.shelveswidget.cms.bean.CmsGoodsBean;
import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.io.Serializable;

//插件:cms_goods_list
public class CmsGoodsListBean extends AbsHybridPlugin implements Serializable {
    public String goodsId;//商品skuId
    public String shopId;//店铺id(不需要)
    public int goodsType;//商品类型 0普通/1套装/2组合/3预售/4拼购/5秒杀 (添加购物车用)
    public String itemId;//商品组合ID
    public String startDate;//拼购/预售的开始结束时间
    public String endDate;
    public int from;//来套装:1 来商品详情页:2(不需要)
    /**
     * If this is null, the data is fetched again by goodsId, so goodsId must be set too.
     */
    public CmsGoodsBean goodsBean;//直接显示的商品数据 有这个值用这个 没有重新根据goodsId请求
    /**
     * Only "1" means BBC, compared as a string.
     */
    public String isBBC;//是否是BBC 1-是
    public String shortWord;//显示短文案
    public String promoWord;//更多文案
}
