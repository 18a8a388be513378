/*
 * Holds the base content of a share card: title, body text, source line, link, thumbnail image and
 * image tag, most with matching color strings. All of these are plain properties except two. The
 * link is stored raw and passed through ShareUrlHelper.buildShareUrl only when read with
 * getShareUrl. The thumbnail falls back to a fixed default URL when it is empty.
 */
package cn.cyroza.staff.share.mshop.bean.entity;

import android.text.TextUtils;

import cn.cyroza.staff.share.mshop.util.url.ShareUrlHelper;

import java.io.Serializable;

/**
 * 分享必备信息
 */

public class ImShareBase implements Serializable {
    /**
     * 标题
     */
    private String title;
    /**
     * 标题颜色
     */
    private String titleColor;
    /**
     * 分享内容
     */
    private String shareContent;
    /**
     * 分享内容颜色
     */
    private String shareContentColor;
    /**
     * 分享来源内容
     */
    private String sourceContent;
    /**
     * 分享来源内容颜色
     */
    private String sourceContentColor;
    /**
     * 分享来源内容图标url
     */
    private String sourceIcon;
    /**
     * 分享链接
     */
    private String shareUrl;
    /**
     * 分享图片
     */
    private String shareImg;
    /**
     * 图片标签
     */
    private String imgTag;
    /**
     * tag标签颜色
     */
    private String imgTagColor;
    /**
     * tag标签背景颜色
     */
    private String imgTagBgColor;


    public ImShareBase() {
    }

    /**
     * Copies all twelve fields one by one, and a null argument throws NullPointerException.
     * Because getShareImg fills in the fallback, a source with an empty image also gains the
     * default thumbnail, and the copy receives it.
     */
    public ImShareBase(ImShareBase share) {
        this.title = share.getTitle();
        this.titleColor = share.getTitleColor();
        this.shareContent = share.getShareContent();
        this.shareContentColor = share.getShareContentColor();
        this.sourceContent = share.getSourceContent();
        this.sourceContentColor = share.getSourceContentColor();
        this.sourceIcon = share.getSourceIcon();
        // Reads the raw value, not getShareUrl, so the copy holds the unbuilt link and getShareUrl
        // on the copy builds it only once.
        this.shareUrl = share.getOriginShareUrl();
        this.shareImg = share.getShareImg();
        this.imgTag = share.getImgTag();
        this.imgTagColor = share.getImgTagColor();
        this.imgTagBgColor = share.getImgTagBgColor();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getShareContentColor() {
        return shareContentColor;
    }

    public void setShareContentColor(String shareContentColor) {
        this.shareContentColor = shareContentColor;
    }

    public String getSourceContentColor() {
        return sourceContentColor;
    }

    public void setSourceContentColor(String sourceContentColor) {
        this.sourceContentColor = sourceContentColor;
    }

    /**
     * Returns the link exactly as set, for callers that need the unbuilt value.
     */
    public String getOriginShareUrl() {
        return shareUrl;
    }

    /**
     * Builds the link from the stored value on every call and never writes the result back, so
     * repeated calls all start from the raw link.
     */
    public String getShareUrl() {
        return ShareUrlHelper.buildShareUrl(shareUrl);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImg() {
        // TextUtils.isEmpty covers both null and "". The fallback is written into the field, so
        // later reads return it until setShareImg replaces it; setting null again brings the
        // fallback back on the next read.
        if (TextUtils.isEmpty(shareImg)) {
            shareImg = "http://img.shop.example/mobile/images/share/logo.png";
        }
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getImgTag() {
        return imgTag;
    }

    public void setImgTag(String imgTag) {
        this.imgTag = imgTag;
    }

    public String getImgTagColor() {
        return imgTagColor;
    }

    public void setImgTagColor(String imgTagColor) {
        this.imgTagColor = imgTagColor;
    }

    public String getImgTagBgColor() {
        return imgTagBgColor;
    }

    public void setImgTagBgColor(String imgTagBgColor) {
        this.imgTagBgColor = imgTagBgColor;
    }
}
