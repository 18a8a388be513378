/*
 * Provides a clickable text span that styles one RichTextImpl item and hands that item back to a
 * listener when tapped. The span keeps the item it was built for and draws it in a caller-chosen
 * color, with optional bold and no underline. On a tap it notifies the listener first and then
 * logs the click with the Sensors Data tracker.
 */
package com.cyroza.business.view.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyroza.business.view.util.bean.RichTextImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SpanableTopicGameUserUtil {

    public static class LinkURLSpan extends ClickableSpan {

        private final RichTextImpl mRichText;
        private OnClickSpanListener mListener;
        /**
         * The only constructor always overwrites this initial value, so it never reaches drawing.
         */
        private String mSpanColor = "#4562F2";
        private boolean mIsBolder = false;

        public LinkURLSpan(RichTextImpl richText, OnClickSpanListener listener, String spanColor, boolean isBolder) {
            this.mRichText = richText;
            this.mListener = listener;
            this.mSpanColor = spanColor;
            this.mIsBolder = isBolder;
        }

        public RichTextImpl getRichTextImpl() {
            return mRichText;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            // A null listener is allowed, and the click is still tracked.
            if (mListener != null) {
                mListener.clickSpan(mRichText);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else, at draw time.
            ds.setColor(Color.parseColor(mSpanColor));
            if (mIsBolder) {
                // Both branches set the typeface explicitly, so the paint never keeps a style that
                // was set on it earlier.
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                ds.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    public interface OnClickSpanListener {
        void clickSpan(RichTextImpl richText);
    }
}
