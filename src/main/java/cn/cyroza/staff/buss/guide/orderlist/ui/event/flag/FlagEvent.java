package cn.cyroza.staff.buss.guide.orderlist.ui.event.flag;

/**
 * Plain event with a single flag that defaults to false. Unlike the other events, it does not
 * extend BaseEvent.
 */
public class FlagEvent {

    public boolean enabled = false;

}
