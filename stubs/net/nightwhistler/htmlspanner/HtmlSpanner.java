package net.nightwhistler.htmlspanner;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * Stand-in for the HTML-to-text library of the customer-service answers (a fork that no registry
 * serves): the HTML goes through the framework's Html, each picture becomes a MyImageSpan that keeps
 * its address, shown as a grey box at most maxWidth wide (no picture is fetched).
 */
public class HtmlSpanner {
    private final int maxWidth;

    public HtmlSpanner(Context context, int maxWidth, Handler handler) {
        this.maxWidth = maxWidth;
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY,
                new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable box = new ColorDrawable(0xFFCCCCCC);
                        int width = maxWidth > 0 ? maxWidth : 200;
                        box.setBounds(0, 0, width, width / 2);
                        return box;
                    }
                }, null));
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            MyImageSpan image = new MyImageSpan(span.getDrawable(), span.getSource());
            text.setSpan(image, text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            text.removeSpan(span);
        }
        return text;
    }
}
