/*
 * Declares an event type with no fields or methods of its own, extending BaseEvent.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.category;

import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;

public class FilterEvent extends BaseEvent<FilterEvent> {
}
