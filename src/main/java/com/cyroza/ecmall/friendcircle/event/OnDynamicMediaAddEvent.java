package com.cyroza.ecmall.friendcircle.event;

import com.mx.brivevel.view.ui.ActivityStarter;

/**
 * The add cell of the picked media grid was tapped: more pictures are to be picked, by the
 * screen that starter is.
 */
public class OnDynamicMediaAddEvent {
    private ActivityStarter activityStarter;

    public ActivityStarter getActivityStarter() {
        return activityStarter;
    }

    public void setActivityStarter(ActivityStarter activityStarter) {
        this.activityStarter = activityStarter;
    }
}
