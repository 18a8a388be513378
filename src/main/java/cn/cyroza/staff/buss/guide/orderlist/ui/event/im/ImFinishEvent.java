/*
 * Carries no data; only its type serves as the signal.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.im;

/**
 * Func:关闭页面事件。
 *
 */

public class ImFinishEvent {

    public ImFinishEvent() {

    }
}
