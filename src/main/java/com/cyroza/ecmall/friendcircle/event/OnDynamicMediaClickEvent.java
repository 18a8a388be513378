package com.cyroza.ecmall.friendcircle.event;

import com.mx.brivevel.view.ui.ActivityStarter;

/**
 * A picked picture (type 0) or video (type 1) of the media grid was tapped, at position: it is to
 * be previewed by the screen that starter is.
 */
public class OnDynamicMediaClickEvent {
    public final String url;
    public final int type;
    public final int position;
    private ActivityStarter activityStarter;

    public OnDynamicMediaClickEvent(String url, int type, int position) {
        this.url = url;
        this.type = type;
        this.position = position;
    }

    public ActivityStarter getActivityStarter() {
        return activityStarter;
    }

    public void setActivityStarter(ActivityStarter activityStarter) {
        this.activityStarter = activityStarter;
    }
}
