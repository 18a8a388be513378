/*
 * Event that adds one type code, 0, for setEventType and no fields.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.pagger;

import cn.cyroza.staff.buss.guide.orderlist.ui.event.GuideBaseEvent;

public class PaggerEvent extends GuideBaseEvent<PaggerEvent> {

    public static final int EVENT_PAGGER_DATA = 0;
}
