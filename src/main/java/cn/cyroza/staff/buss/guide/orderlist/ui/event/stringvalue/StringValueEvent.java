/*
 * Carries one string payload that, unlike TextValueEvent, stays null until setText is called; the
 * setter returns this for chaining.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.stringvalue;

import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;

public class StringValueEvent extends BaseEvent<StringValueEvent> {

    private String text;

    public StringValueEvent setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }
}
