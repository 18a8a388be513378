/*
 * Builds a title bar entirely in code from three horizontal rows for left, right and centre. Each
 * row holds its possible views, and show() leaves visible only the one chosen by the styled type
 * attribute. The centre row is laid out between the two side rows by their generated ids, and a
 * one-pixel line sits along the bottom. bindActions wires every child to notifyClicked with its
 * ACTION_* code, so one OnTitleBarListener handles all parts, while clicks on the bar itself feed
 * the double tap check.
 */
package org.cyroza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cyroza.common.R;

/**
 * The app's title bar: a left part (text, back button or a layout of its own), a centre part
 * (title, search field or a layout of its own) and a right part (text, button or a layout of its
 * own), chosen by the gctb_* attributes. A click tells the OnTitleBarListener which part was
 * clicked (the ACTION_* values), with the search text for the search actions; a double tap on the
 * bar tells the OnTitleBarDoubleClickListener.
 */
public class GCommonTitleBar extends RelativeLayout {
    /**
     * ACTION_SEARCH and ACTION_SEARCH_SUBMIT carry the trimmed search text as extra; the other
     * codes that are sent carry null.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_SEARCH = 5;
    public static final int ACTION_SEARCH_SUBMIT = 6;
    public static final int ACTION_SEARCH_VOICE = 7;
    public static final int ACTION_SEARCH_DELETE = 8;
    public static final int ACTION_CENTER_TEXT = 9;

    /**
     * Values of the gctb_*Type attributes read by show(). 0 hides every view of a part, and 2
     * means the image button on a side but the search field in the centre.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_BUTTON_OR_SEARCH = 2;
    private static final int TYPE_CUSTOM = 3;
    /**
     * Two bar clicks less than this many milliseconds apart count as a double tap.
     */
    private static final long DOUBLE_TAP_MS = 300;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    public interface OnTitleBarDoubleClickListener {
        void onClicked(View v);
    }

    private final TextView leftTextView;
    private final ImageButton leftImageButton;
    private final TextView leftButtonWord;
    /**
     * Null when no custom layout attribute is set; show() and row() both skip it then.
     */
    private View leftCustomView;
    private final TextView centerTextView;
    private final LinearLayout centerSearchView;
    private final ImageView centerSearchLeftImageView;
    private final EditText centerSearchEditText;
    private final ImageView centerSearchRightImageView;
    private View centerCustomView;
    private final TextView rightTextView;
    private final ImageButton rightImageButton;
    private View rightCustomView;
    private final LinearLayout centerLayout;
    private final View buttomLine;

    private OnTitleBarListener listener;
    private OnTitleBarDoubleClickListener doubleClickListener;
    /**
     * Time of the last click on the bar. It is 0 before any click, so the first click can never be
     * taken for a second tap.
     */
    private long lastClickTime;

    public GCommonTitleBar(Context context) {
        this(context, null);
    }

