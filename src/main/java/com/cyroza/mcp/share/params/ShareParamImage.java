package com.cyroza.mcp.share.params;

/**
 * 图片分享
 */
public class ShareParamImage extends BaseShareParam {

    private ShareImage image;

    public ShareParamImage(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public ShareImage getImage() {
        return image;
    }

    public void setImage(ShareImage image) {
        this.image = image;
    }

    /** @return the picture's network address, null for a local or in-memory picture */
    public String getImageUrl() {
        return image == null ? null : image.getNetImageUrl();
    }
}
