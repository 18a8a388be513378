/*
 * Body for the video-guide staff lookup. Field initialisers read AppState location, the account
 * type and device info each time an instance is created. The copy constructor takes entry, ids,
 * goodsType and area from another request and writes each id under both of its spellings. It sets
 * shareuid, userId and traceId from current app state, and does not copy productParam or the goods
 * fields.
 */
package com.cyroza.ecmall.business.customerservice.bean.request;

import com.cyroza.account.AccountManager;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.core.app.AppState;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.util.ChannelInfo;

import java.util.Random;

public class VideoGuideServiceRequest {
    //来源入口
    public String entry;
    //品类id
    public String categoryid;
    //同categoryid
    public String sapCategoryId;
    //品牌id
    public String brandCode;
    //品牌id
    public String brandcode;
    //品类id
    public String gomecategoryid;
    //同gomecategoryid
    public String gomeCategoryId;
    //品牌id
    public String gomeBrandId;
    //品牌id
    public String gomebrandid;
    //店铺id
    public String storeId;
    //店铺id
    public String storeid;
    //商品类型
    public String goodsType;
    public int appId = 2;
    public int clientId = 11;
    public String osName = "android"; //默认参数
    /**
     * Coordinates are captured as strings once, at construction, so later location changes do not
     * reach an existing request.
     */
    public String lng = "" + AppState.getInstance().longitude;
    public String lat = "" + AppState.getInstance().latitude;
    public String area;
    public String workType;

    /**
     * ctx is computed from appCtxName, so these two declarations must keep this order; field
     * initialisers run top to bottom.
     */
    public String appCtxName = AccountManager.getInstance().isBangbang() ? "app-bangbang" : "app-shangcheng"; //商城标记
    public String ctx = ChannelInfo.appendDeviceInfo(GlobalApplication.mDemoApp, appCtxName);

    public String goodsName; //视频购物发送的商品名称
    public String skuNumber;//商品sku编号
    public String goodsImg;//商品小卡片图片地址
    public String shareuid;
    public String userId;

    public ProductParam productParam;
    public String traceId;

    public VideoGuideServiceRequest() {
        shareuid = AppState.getInstance().uid;
    }

    public VideoGuideServiceRequest(VideoGuideServiceRequest videoGuideRequest) {
        shareuid = AppState.getInstance().uid;
        entry = videoGuideRequest.entry;
        // Chained assignment gives both fields the source's categoryid. On the following lines,
        // only the source's lowercase brandcode, gomecategoryid, gomebrandid and storeid are read,
        // and their camel-case twins on the source are ignored.
        sapCategoryId = categoryid = videoGuideRequest.categoryid;
        brandcode = brandCode = videoGuideRequest.brandcode;
        gomecategoryid = gomeCategoryId = videoGuideRequest.gomecategoryid;
        gomebrandid = gomeBrandId = videoGuideRequest.gomebrandid;
        storeid = storeId = videoGuideRequest.storeid;
        goodsType = videoGuideRequest.goodsType;
        area = videoGuideRequest.area;
        userId = AppState.sessionToken;
        // Takes characters 2 to 12 of a random double's text, giving an 11-digit id; for example,
        // "0.8273645192837465" yields "82736451928".
        traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
    }
}
