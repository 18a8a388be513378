/*
 * Carries one text value defaulting to an empty string; setText returns this, and passing null
 * replaces that default.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.event.search2;

import cn.cyroza.staff.buss.guide.orderlist.ui.event.BaseEvent;

public class TextValueEvent extends BaseEvent<TextValueEvent> {

    private String text = "";

    public TextValueEvent setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }
}
