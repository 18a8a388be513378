/*
 * Builds its three children in code during construction, so it can be declared in XML with no
 * child layout. The getters let a page set text, icons and clicks on the children. The back icon
 * does nothing until init runs or the page gives it a listener.
 */
package com.cyroza.mediaPicker.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 选图页的标题栏：左边返回，中间标题，右边完成
 */
public class Titlebar extends RelativeLayout {

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of padding, truncated to whole pixels; for example, density 3 gives 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        ivLeft = new ImageView(context);
        ivLeft.setImageResource(android.R.drawable.ic_menu_revert);
        ivLeft.setPadding(pad, pad, pad, pad);
        // Full height, so the padded icon's touch area spans the whole bar.
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(ivLeft, left);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.BLACK);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the side views, so a long title can run
        // under them.
        center.addRule(CENTER_IN_PARENT);
        addView(tvTitle, center);

        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(pad, 0, pad, 0);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, right);
    }

    /** Makes the back button close the activity until the page sets its own action. */
    public void init(final Activity activity) {
        // Goes through onBackPressed, so the activity's own back handling runs as it does for the
        // system back key. A later listener set through getIvLeft replaces this one.
        ivLeft.setOnClickListener(v -> activity.onBackPressed());
    }

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
