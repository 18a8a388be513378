/*
 * Request body for taking an order. It carries the serving store id, video number and service id,
 * plus two long timing values, each behind a plain getter and setter pair. Nothing is computed or
 * checked here: every value is stored exactly as passed in, and the object does no work beyond
 * holding it.
 */
package cn.cyroza.staff.buss.push.bean.request;

import cn.cyroza.staff.buss.videoguide.bean.request.BaseVideoRequest;

/**
 * 接单
 *
 */
public class GrabOrderRequest extends BaseVideoRequest {

    private String serviceStoreId;

    private String videoNumber;

    private String serviceId;

    /**
     * A primitive long, so this reads 0 when never set, while the string fields above stay null
     * instead.
     */
    private long diffTime;

    /**
     * Also a primitive long that defaults to 0 until setAppCurrentTime is called.
     */
    private long appCurrentTime;

    public String getServiceStoreId() {
        return serviceStoreId;
    }

    public void setServiceStoreId(String serviceStoreId) {
        this.serviceStoreId = serviceStoreId;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }

    public long getAppCurrentTime() {
        return appCurrentTime;
    }

    public void setAppCurrentTime(long appCurrentTime) {
        this.appCurrentTime = appCurrentTime;
    }
}
