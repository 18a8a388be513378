/*
 * Result of the photo search call. BaseResponse supplies the status flags and error text. The
 * nested DataInfo holds the image and item ids, the products as ProductData, the detected item
 * boxes as CandidateInfo, and the c1ids, c2ids, c3ids and brids string lists. dataInfo is final
 * and set only by the constructor, and DataInfo has no setters, so every value is read through
 * getters.
 */
package com.cyroza.photo.photobuy.data.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class PhotoBuySearchResponse extends BaseResponse {

    private final DataInfo dataInfo;

    public PhotoBuySearchResponse(DataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    public DataInfo getDataInfo() {
        return dataInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints each inherited status field and then dataInfo, whose own toString prints the
        // lists through their elements' toString, so CandidateInfo boxes show both coordinate
        // forms.
        return "PhotoBuySearchResponse{" +
                "jsessionId='" + jsessionId + '\'' +
                ", isSessionExpired='" + isSessionExpired + '\'' +
                ", failCode='" + failCode + '\'' +
                ", failReason='" + failReason + '\'' +
                ", errorMassage='" + errorMassage + '\'' +
                ", isSuccess='" + isSuccess + '\'' +
                ", successMessage='" + successMessage + '\'' +
                ", isActivated='" + isActivated + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", dataInfo=" + dataInfo +
                '}';
    }

    public static class DataInfo {

        private String imgId;
        private String itemId;
        private String moduleId;
        private List<ProductData> goodsList;
        /**
         * Boxes arrive with only their server fields set, so call covertLocal on each before
         * reading left, top, right or bottom.
         */
        private List<CandidateInfo> itemPhotoMarkList;
        private List<String> c1ids;
        private List<String> c2ids;
        private List<String> c3ids;
        private List<String> brids;

        public String getModuleId() {
            return moduleId;
        }

        /**
         * Each list getter returns the stored list itself, not a copy, or null when the key was
         * absent, so a change made through it changes this object.
         */
        public List<String> getC1ids() {
            return c1ids;
        }

        public List<String> getC2ids() {
            return c2ids;
        }

        public List<String> getC3ids() {
            return c3ids;
        }

        public List<String> getBrids() {
            return brids;
        }

        public String getImgId() {
            return imgId;
        }

        public String getItemId() {
            return itemId;
        }

        public List<ProductData> getGoodsList() {
            return goodsList;
        }

        public List<CandidateInfo> getItemPhotoMarkList() {
            return itemPhotoMarkList;
        }

        @Override
        public String toString() {
            return "DataInfo{" +
                    "imgId='" + imgId + '\'' +
                    ", itemId='" + itemId + '\'' +
                    ", moduleId='" + moduleId + '\'' +
                    ", goodsList=" + goodsList +
                    ", itemPhotoMarkList=" + itemPhotoMarkList +
                    ", c1ids=" + c1ids +
                    ", c2ids=" + c2ids +
                    ", c3ids=" + c3ids +
                    ", brids=" + brids +
                    '}';
        }
    }

}
