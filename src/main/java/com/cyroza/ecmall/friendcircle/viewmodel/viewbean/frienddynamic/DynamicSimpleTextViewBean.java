/*
 * Holds a whole Spannable text with no fold state, unlike DynamicTextViewBean, which also carries
 * a position and an ad flag.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

import android.text.Spannable;

/**
 * A dynamic's text shown whole.
 */
public class DynamicSimpleTextViewBean extends DynamicBaseViewBean {
    private Spannable content;

    public Spannable getContent() {
        return content;
    }

    public void setContent(Spannable content) {
        this.content = content;
    }
}
