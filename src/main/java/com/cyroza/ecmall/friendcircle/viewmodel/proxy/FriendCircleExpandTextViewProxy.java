package com.cyroza.ecmall.friendcircle.viewmodel.proxy;

import android.text.Spannable;
import android.util.SparseBooleanArray;

import com.cyroza.ecmall.friendcircle.widget.ExpandableTextView;

/**
 * What a text row hands its folding text view: the text, the list's folded states and the row's
 * place among them.
 */
public class FriendCircleExpandTextViewProxy {
    private Spannable content;
    private SparseBooleanArray collapsedStatus;
    private int position;
    private long id;

    public void setText(Spannable content, SparseBooleanArray collapsedStatus, int position, long id) {
        this.content = content;
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        this.id = id;
    }

    public void setProxyRow(ExpandableTextView textView) {
        textView.setText(content, collapsedStatus, position);
    }
}
