/*
 * A text view that converts every text it is given through SmileUtils. It then passes the result
 * to SpanEllipsizeEndHelper to fit the view's maximum width, and stores what comes back with the
 * caller's buffer type.
 */
package com.cyroza.social.circle.widget;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.com.cyroza.dalmevan.utils.SpanEllipsizeEndHelper;

import com.cyroza.fxbim.utils.SmileUtils;

public class SpanEllipsizeTextView extends AppCompatTextView {

    public SpanEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpanEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanEllipsizeTextView(Context context) {
        super(context);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The result of getSmiledText is cast to SpannableString, so the call must return that
        // type for any text given here, or the cast throws.
        super.setText(SpanEllipsizeEndHelper.matchMaxWidth((SpannableString) SmileUtils.getSmiledText(getContext(), text,false), this ), type);
    }
}
