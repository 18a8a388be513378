/*
 * A mutable holder for the recommended-users row's list of CircleTabRecommendTalentViewBean. The
 * list is null until setTalentList is called and is stored as given.
 */
package com.cyroza.social.circletab.bean;

import java.util.List;

/** The recommended users row. */
public class CircleTabRecommendTalentListViewBean extends CircleTabBaseItemViewBean {
    private List<CircleTabRecommendTalentViewBean> talentList;

    public List<CircleTabRecommendTalentViewBean> getTalentList() {
        return talentList;
    }

    public void setTalentList(List<CircleTabRecommendTalentViewBean> talentList) {
        this.talentList = talentList;
    }
}
