/*
 * Event with a flag and a group id that defaults to empty.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.im;

public class ImEvent {
    public boolean isImGuidePagger = false;
    public String groupId = "";

}
