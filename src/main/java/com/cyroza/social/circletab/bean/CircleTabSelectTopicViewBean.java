/*
 * Holds the list of tiles for one chosen-topics row and adds only this list to what the circle
 * tab's base item carries.
 */
package com.cyroza.social.circletab.bean;

import java.util.List;

/** The chosen topics row: up to five tiles. */
public class CircleTabSelectTopicViewBean extends CircleTabBaseItemViewBean {
    /**
     * The setter stores the list it is given without a null or size check, so any limit of five
     * rests on the caller.
     */
    private List<SelectedTopicViewBean> fiveFloorsList;

    public List<SelectedTopicViewBean> getFiveFloorsList() {
        return fiveFloorsList;
    }

    public void setFiveFloorsList(List<SelectedTopicViewBean> fiveFloorsList) {
        this.fiveFloorsList = fiveFloorsList;
    }
}
