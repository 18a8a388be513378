/*
 * One ranking tag with its images, subtitle, goods list and an optional CmsRanking body.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.cms.bean.CmsGoodsBean;

import java.util.List;

public class CmsRankingActive extends AbsHybridPlugin {
    public String activeType; // 排行标签体专用(activeType=2)
    public String catalogLevel; // 标签对应的层级标识
    public List<GoodsListBean> goodsList;
    public String moduleId;
    public String promsUrl; // 标签右上角图标
    public CmsRanking rank;
    public String subtitle; // 多模版底部button文字
    public String tagImg; // 标签背景图，使用tagImg时，不家在底色
    public String tagName;
    public String tagSelectImg; // 标签背景图选中态，选中时使用
    public String tagType;//tagType 各标签体标识
    public int templateCorner;

    /**
     * Inner class, not static, so each GoodsListBean instance is bound to an enclosing
     * CmsRankingActive and can only be created through one.
     */
    public class GoodsListBean extends AbsHybridPlugin {
        public CmsGoodsBean goodsBean;
        /**
         * goodsId is an int here, unlike the long goodsId in CmsRankListTemplet.
         */
        public int goodsId;
        public int goodsType;
        public String isBBC; 
        public String itemId;
        public String pageId; 
        public String shopId;

    }
}
