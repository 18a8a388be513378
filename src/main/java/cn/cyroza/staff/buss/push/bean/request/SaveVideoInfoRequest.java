/*
 * Request body that ends a video guide session. It carries ids for the video, the waiter, the
 * organization, the promotion and its shop, the user, and the waiter's own shop and organization.
 * Each of the eight string fields has a plain getter and setter and nothing is validated, so every
 * value is stored as given and stays null until set.
 */
package cn.cyroza.staff.buss.push.bean.request;

import cn.cyroza.staff.buss.videoguide.bean.request.BaseVideoRequest;

/**
 * 结束视频导购
 *
 */
public class SaveVideoInfoRequest extends BaseVideoRequest {

    private String videoId;

    private String waiterId;

    private String organizingId;

    private String promotionId;

    private String promotionShop;

    private String userId;

    private String waiterShopId;

    /**
     * The field is spelled as it stands here and in getWaiterorganizingId and
     * setWaiterorganizingId, so renaming it means changing all three together; it is a separate
     * value from organizingId above.
     */
    private String waiterorganizingId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getWaiterId() {
        return waiterId;
    }

    public void setWaiterId(String waiterId) {
        this.waiterId = waiterId;
    }

    public String getOrganizingId() {
        return organizingId;
    }

    public void setOrganizingId(String organizingId) {
        this.organizingId = organizingId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionShop() {
        return promotionShop;
    }

    public void setPromotionShop(String promotionShop) {
        this.promotionShop = promotionShop;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWaiterShopId() {
        return waiterShopId;
    }

    public void setWaiterShopId(String waiterShopId) {
        this.waiterShopId = waiterShopId;
    }

    public String getWaiterorganizingId() {
        return waiterorganizingId;
    }

    public void setWaiterorganizingId(String waiterorganizingId) {
        this.waiterorganizingId = waiterorganizingId;
    }
}
