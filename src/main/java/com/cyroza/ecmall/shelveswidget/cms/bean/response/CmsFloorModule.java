/*
 * Data holder for one floor of a CMS page, created as an element of CmsUrlResponse.templetList
 * when fastjson parses the page response. It has no logic, and each template kind has its own
 * public field that fastjson binds to the JSON key of the same name. Renaming a field therefore
 * silently stops it from being filled, and any field whose key is absent stays null. Several
 * fields share a type, so the field name, not the type, tells which slot was filled.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response;

import com.cyroza.ecmall.business.cms.bean.CmsRoundPopTemp;
import com.cyroza.ecmall.business.cms.floatview.TouchSmallBallTemplet;
import com.cyroza.ecmall.business.cms.response.BottomColumnTemplet;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsFloorBase;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsAreaTabTemplet;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsBigSmallTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsBrandTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsCouponFloorTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsCupboardTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsDailyGoodsTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsDoubleThreeGoodsTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsDynamicActiveTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsFallsShowObject;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsFocusPhotoTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsImgTxtTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsLoginTipTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsMultiFloorPhotoTemplet;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsPhotoFloor;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsPhotoFloorTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsRankingListTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsRushBuyTemplet;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsShopVideoListTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsShortcutMenuTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsTopicsTemp;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.MoreServiceTemplet;
import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.StoreChannelTemp;

import java.io.Serializable;
import java.util.List;

/**
 * Shared floor fields come from CmsFloorBase. Java serialization also needs the type of each
 * non-null template object to be serializable.
 */
public class CmsFloorModule extends CmsFloorBase implements Serializable {
    public BottomColumnTemplet topColumnTemplet;
    /**
     * A list of small-ball templates rather than a single template, and it stays null, not empty,
     * when its key is absent.
     */
    public List<TouchSmallBallTemplet> childDataTemplet;
    public CmsDynamicActiveTemp dynamicActiveTemplet;
    /**
     * oneScreenTemplet, floorPhotoTemplet and areaFloorPhotoTemplet all use CmsPhotoFloorTemp, and
     * each is bound to its own key.
     */
    public CmsPhotoFloorTemp oneScreenTemplet;
    /**
     * The two rush-buy slots share CmsRushBuyTemplet and are told apart only by their JSON keys.
     */
    public CmsRushBuyTemplet channelRushBuyTemplet;
    public CmsRushBuyTemplet shopChannelRushBuyTemplet;

    public List<CmsPhotoFloor> focusPhotoListTemplet;

    public CmsFocusPhotoTemp focusPhotoTemplet;

    public CmsPhotoFloorTemp floorPhotoTemplet;


    public CmsBrandTemp brandTemplet;
    /**
     * Same type as topColumnTemplet above; the two differ only in the key they bind to.
     */
    public BottomColumnTemplet bottomColumnTemplet;
    public StoreChannelTemp storeChannelTemplet;

    public CmsLoginTipTemp textMarkTemplet;

    /**
     * rankListTemplet and rankTemplet both map to CmsRankingListTemp from different keys, so a
     * floor may fill either one.
     */
    public CmsRankingListTemp rankListTemplet;
    public CmsRankingListTemp rankTemplet;



    public CmsBigSmallTemp bigSmallTemplet;


    public CmsDailyGoodsTemp dailyGoodsTemplet;

    public CmsDoubleThreeGoodsTemp goodsTemplet;
    public List<CmsPhotoFloor> dailyPhotosTemplet;

    public CmsCouponFloorTemp carouselCouponTemplet;

    public CmsTopicsTemp selectTopicsTemplet;

    public CmsShortcutMenuTemp tagShortcutTemplet;

    public CmsImgTxtTemp imgTxtTemplet;

    /**
     * Shares CmsCupboardTemp with cupboardTemplet below.
     */
    public CmsCupboardTemp homeDecorationTemplet;

    public CmsPhotoFloorTemp areaFloorPhotoTemplet;

    public CmsAreaTabTemplet areaTabTagTemplet;

    public CmsCupboardTemp cupboardTemplet;

    public CmsMultiFloorPhotoTemplet multiFloorPhotoTemplet;

    public CmsFallsShowObject tagGoodsListTemplet;

    public CmsShopVideoListTemp shopVideoListTemplet;
    /**
     * Declared as the base template type, so only the fields on CmsBaseTemplate are bound from
     * this key.
     */
    public CmsBaseTemplate nearShopTemplet;//周边门店模板

    public MoreServiceTemplet moreServiceTemplet;//商场更多服务的模板

    public CmsRoundPopTemp homePagePopTemplet;//首页弹窗模板

}
