package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

/**
 * A task of the live room (type "1" a shop task, "3" an activity): what it shows, its icon, and
 * the page it opens.
 */
public class LiveRoomTaskInfo implements Serializable {
    private String taskNo;
    private String type;
    private String displayText;
    private String iconUrl;
    private String h5Url;
    private boolean configProduct;

    public String getTaskNo() {
        return taskNo;
    }

    public String getType() {
        return type;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public boolean isConfigProduct() {
        return configProduct;
    }
}
