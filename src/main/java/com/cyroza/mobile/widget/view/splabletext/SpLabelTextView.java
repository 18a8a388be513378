/*
 * Shows a title preceded by label tags, with each label drawn as a small styled image.
 * setContentAndTag joins all label titles and then the title into one string. For each label it
 * inflates a tag layout, styles it with getTextView and renders it to a bitmap. It then lays a
 * VerticalCenterImageSpan over that label's characters, at an offset found by getLastLength. Label
 * size and spacing come from XML attributes read in the three-argument constructor, with dp
 * defaults turned into pixels by dip2px, which caches the screen density in a static field.
 */
package com.cyroza.mobile.widget.view.splabletext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.ecmall.widget.R;

import java.util.List;

public class SpLabelTextView extends AppCompatTextView {

    /**
     * Screen density cached by getScreenDensity. Zero means not read yet.
     */
    private static float density = 0;
    private Context mContext;
    private int mPadding;
    private View view;

    public SpLabelTextView(Context context) {
        this(context, null);
        mContext = context;
    }

    public SpLabelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * The one- and two-argument constructors delegate here, so the attribute reading runs for
     * every construction.
     */
    public SpLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpLabelTextView);
        // -1 is the default passed to getDimension and marks an attribute as not set. The checks
        // below replace it with a dp default.
        mLabelTextSize = a.getDimension(R.styleable.SpLabelTextView_spLabelTextSize, -1);
        mLabelMarginTop = (int) a.getDimension(R.styleable.SpLabelTextView_spLabelMarginTop, -1);
        mLabelMarginRight = (int) a.getDimension(R.styleable.SpLabelTextView_spLabelMarginRight, -1);
        mLabelMiddleMarginRight = (int) a.getDimension(R.styleable.SpLabelTextView_spLabelMiddleMarginRight, -1);

        if (mLabelTextSize == -1) {
            mLabelTextSize = dip2px(context, 10);
        }

        if (mLabelMarginTop == -1) {
            mLabelMarginTop = dip2px(context, 0);
        }

        if (mLabelMarginRight == -1) {
            mLabelMarginRight = dip2px(context, 2);
        }

        if (mLabelMiddleMarginRight == -1) {
            mLabelMiddleMarginRight = dip2px(context, 2);
        }

        // Horizontal padding inside each tag: 3dp, for example 8 px at density 2.75 (8.25 + 0.5,
        // truncated).
        mPadding = dip2px(mContext, 3F);

        a.recycle();
    }


    /**
     * 标签文字大小(px)
     * default: 10dp
     */
    private float mLabelTextSize;

    /**
     * 距离顶部的位置(px)
     * default: 0
     */
    private int mLabelMarginTop;
    /**
     * 距离右边的位置(px)
     * default: 2dp
     */
    private int mLabelMarginRight;
    /**
     * 标签之间的右边距(px)
     * default: 2dp
     */
    private int mLabelMiddleMarginRight;


    private TextView tv_tag;
    private StringBuffer content_buffer;

    /**
     * 设置标签和正文内容
     */
    public void setContentAndTag(List<LabelBean> list, String title) {
        if (list == null) {
            setText(title);
            return;
        }

        SpannableString content_span;
        // Label titles come first and the title last, so label i covers the characters after all
        // earlier labels.
        content_buffer = new StringBuffer();
        for (LabelBean labelBean : list) {
            content_buffer.append(labelBean.labelTitle);
        }
        if (!TextUtils.isEmpty(title)) {
            content_buffer.append(title);
        }

        // A null list shows the plain title. An empty list gives the title with no spans, but
        // gravity is still set.
        content_span = new SpannableString(content_buffer);
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.vi_item_label_tag, null);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            getTextView(list.get(i), tv_tag);
            // view转bitmap
            Bitmap bitmap = convertViewToBitmap(view);

            Drawable drawable = new BitmapDrawable(bitmap);
            // The image is as wide as the TextView in the tag and 4 px shorter than the inflated
            // layout. Both sizes are valid here because convertViewToBitmap has just measured and
            // laid out the view.
            drawable.setBounds(0, 0, tv_tag.getWidth(), view.getHeight() - 4);
            SpLabelTextView.VerticalCenterImageSpan span = new SpLabelTextView.VerticalCenterImageSpan(drawable);
            int start = getLastLength(list, i);
            // The image span replaces exactly that label's characters, so the raw label text is
            // not drawn.
            content_span.setSpan(span, start, start + list.get(i).labelTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(content_span);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 将TextView转成需要显示的Bitmap
     */
    private static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the tag take its natural size. The layout call then gives it the width
        // and height that the drawing cache and setBounds use.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public TextView getTextView(LabelBean labelBean, TextView label_text_tiptv) {
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_param.setMargins(0, 0, mLabelMiddleMarginRight, 0);
        label_text_tiptv.setLayoutParams(ll_param);
        label_text_tiptv.setPadding(mPadding, 1, mPadding, 1);
        label_text_tiptv.setText(labelBean.labelTitle);


        // An empty text color falls back to #333333. A non-empty value goes through
        // Color.parseColor.
        label_text_tiptv.setTextColor(Color.parseColor(TextUtils.isEmpty(labelBean.txColor) ? "#333333" : labelBean.txColor));
        // mLabelTextSize is in px. It falls back to 10dp when the attribute is missing, so the
        // branch that uses the view's own text size minus 10 px runs only for a zero or negative
        // attribute value.
        if (mLabelTextSize > 0) {
            label_text_tiptv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLabelTextSize);

        } else {
            label_text_tiptv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 10);
        }

        // Background priority: an explicit color string, then a resource id above zero, otherwise
        // #8c2d99.
        if (!TextUtils.isEmpty(labelBean.labelBackgroundColor)) {
            label_text_tiptv.setBackgroundColor(Color.parseColor(TextUtils.isEmpty(labelBean.labelBackgroundColor) ? "#8c2d99" : labelBean.labelBackgroundColor));
        } else if (labelBean.labelBackgroudResource > 0) {
            label_text_tiptv.setBackgroundResource(labelBean.labelBackgroudResource);
        } else {
            label_text_tiptv.setBackgroundColor(Color.parseColor("#8c2d99"));
        }

        return label_text_tiptv;
    }


    /**
     * Sums the title lengths of labels before index k. For titles "New" and "Hot", label 1 starts
     * at 3.
     */
    private int getLastLength(List<LabelBean> list, int k) {
        int length = 0;
        for (int i = 0; i < k; i++) {
            length += list.get(i).labelTitle.length();
        }
        return length;
    }

    /**
     * 自定VerticalCenterImageSpan处理越界的错误
     */
    class VerticalCenterImageSpan extends ImageSpan {

        public VerticalCenterImageSpan(@NonNull Drawable drawable) {
            super(drawable);

        }


        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            try {
                Drawable b = getDrawable();
                canvas.save();
                // Centers the drawable in the line box. For top 0, bottom 50 and a drawable bottom
                // of 40, transy is 5, and the image is drawn at 7 after the 2 px shift below.
                int transy = (bottom - top - b.getBounds().bottom) / 2 + top;
                canvas.translate(x, transy + 2);
                b.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
            }
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            try {
                Drawable d = getDrawable();
                Rect rect = d.getBounds();
                if (fm != null) {
                    Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                    int fontHeight = fmPaint.bottom - fmPaint.top;
                    int drHeight = rect.bottom - rect.top;
                    // Sets the line metrics so ascent plus descent equals the drawable height,
                    // with the center raised by a quarter of the font height. For drHeight 40 and
                    // fontHeight 32, ascent is -28 and descent is 12.
                    int centerY = drHeight / 2 - fontHeight / 4;
                    fm.ascent = -drHeight / 2 - fontHeight / 4;
                    fm.descent = centerY;
                    fm.top = -drHeight / 2 - fontHeight / 4;
                    fm.bottom = centerY;
                }
                // The span's advance width is the drawable's right bound, which is the tag width
                // set in setContentAndTag.
                return rect.right;
            } catch (Exception e) {
                // If reading the drawable or its bounds fails, the span falls back to a 20 px
                // width.
                return 20;
            }

        }
    }

    public static float getScreenDensity(Context context) {
        try {
            // Reads the density once. If that throws, 0 is returned and dip2px yields 0 for every
            // value.
            if (density == 0) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                density = dm.density;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return density;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = getScreenDensity(context.getApplicationContext());
        // Adding 0.5 before truncating rounds to the nearest pixel. 10dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dipValue * scale + 0.5f);
    }

}
