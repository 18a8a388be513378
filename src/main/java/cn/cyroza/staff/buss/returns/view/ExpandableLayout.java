/*
 * Shows a list of text lines as one TextView per line, with a toggle label underneath that
 * switches between the first maxCollapsedLines lines and the full list. setTextList appends lines,
 * picks the starting state and flags a pending measure. The next visible onMeasure then decides
 * whether the toggle is shown. onClick flips the state, updates the toggle's text and icon, and
 * rebuilds the lines through populateLines. Any line containing a phone-like number gets tappable
 * spans that dial that number. When expandedStates is set, each toggle also records the new state
 * under position.
 */
package cn.cyroza.staff.buss.returns.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.returns.R;
import cn.cyroza.staff.buss.returns.view.utils.DensityUtils;

import com.cyroza.mobile.frame.gutils.PhoneUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only vertical orientation is accepted. The flag named expanded is true while the list is cut to
 * maxCollapsedLines lines, and false while all lines are shown.
 */
public class ExpandableLayout extends LinearLayout implements View.OnClickListener {

    protected TextView expandCollapseView;
    protected LinearLayout textContainer;

    private int animDuration;
    private int maxCollapsedLines;
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    private int drawableTextGravity;
    private String expandText;
    private String collapseText;
    private int expandCollapseTextColor;

    /**
     * Optional per-position record of the toggle state; while it is null, onClick skips recording.
     */
    private SparseBooleanArray expandedStates;
    private int position;
    /**
     * True means truncated: populateLines shows only maxCollapsedLines lines and the toggle reads
     * expandText; setTextList overwrites this on every call.
     */
    private boolean expanded = true;
    /**
     * Returned as-is by onInterceptTouchEvent; the default false lets touches reach the toggle and
     * the phone links.
     */
    private boolean intercept;

    /**
     * Every line passed to any setTextList call, in order; populateLines indexes into this list.
     */
    private List<String> lines = new ArrayList<>();

    /**
     * Set by setTextList so the next visible onMeasure re-evaluates toggle visibility; cleared
     * once that pass runs.
     */
    private boolean pendingMeasure;

    private Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * When built in code, onFinishInflate never runs, so the child views are bound here after the
     * two-argument constructor has inflated the layout and read the attributes.
     */
    public ExpandableLayout(Context context) {
        this(context, null);
        bindViews();
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For XML construction, bindViews runs later from onFinishInflate, after the attributes it
        // depends on have been read here.
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        // Horizontal is rejected because the text lines and the toggle must be stacked.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // A click while the toggle is hidden changes nothing, but the analytics call still records
        // it.
        if (expandCollapseView.getVisibility() != VISIBLE) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // toggle
        expanded = !expanded;
        expandCollapseView.setText(expanded ? expandText : collapseText);
        expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded ? expandDrawable : collapseDrawable, null);

        populateLines();

        if (expandedStates != null) {
            expandedStates.put(position, expanded);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The extra pass runs once per setTextList and is skipped while this layout is GONE, which
        // leaves pendingMeasure set for a later visible pass.
        if (pendingMeasure && View.GONE != getVisibility()) {

            pendingMeasure = false;
            // Measures first without the toggle, so the size matches the case where no toggle is
            // needed.
            expandCollapseView.setVisibility(View.GONE);

            // ReMeasure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // With the default limit of 8, a list of 8 lines returns here with the toggle hidden,
            // while 9 lines fall through and show it.
            if (lines.size() <= maxCollapsedLines) {
                return;
            }

            // With the toggle visible, the second super.onMeasure includes its height and top
            // margin.
            expandCollapseView.setVisibility(View.VISIBLE);

            // ReMeasure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (expanded) {
                textContainer.post(layoutRunnable);
            }

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }


    /**
     * Inflates the children into this view, forces vertical orientation and stays GONE until
     * setTextList. Drawables and texts missing from the attributes fall back to bundled resources,
     * and the TypedArray is recycled only after the last read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.re_expandable_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(View.GONE);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        // Defaults: 8 lines while truncated, toggle gravity code 2 (end) and black toggle text.
        maxCollapsedLines = a.getInt(R.styleable.ExpandableLayout_maxCollapsedLines, 8);
        animDuration = a.getInt(R.styleable.ExpandableLayout_animDuration, 300);
        expandDrawable = a.getDrawable(R.styleable.ExpandableLayout_expandDrawable);
        collapseDrawable = a.getDrawable(R.styleable.ExpandableLayout_collapseDrawable);
        drawableTextGravity = a.getInt(R.styleable.ExpandableLayout_DrawableAndTextGravity, 2);
        expandText = a.getString(R.styleable.ExpandableLayout_expandText);
        collapseText = a.getString(R.styleable.ExpandableLayout_collapseText);
        expandCollapseTextColor = a.getColor(R.styleable.ExpandableLayout_expandCollapseTextColor, Color.BLACK);

        if (expandDrawable == null) {
            expandDrawable = loadDrawable(getContext(), R.drawable.re_expand_more_black_12dp);
        }

        if (collapseDrawable == null) {
            collapseDrawable = loadDrawable(getContext(), R.drawable.re_expand_less_black_12dp);
        }

        if (expandText == null) {
            expandText = getContext().getString(R.string.expand_string);
        }

        if (collapseText == null) {
            collapseText = getContext().getString(R.string.collapsed_string);
        }

        a.recycle();
    }

    private void bindViews() {
        // Must run after initAttributes, because it applies the gravity, texts, colour and
        // drawables read there.
        textContainer = (LinearLayout) findViewById(R.id.expandable_text);
        expandCollapseView = (TextView) findViewById(R.id.expand_collapse);
        
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Gravity codes: 0 is start, 1 is centre and 2 is end; any other value leaves the
        // LayoutParams gravity unset.
        if (drawableTextGravity == 0) {
            params.gravity = Gravity.START;
        } else if (drawableTextGravity == 1) {
            params.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (drawableTextGravity == 2) {
            params.gravity = Gravity.END;
        }
        // Margins and padding are given in dp and converted to pixels by DensityUtils.
        params.topMargin = DensityUtils.dip2px(getContext(), 20.0F);
        expandCollapseView.setLayoutParams(params);

        expandCollapseView.setText(expanded ? expandText : collapseText);
        expandCollapseView.setTextColor(expandCollapseTextColor);
        // The state icon sits to the right of the toggle text and swaps together with it.
        expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded ? expandDrawable : collapseDrawable, null);
        expandCollapseView.setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 5.0F));

        // Routes toggle taps to this view's onClick.
        expandCollapseView.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable loadDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Appends to the lines kept from earlier calls, then starts truncated only when the total
     * exceeds maxCollapsedLines. With a limit of 8, adding 12 lines sets expanded to true and
     * shows 8; adding 5 sets it to false and shows all 5.
     */
    public void setTextList(List<String> list) {
        pendingMeasure = true; // do a new measure
        // Must be visible, because onMeasure skips the pending pass while GONE.
        setVisibility(View.VISIBLE);
        lines.addAll(list);
        expanded = lines.size() > maxCollapsedLines;

        populateLines();
    }

    private void populateLines() {

        textContainer.removeAllViews();
        // With 12 lines and a limit of 8, this builds 8 views while expanded is true and 12 after
        // a toggle. Expanded only becomes true when lines.size() exceeds the limit, which keeps
        // lines.get(i) in range.
        int size = expanded ? maxCollapsedLines : lines.size();
        for (int i = 0; i < size; i++) {
            String string = lines.get(i);
            addLine(string);
        }
        invalidate();
    }


    private void addLine(String text) {

        // Null or empty entries add no view, so fewer children than size can appear.
        if (TextUtils.isEmpty(text)) return;

        TextView tv = new TextView(getContext());
        tv.setTextSize(14);
        // Matches 11-digit numbers starting with 1, with the following digits restricted by the
        // pattern. findMatches returns null, not an empty list, when nothing matches.
        List<String> phones = findMatches("1(3[0-9]|4[57]|5[0-35-9]|6[56]|7[0-8]|8[0-9]|9[189])\\d{8}", text);
        if (phones == null) {
            tv.setText(text);
        } else {
            SpannableString span = linkifyPhones(text, phones);
            // LinkMovementMethod is what lets taps reach the ClickableSpan onClick.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(span);
        }

        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.re_return_goods_details_text_color_333333));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(getContext(), 10.0F);
        tv.setLayoutParams(params);
        textContainer.addView(tv);

    }
    
    /**
     * Each number gets its own ClickableSpan, which colours it, removes the underline and dials it
     * through PhoneUtils. Spans are placed with indexOf, so a number found twice gets both spans
     * on its first occurrence.
     */
    private SpannableString linkifyPhones(String string, List<String> phones) {
        SpannableString span = new SpannableString(string);
        int length = phones.size();
        for (int i = 0; i < length; i++) {
            final String phone = phones.get(i);
            ClickableSpan clickSpan = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#197fe7"));
                    ds.setUnderlineText(false);
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    PhoneUtils.callPhone(getContext(), phone);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            };
            span.setSpan(clickSpan, string.indexOf(phone), string.indexOf(phone) + phone.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    /**
     * Collects every non-overlapping match in order, duplicates included. The list is created
     * lazily, so the result stays null when there are no matches.
     */
    private List<String> findMatches(String regex, String string) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        List<String> matches = null;
        while (matcher.find()) {
            if (matches == null) {
                matches = new ArrayList<>();
            }
            matches.add(matcher.group());
        }
        return matches;
    }

}
