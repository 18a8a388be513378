/*
 * Serializable activity block with title, URL and ids, plus images, each holding a URL and a row
 * number as strings that default to empty.
 */
package com.cyroza.ecmall.business.dao.bean;

import java.io.Serializable;
import java.util.List;

public class StoreRecommendAction implements Serializable {
    public String title;
    public String activityUrl;
    public String activityId;
    public String requestId;

    public static class StoreRecommendImage {
        public String imgUrl = "";
        public String imgRowNum = "";
    }

    public List<StoreRecommendImage> imgs;
}
