/*
 * Read-only result of the recommendation call, with paging fields at the top level and, in the
 * nested DataInfo, the module and request ids plus the goods as RecommendData. Nothing in these
 * classes sets a field, so each getter returns null, or 0 for totalPage, until the payload fills
 * it.
 */
package com.cyroza.photo.photobuy.data.bean;

import java.util.List;

public class PhotoBuyRecommendResponse extends BaseResponse {
    private int totalPage;
    private String currentPage;
    private String pageSize;
    private String requestId;
    private DataInfo dataInfo;

    public int getTotalPage() {
        return totalPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRequestId() {
        return requestId;
    }


    public DataInfo getDataInfo() {
        return dataInfo;
    }

    public static class DataInfo{
        private String moduleId;
        private String requestId;
        private List<RecommendData> goodsList;

        public String getModuleId() {
            return moduleId;
        }

        public String getRequestId() {
            return requestId;
        }

        /**
         * Null when the payload has no goods list, so check the result before iterating.
         */
        public List<RecommendData> getGoodsList() {
            return goodsList;
        }
    }


}
