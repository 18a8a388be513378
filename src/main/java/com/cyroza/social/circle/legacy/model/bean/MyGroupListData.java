package com.cyroza.social.circle.legacy.model.bean;

import java.util.List;

/**
 * A user's circles: those he created (imaster) and those he joined (imember).
 */
public class MyGroupListData {
    private MyRelatedGroups myRelatedGroups;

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
