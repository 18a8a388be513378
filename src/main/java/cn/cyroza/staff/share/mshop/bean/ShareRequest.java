/*
 * Carries the settings of one share action: product and merchant identifiers, rebate data, which
 * platforms to show, images, a QR code path and a mini program page. It builds on the title,
 * content, link and thumbnail fields inherited from ImShareBase. Most members are plain getters
 * and setters, but several setters also change other fields. The rebate setters fill an empty
 * image tag, the source type setter fills empty source text, the image setters set the thumbnail,
 * and the QR path setter switches the share style. Because those setters only fill blanks or
 * overwrite, the order of calls decides the final state.
 */
package cn.cyroza.staff.share.mshop.bean;

import android.text.TextUtils;

import cn.cyroza.staff.share.mshop.helper.source.ShareSourceHelper;
import cn.cyroza.staff.share.mshop.bean.entity.ImShareBase;
import cn.cyroza.staff.share.mshop.bean.params.MiniProgramShare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ShareRequest extends ImShareBase {

    /**
     * 分享成功后的奖励类型
     */
    public static final int REBATE_TYPE_SHARE = 10;
    /*购买返利*/
    public static final int REBATE_TYPE_BUY = 20;

    /**
     * Public field read and written directly, outside the getter and setter scheme; it is null
     * until a caller assigns it.
     */
    public MiniProgramShare miniProgramShare;
    /**
     * 分享模块请求码
     */
    private int requestCode;
    /**
     * 分享来源
     */
    private int sourceType;

    /**
     * 商品ID
     */
    private String skuId;
    /**
     * 商品货号
     */
    private String productId;
    /**
     * 导购ID
     */
    private String distributorId;
    /**
     * 商家ID
     */
    private String merchantId;
    /**
     * 关联ID,用于记录分享关联关系,在最终点击分享成功后生效
     */
    private String parentKid;

    /**
     * BD 奖励
     */
    private double douKidPrice;
    /*买返奖励*/
    private String buyRebatePrice;
    /**
     * 店铺id
     */
    private String stid;
    /*分享是否返利*/
    private boolean hasRebate;
    /*分享返利类型*/
    private int rebateType;
    /*买返返利类型*/
    private int buyRebateType;

    /**
     * 分享渠道
     */
    private int  channel;
    /**
     * 分享方式：普分享、拼图分享，默认是0：普通分享
     */
    private int shareMode = 0;
    /**
     * 分享启动参数：直接拉起、非直接拉起，默认是0：直接拉起
     */
    private int intentScheme;
    /**
     * 分享站点 例如(GCUF)
     */
    private String site;

    /**
     * 第三方授权appName
     */
    private String appName = "优选";
    /**
     * 隐藏显示平台列表
     */
    private String platforms = "";
    /*
     * 分享内容块
     */
    private String groupId;
    /*
     * 分享话题类别
    */
    private String topicId;
    /*
      *分享活动ID
    */
    private String activityId;

    private String shareSummary;

    private boolean detectTencentApp = false;  // 检测到本机是否存在目标腾讯系应用,如微信和qq（true不存在，false存在）

    /**
     * 反向过滤平台，如果为true，则过滤掉platform指定的平台，其他平台都显示；否则只显示platform指定的平台
     */
    private boolean invertPlatform;

    /**
     * 多图分享
     */
    private ArrayList<String> shareImages;
    /*
    二维码图片地址，不为空表示使用二维码图片进行分享
     */
    private String qrImgPath;

    /*
    二维码分享样式， -1表示长图 ，1表示二维码正方形图，不传则为1
     */
    private int shareStyle = 1;

    /*
    小程序打开页面
     */
    private String page;
    /*
     *
     * 用于区分是否是跨境商品
     * 0国内
     * 1跨境
     * 2新渠道
     * */
    private int contentType;
    /*
     * 是否是原生分享
     * */
    private boolean isNative = true;
    /*
     * 其他的一些比如返利、定金相关信息的编码
     * */
    private List<String> shareProductTypeList;
    //自定义分享支持的渠道
     private String cusTomCmpid;
    //自定义朋友圈评论内容
    private String customWechatCommentContent;

    /**
     * 商品类型 集合
     *
     * @return
     */
    public List<String> getShareProductTypeList() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // request.
        return shareProductTypeList;
    }

    public void setShareProductTypeList(List<String> shareProductTypeList) {
        // Keeps the caller's list by reference, so later edits by the caller change this request
        // too.
        this.shareProductTypeList = shareProductTypeList;
    }

    public boolean isNative() {
        return isNative;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getCusTomCmpid() {
        return cusTomCmpid;
    }

    public void setCusTomCmpid(String cusTomCmpid) {
        this.cusTomCmpid = cusTomCmpid;
    }

    public String getCustomWechatCommentContent() {
        return customWechatCommentContent;
    }

    public void setCustomWechatCommentContent(String customWechatCommentContent) {
        this.customWechatCommentContent = customWechatCommentContent;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean isDetectTencentApp() {
        return detectTencentApp;
    }

    public void setDetectTencentApp(boolean detectTencentApp) {
        this.detectTencentApp = detectTencentApp;
    }

    /**
     * @param platforms 平台列字符串
     * @deprecated 用{@link #setPlatforms(String...)}代替
     */
    @Deprecated
    public void setInvisiblePlatforms(String... platforms) {
        // Joins the names through setPlatforms and then sets invertPlatform to true, so this path
        // always ends inverted; setPlatforms alone leaves the flag as it was.
        setPlatforms(platforms);
        this.setInvertPlatform(true);
    }


    public String getPlatforms() {
        return platforms;
    }

    /**
     * 显示平台列表
     *
     * @param platforms 平台列字符串
     */
    public void setPlatforms(String... platforms) {
        // Joins the non-null names with commas and skips nulls, so ("a", null, "b") gives "a,b".
        // With no arguments or only nulls the builder stays null and platforms becomes "", so
        // platforms is never null; a null array itself throws NullPointerException in the loop.
        StringBuilder strPlatforms = null;
        for (String pforms : platforms) {
            if (pforms != null) {
                if (strPlatforms == null) {
                    strPlatforms = new StringBuilder(pforms);
                } else {
                    strPlatforms.append(",");
                    strPlatforms.append(pforms);
                }
            }
        }
        this.platforms = strPlatforms == null ? "" : strPlatforms.toString();
    }

    public boolean isInvertPlatform() {
        return invertPlatform;
    }

    public void setInvertPlatform(boolean invertPlatform) {
        this.invertPlatform = invertPlatform;
    }

    /**
     * 单张分享图
     *
     * @param shareImage
     */
    public void setShareImage(String... shareImage) {
        // Wraps the varargs in a new ArrayList because Arrays.asList gives a fixed-size list whose
        // iterator remove, used by setShareImages to drop nulls, would throw
        // UnsupportedOperationException. One image "x" ends as shareImages ["x"] and shareImg "x".
        List<String> list = Arrays.asList(shareImage);
        setShareImages(new ArrayList<>(list));
    }

    /**
     * 多图分享
     *
     * @param shareImages - 不能为空
     */
    public void setShareImages(List<String> shareImages) {
        // A null list, or one left empty after dropping nulls, changes nothing, so the earlier
        // shareImages and shareImg stay. Nulls are removed from the caller's own list through its
        // iterator, so the argument is changed in place, and a list holding nulls must support
        // removal; the field then gets a separate copy.
        if (shareImages != null) {
            //滤掉null值
            for (Iterator<String> it = shareImages.iterator(); it.hasNext(); ) {
                if (it.next() == null) {
                    it.remove();
                }
            }
            if (shareImages.size() > 0) {
                // The copy is taken after filtering, so the stored list holds no nulls: [null,
                // "a", "b"] stores ["a", "b"] and sets shareImg to "a".
                this.shareImages = new ArrayList<String>(shareImages);
                // 向下兼容，当使用多图分享时，其中一张设为分享缩略图
                this.setShareImg(shareImages.get(0));
            }
        }
    }

    public List<String> getShareImages() {
        // Returns the internal list, so callers can change the stored images; it is null until
        // setShareImages accepts a non-empty list.
        return this.shareImages;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
    public int getIntentScheme() {
        return intentScheme;
    }

    public void setIntentScheme(int intentScheme) {
        this.intentScheme = intentScheme;
    }
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getShareMode() {
        return shareMode;
    }

    public void setShareMode(int shareMode) {
        this.shareMode = shareMode;
    }

    /*是否有返利*/
    public boolean isHasRebate() {
        return hasRebate;
    }

    /**
     * Setting true also sets rebateType to REBATE_TYPE_SHARE (10), overwriting any earlier value
     * such as 20, and gives an empty image tag the rebate label. Setting false only clears the
     * flag; rebateType and the tag keep what they held.
     */
    @Deprecated
    public void setHasRebate(boolean hasRebate) {
        this.hasRebate = hasRebate;
        if (hasRebate) {
            this.rebateType = REBATE_TYPE_SHARE;
        }
        if (hasRebate && TextUtils.isEmpty(getImgTag())) {
            setImgTag("返利");
        }
    }

    /*设置分享返利类型，rebateType为10或20且没有角标时，缩略图角标设为返利*/
    public void setRebateType(int rebateType) {
        // Stores any value, but only 10 or 20 add the rebate label, and only when the tag is
        // empty, so a tag set earlier is kept. It never changes hasRebate, which has to be set
        // through setHasRebate or setDouKidPrice.
        this.rebateType = rebateType;
        if (rebateType == REBATE_TYPE_BUY || rebateType == REBATE_TYPE_SHARE) {
            if( TextUtils.isEmpty(getImgTag())){
                setImgTag("返利");
            }

        }
    }
    /*获取返利类型*/
    public int getRebateType() {
        return rebateType;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * Fills sourceContent from ShareSourceHelper only when it is empty, so text set earlier
     * through setSourceContent wins. Once the text is non-empty, a later call with a new type
     * updates sourceType but leaves the old text, so clear or reset the text when changing the
     * type.
     */
    public void setSoureType(int sourceType) {
        this.sourceType = sourceType;
        if (TextUtils.isEmpty(this.getSourceContent())) {
            this.setSourceContent(ShareSourceHelper.toSourceContent(sourceType));
        }
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getParentKid() {
        return parentKid;
    }

    public void setParentKid(String parentKid) {
        this.parentKid = parentKid;
    }

    public double getDouKidPrice() {
        return douKidPrice;
    }

    //设置bd奖励，大于0时标记为有返利
    public void setDouKidPrice(double douKidPrice) {
        // Writes the hasRebate field directly instead of calling setHasRebate, so rebateType and
        // the image tag stay as they are. Zero or a negative price leaves the flag alone, so it
        // never turns a rebate off: 5.0 sets it true, and a later 0.0 keeps it true.
        this.douKidPrice = douKidPrice;
        if (douKidPrice > 0) {
            this.hasRebate = true;
        }
    }

    public String getStid() {
        return stid;
    }

    public void setStid(String stid) {
        this.stid = stid;
    }

    public String getBuyRebatePrice() {
        return buyRebatePrice;
    }

    public void setBuyRebatePrice(String buyRebatePrice) {
        this.buyRebatePrice = buyRebatePrice;
    }

    public String getQrImgPath() {
        return qrImgPath;
    }

    /**
     * Any non-null path, including an empty string, switches shareStyle to -1; null leaves the
     * style as it was. A later setShareStyle call overrides this, so call it after setQrImgPath
     * when another style is wanted.
     */
    public void setQrImgPath(String qrImgPath) {
        this.qrImgPath = qrImgPath;
        if (qrImgPath != null) {
            setShareStyle(-1);
        }
    }

    public int getShareStyle() {
        return shareStyle;
    }

    public void setShareStyle(int shareStyle) {
        this.shareStyle = shareStyle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }


    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getBuyRebateType() {
        return buyRebateType;
    }

    public void setBuyRebateType(int buyRebateType) {
        this.buyRebateType = buyRebateType;
    }

    /**
     * Lists miniProgramShare and this class's own fields; the inherited title, link and image
     * fields are not included.
     */
    @Override
    public String toString() {
        return "ShareRequest{" +
                "miniProgramShare=" + miniProgramShare +
                ", requestCode=" + requestCode +
                ", sourceType=" + sourceType +
                ", skuId='" + skuId + '\'' +
                ", productId='" + productId + '\'' +
                ", distributorId='" + distributorId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", parentKid='" + parentKid + '\'' +
                ", douKidPrice=" + douKidPrice +
                ", buyRebatePrice='" + buyRebatePrice + '\'' +
                ", stid='" + stid + '\'' +
                ", hasRebate=" + hasRebate +
                ", rebateType=" + rebateType +
                ", buyRebateType=" + buyRebateType +
                ", channel=" + channel +
                ", shareMode=" + shareMode +
                ", intentScheme=" + intentScheme +
                ", site='" + site + '\'' +
                ", appName='" + appName + '\'' +
                ", platforms='" + platforms + '\'' +
                ", groupId='" + groupId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", activityId='" + activityId + '\'' +
                ", shareSummary='" + shareSummary + '\'' +
                ", detectTencentApp=" + detectTencentApp +
                ", invertPlatform=" + invertPlatform +
                ", shareImages=" + shareImages +
                ", qrImgPath=" + qrImgPath +
                ", shareStyle=" + shareStyle +
                ", page='" + page + '\'' +
                ", contentType=" + contentType +
                ", isNative=" + isNative +
                ", shareProductTypeList=" + shareProductTypeList +
                ", businessInfo='" + businessInfo + '\'' +
                '}';
    }

    private String businessInfo;

    public String getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(String businessInfo) {
        this.businessInfo = businessInfo;
    }
}
