package com.cyroza.ecmall.friendcircle.viewmodel.proxy;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * What a reply row hands its text view: "name: text", or "name 回复 name: text" for an answer to
 * someone, the names in the circle's name colour.
 */
public class FriendCircleCommentProxy {
    private static final int NAME_COLOR = 0xFF576B95;
    private String replyerName;
    private String beReplyedName;
    private String contents;

    public void setComment(String replyerName, String beReplyedName, String contents) {
        this.replyerName = replyerName;
        this.beReplyedName = beReplyedName;
        this.contents = contents;
    }

    public void setProxyRaw(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, replyerName);
        if (!TextUtils.isEmpty(beReplyedName)) {
            text.append(" 回复 ");
            appendName(text, beReplyedName);
        }
        text.append(": ").append(contents == null ? "" : contents);
        textView.setText(text);
    }

    private static void appendName(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        text.setSpan(new ForegroundColorSpan(NAME_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
