package com.cyroza.social.circle.legacy.model.bean;

import java.util.List;

/**
 * A user's circles: those he created (imaster) and those he joined (imember).
 */
public class MyGroupListData {
    private MyRelatedGroups myRelatedGroups;
    private RecommendGroups recommendGroups;

    /** The circles recommended to join (peas), offered where a topic's circle is chosen. */
    public RecommendGroups getRecommendGroups() {
        return recommendGroups;
    }

    public static class RecommendGroups {
        private List<GroupListDataEntity> peas;

        public List<GroupListDataEntity> getPeas() {
            return peas;
        }
    }

    public MyRelatedGroups getMyRelatedGroups() {
        return myRelatedGroups;
    }

    public static class MyRelatedGroups {
        private List<GroupListDataEntity> imaster;
        private List<GroupListDataEntity> imember;

        public List<GroupListDataEntity> getImaster() {
            return imaster;
        }

        public List<GroupListDataEntity> getImember() {
            return imember;
        }
    }
}
