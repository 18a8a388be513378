/*
 * Holds an event type int, compared against EVENT_SHOW (0) or EVENT_HIDE (1); a new instance
 * starts as EVENT_HIDE.
 */
package com.cyroza.im.customerservice.chat.view.suspension.event;

public class SuspenEvent {
    public static int EVENT_SHOW = 0x0;

    //隐藏
    public static int EVENT_HIDE = 0x1;

    //类型
    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public SuspenEvent(){
        mType = EVENT_HIDE;
    }
}
