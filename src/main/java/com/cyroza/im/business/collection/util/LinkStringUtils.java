/*
 * Makes links inside TextViews open through the app's own handling. linkify lets Linkify find
 * links in the view's current text and then swaps each plain URLSpan for a LinkURLSpan, so it must
 * run after the text is set. A LinkURLSpan checks its URL with isUrlValid on every click and
 * redraw. URLs that pass open in WapSalesBridge and are drawn in their own color. Others show a
 * confirmation dialog and open through the standard URLSpan behaviour only when the user confirms.
 * setEmotionText separately renders emotion codes as spans.
 */
package com.cyroza.im.business.collection.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.im.common.utils.TextCheckUtils;
import com.cyroza.mim.R;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LinkStringUtils {
    public static void linkify(Context context, TextView mTxtContent) {
        Linkify.addLinks(mTxtContent, Linkify.ALL);
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = mTxtContent.getText();
        // Span replacement needs Spannable text; otherwise the view keeps the links exactly as
        // Linkify added them.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTxtContent.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }
            for (URLSpan span : urlSpans) {
                // Each span's range is read before removal, because getSpanStart and getSpanEnd
                // return -1 once a span is gone.
                int start = sp.getSpanStart(span);
                end = sp.getSpanEnd(span);
                sp.removeSpan(span);
                LinkURLSpan span1 = new LinkURLSpan(context, span.getURL());
                sp.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 设置表情
     */
    public static void setEmotionText(Context mContext,TextView mTxtContent, String txt, int size) {
        // The text first passes through TextConverter, then emotion codes become image spans at
        // the given size.
        Spannable emotionSpannable = GomeSystemEmotionFilter.getEmotionSpannable(mContext,
                TextConverter.getInstance().convert(txt), size);
        mTxtContent.setText(txt);
        // This spannable text is what the view finally shows; the SPANNABLE buffer type lets later
        // span edits, such as linkify, work on it.
        mTxtContent.setText(emotionSpannable, TextView.BufferType.SPANNABLE);
    }

    private static boolean isUrlValid(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A URL counts as valid only if SchemeHandler can convert it and TextCheckUtils accepts
        // the pair of original and converted URL.
        String convertedUrl = SchemeHandler.convertSchemeUrl(context, url);
        if (TextUtils.isEmpty(convertedUrl)) {
            return false;
        }
        if (TextCheckUtils.isTrustedUrl(url, convertedUrl)) {
            return true;
        }
        return false;
    }

    private static class LinkURLSpan extends URLSpan {
        private Context mContext;
        private String mURL;
        public LinkURLSpan(Context context, String url) {
            super(url);
            this.mContext = context;
            this.mURL = url;
        }

        @Override
        public String getURL() {
            return mURL;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            // Validity is checked at click time, not when the span was created.
            if(isUrlValid(mContext, mURL)){
                WapSalesBridge.openWapSales(mContext, mURL, "", "", null);
            }else {
                new GCommonDialog.Builder(widget.getContext())
                        .setContent(widget.getContext().getString(R.string.im_extra_link))
                        .setNegativeName("取消").setNegativeCallBack(null)
                        .setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                // On confirmation the base URLSpan click runs, which opens the URL
                                // with a standard view intent instead of WapSalesBridge.
                                LinkURLSpan.super.onClick(widget);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }).build().show();
            }
            // Click tracking runs after both branches, whether the link opened or the dialog was
            // shown.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base class sets the link color and underline; the branch then replaces the
            // color, so invalid links get one fixed color and valid links another.
            super.updateDrawState(ds);
            if(!isUrlValid(mContext, mURL)) {
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#333333"));
            }else {
                ds.setColor(Color.parseColor("#51CEA0"));
            }
        }
    }
}
