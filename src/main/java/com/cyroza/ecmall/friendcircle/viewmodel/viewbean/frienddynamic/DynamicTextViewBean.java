package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

import android.text.Spannable;

/**
 * A dynamic's text, folded past a few lines; position is the row's place in the list.
 */
public class DynamicTextViewBean extends DynamicBaseViewBean {
    private Spannable content;
    private boolean adData;
    private int position;

    public Spannable getContent() {
        return content;
    }

    public void setContent(Spannable content) {
        this.content = content;
    }

    public boolean isAdData() {
        return adData;
    }

    public void setAdData(boolean adData) {
        this.adData = adData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
