/*
 * Holds the CircleHotTalentViewBean list for one recommended-users row. The list is kept and
 * returned exactly as passed in, not copied.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

import java.util.List;

/** The circle tab's row of recommended users. */
public class CircleHotTalentListViewBean extends CircleTabHomeBaseItemViewBean {
    private List<CircleHotTalentViewBean> talents;

    public CircleHotTalentListViewBean(List<CircleHotTalentViewBean> talents) {
        this.talents = talents;
    }

    public List<CircleHotTalentViewBean> getTalents() {
        return talents;
    }
}