    public GCommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GCommonTitleBar);
        // Side padding in pixels; at density 3, dp(12) gives 36.
        int padding = dp(12);

        leftTextView = newText(16);
        leftImageButton = new ImageButton(context);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        leftImageButton.setPadding(dp(4), 0, dp(4), 0);
        // Defaults to the back arrow drawable when no image attribute is given.
        leftImageButton.setImageResource(a.getResourceId(R.styleable.GCommonTitleBar_gctb_leftImageResource,
                R.drawable.title_bar_left_back));
        // the back button's word beside its picture (a placeholder); it takes no touch and shows with the button
        leftButtonWord = newText(15);
        leftButtonWord.setText(R.string.title_bar_back);
        leftButtonWord.setClickable(false);
        leftButtonWord.setFocusable(false);
        leftTextView.setText(a.getString(R.styleable.GCommonTitleBar_gctb_leftText));
        leftCustomView = inflateCustom(a.getResourceId(R.styleable.GCommonTitleBar_gctb_leftCustomView, 0));
        LinearLayout left = row(Gravity.CENTER_VERTICAL, leftTextView, leftImageButton, leftButtonWord, leftCustomView);
        left.setPadding(padding, 0, padding, 0);
        // The left side defaults to its button, the right side and the centre to their text.
        show(a.getInt(R.styleable.GCommonTitleBar_gctb_leftType, TYPE_BUTTON_OR_SEARCH), leftTextView, leftImageButton, leftCustomView);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        rightTextView = newText(15);
        rightTextView.setText(a.getString(R.styleable.GCommonTitleBar_gctb_rightText));
        rightImageButton = new ImageButton(context);
        // named, as the search field is, so that a person's tap can be aimed at it
        rightImageButton.setId(R.id.gctb_right_button);
        rightImageButton.setBackgroundColor(Color.TRANSPARENT);
        // 0 means no attribute, so the button keeps no image rather than loading resource 0.
        int rightImage = a.getResourceId(R.styleable.GCommonTitleBar_gctb_rightImageResource, 0);
        if (rightImage != 0) {
            rightImageButton.setImageResource(rightImage);
        }
        rightCustomView = inflateCustom(a.getResourceId(R.styleable.GCommonTitleBar_gctb_rightCustomView, 0));
        LinearLayout right = row(Gravity.CENTER_VERTICAL | Gravity.END, rightTextView, rightImageButton, rightCustomView);
        right.setPadding(padding, 0, padding, 0);
        show(a.getInt(R.styleable.GCommonTitleBar_gctb_rightType, TYPE_TEXT), rightTextView, rightImageButton, rightCustomView);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);

        centerTextView = newText(18);
        centerTextView.setText(a.getString(R.styleable.GCommonTitleBar_gctb_centerText));
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerSearchLeftImageView = new ImageView(context);
        centerSearchLeftImageView.setImageResource(android.R.drawable.ic_menu_search);
        centerSearchEditText = new EditText(context);
        // named, so that a person's typing can be aimed at it
        centerSearchEditText.setId(R.id.gctb_search_edit);
        centerSearchEditText.setBackgroundColor(Color.TRANSPARENT);
        centerSearchEditText.setSingleLine(true);
        centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        centerSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        centerSearchEditText.setHint(a.getString(R.styleable.GCommonTitleBar_gctb_centerSearchHint));
        centerSearchRightImageView = new ImageView(context);
        centerSearchRightImageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        centerSearchRightImageView.setVisibility(GONE);
        centerSearchView = row(Gravity.CENTER_VERTICAL, centerSearchLeftImageView, centerSearchEditText, centerSearchRightImageView);
        ((LinearLayout.LayoutParams) centerSearchEditText.getLayoutParams()).weight = 1;
        // Together with the weight of 1 just set, a zero width makes the field take all the width
        // the two icons leave, instead of growing with its text.
        centerSearchEditText.getLayoutParams().width = 0;
        centerCustomView = inflateCustom(a.getResourceId(R.styleable.GCommonTitleBar_gctb_centerCustomView, 0));
        LinearLayout center = row(Gravity.CENTER, centerTextView, centerSearchView, centerCustomView);
        centerLayout = center;
        show(a.getInt(R.styleable.GCommonTitleBar_gctb_centerType, TYPE_TEXT), centerTextView, centerSearchView, centerCustomView);
        // The search row takes the spare width of the centre only when it is the shown view, so a
        // text title still centres by the row's gravity.
        if (centerSearchView.getVisibility() == VISIBLE) {
            ((LinearLayout.LayoutParams) centerSearchView.getLayoutParams()).weight = 1;
        }
        LayoutParams centerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Both rules need the ids that row() generates; with MATCH_PARENT, the centre then fills
        // exactly the gap between the side rows.
        centerParams.addRule(RIGHT_OF, left.getId());
        centerParams.addRule(LEFT_OF, right.getId());
        addView(center, centerParams);

        setBackgroundColor(a.getColor(R.styleable.GCommonTitleBar_gctb_titleBarColor, Color.WHITE));
        buttomLine = new View(context);
        buttomLine.setBackgroundColor(Color.parseColor("#E6E6E6"));
        // The line shows unless gctb_showBottomLine is false; getButtomLine lets a page change it
        // later.
        buttomLine.setVisibility(a.getBoolean(R.styleable.GCommonTitleBar_gctb_showBottomLine, true) ? VISIBLE : GONE);
        // The height is one raw pixel, not converted with dp().
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(buttomLine, lineParams);
        // Recycled only after the last attribute read; bindActions needs none of them.
        a.recycle();
        bindActions();
    }

    /** At wrap_content the bar is one row high (48dp), not as tall as the screen it is laid out in. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Copied on each measure so the back word follows any later visibility change made to the
        // button through getLeftImageButton.
        leftButtonWord.setVisibility(leftImageButton.getVisibility());
        // Example: under wrap_content at density 2, the bar is measured exactly 96 pixels high; an
        // exact height from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void bindActions() {
        leftTextView.setOnClickListener(v -> notifyClicked(v, ACTION_LEFT_TEXT, null));
        leftImageButton.setOnClickListener(v -> notifyClicked(v, ACTION_LEFT_BUTTON, null));
        rightTextView.setOnClickListener(v -> notifyClicked(v, ACTION_RIGHT_TEXT, null));
        rightImageButton.setOnClickListener(v -> notifyClicked(v, ACTION_RIGHT_BUTTON, null));
        centerTextView.setOnClickListener(v -> notifyClicked(v, ACTION_CENTER_TEXT, null));
        centerSearchEditText.setOnClickListener(v -> notifyClicked(v, ACTION_SEARCH, getSearchKey()));
        centerSearchLeftImageView.setOnClickListener(v -> notifyClicked(v, ACTION_SEARCH, getSearchKey()));
        // Clearing the text fires the watcher below, which hides this icon again before the
        // listener hears ACTION_SEARCH_DELETE.
        centerSearchRightImageView.setOnClickListener(v -> {
            centerSearchEditText.setText("");
            notifyClicked(v, ACTION_SEARCH_DELETE, null);
        });
        centerSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter arrives with an event rather than the search action. Only its key
            // down counts, so one press submits once and not again on key up.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                notifyClicked(v, ACTION_SEARCH_SUBMIT, getSearchKey());
                // Returning true consumes the action, so TextView's default editor action handling
                // is skipped.
                return true;
            }
            return false;
        });
        centerSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the field holds text, whether typed or set in
                // code.
                centerSearchRightImageView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        // A click reaches here only where no clickable child takes it. Example: clicks at 1000 and
        // 1200 ms make a double tap, and a third at 1400 ms makes another, since each click
        // restarts the window.
        setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            if (doubleClickListener != null && now - lastClickTime < DOUBLE_TAP_MS) {
                doubleClickListener.onClicked(v);
            }
            lastClickTime = now;
        });
    }

    /**
     * Clicks are dropped while no listener is set.
     */
    private void notifyClicked(View v, int action, String extra) {
        if (listener != null) {
            listener.onClicked(v, action, extra);
        }
    }

    /**
     * Every text view shares colour and centred gravity; only the size in sp differs per part.
     */
    private TextView newText(int sizeSp) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(Color.parseColor("#262C32"));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private View inflateCustom(int layoutId) {
        // 0 means the attribute is absent. The bar is passed only so the layout's own layout_*
        // values resolve; the view is not attached here but is added by row() with fresh params.
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    private LinearLayout row(int gravity, View... children) {
        LinearLayout row = new LinearLayout(getContext());
        // A generated id is needed because the centre row's RIGHT_OF and LEFT_OF rules refer to
        // the side rows by id.
        row.setId(View.generateViewId());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(gravity);
        for (View child : children) {
            if (child != null) {
                // Each child is as wide as its content and as tall as the row; null children, such
                // as an absent custom view, are left out.
                row.addView(child, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        return row;
    }

    /** Shows the view of the given type (text, button or search, custom) and hides the others. */
    private static void show(int type, View text, View buttonOrSearch, View custom) {
        // With a custom type but no custom view, or with type 0, the part shows nothing.
        text.setVisibility(type == TYPE_TEXT ? VISIBLE : GONE);
        buttonOrSearch.setVisibility(type == TYPE_BUTTON_OR_SEARCH ? VISIBLE : GONE);
        if (custom != null) {
            custom.setVisibility(type == TYPE_CUSTOM ? VISIBLE : GONE);
        }
    }

    private int dp(float dp) {
        // Rounds to whole pixels: 48 at density 2.75 gives 132.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces any earlier listener; null stops all click reports.
     */
    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public void setDoubleClickListener(OnTitleBarDoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /** The text of the search field, trimmed. */
    public String getSearchKey() {
        // Example: "  shoes " gives "shoes", and a field of spaces only gives an empty string.
        return centerSearchEditText.getText().toString().trim();
    }

    /** Centres the hint and text of the search field. */
    public void setEditTextMiddleShow() {
        // Applies to the field only, not to the icons beside it.
        centerSearchEditText.setGravity(Gravity.CENTER);
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public View getLeftCustomView() {
        return leftCustomView;
    }

    public LinearLayout getCenterLayout() {
        return centerLayout;
    }

    public View getButtomLine() {
        return buttomLine;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public EditText getCenterSearchEditText() {
        return centerSearchEditText;
    }

    public ImageView getCenterSearchLeftImageView() {
        return centerSearchLeftImageView;
    }

    public ImageView getCenterSearchRightImageView() {
        return centerSearchRightImageView;
    }

    public View getCenterCustomView() {
        return centerCustomView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }
}
