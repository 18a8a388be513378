/*
 * One item of the vertical waterfall feed; a single bean carries fields for goods, activities,
 * articles, albums, rankings, shops, topics and videos, and goodsType tells goods items from
 * activity items. It extends AbsHybridPlugin and implements Serializable.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.business.product.searchlist.bean.response.SearchContentItem;
import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.io.Serializable;

/**
 *竖版瀑布流Collection bean
 */
public class CmsFallsShowCollection extends AbsHybridPlugin implements Serializable {
    public String activityId;//活动id
    public String activityImage;//活动
    public String activityPicUrl;
    public String articleId;
    public String articleImgUrl;//文章、专辑统一使用字段
    public String articleLikeNum;//文章点赞数
    public String articleName;//文章、专辑统一使用字段
    public String articleUrl;
    public String clickUrl;
    /**
     * Typed as the search list SearchContentItem rather than a CMS bean.
     */
    public SearchContentItem contentRecBean;//社区专辑推荐商品
    /**
     * Goods data for goods items, held in CmsFallsGoodsBean.
     */
    public CmsFallsGoodsBean goodsBean;
    /**
     * goodsType is an int, so an unset value reads 0, which matches neither 1 nor 2.
     */
    public int goodsType;// 1全部类型商品，2为活动
    public int height;//动态高度 长图专用字段 H5
    public String impressionUrl;
    public String intcmp;//广告曝光点击去重字段
    public String isBBC;//社区用户头像标识
    public String isLive;//现在是否直播中 1直播中
    public String itemId;
    public String miniProgramShareUrl;
    public String nickName;//专辑->排行榜昵称
    public String rankDesc;//专辑->排行榜时间描述
    public String rankLabel;//专辑排行标签
    public String rankText;//专辑->排行榜备注
    public String rankUrl;
    public String shopId;//预加载接口
    public String shopLogo;//店铺logo
    public String shopName;//店铺名称
    public String shopPicUrl;//店铺自定义头像
    public String topicId;
    public String topicImage;
    public String topicName;
    public String userAvatar;//专辑->排行榜头像
    public String videoId;
    public String videoImgUrl;//短视频头像
    public String videoLikeNum;//点赞数量
    public String videoName;//短视频名称
    public String videoUrl;
    public int width;//动态宽度 长图专用字段
}
