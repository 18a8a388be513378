/*
 * Holds the CircleHotGroupViewBean list that one recommended-circles row shows. The list is kept
 * and returned exactly as passed in, not copied.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

import java.util.List;

/** The circle tab's row of recommended circles. */
public class CircleHotGroupListViewBean extends CircleTabHomeBaseItemViewBean {
    private List<CircleHotGroupViewBean> groups;

    public CircleHotGroupListViewBean(List<CircleHotGroupViewBean> groups) {
        this.groups = groups;
    }

    public List<CircleHotGroupViewBean> getGroups() {
        return groups;
    }
}
