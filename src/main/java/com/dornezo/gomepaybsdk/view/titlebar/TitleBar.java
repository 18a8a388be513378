/*
 * Looks up the title bar's four views once from the activity and offers setters that each return
 * this, so calls can chain.
 */
package com.dornezo.gomepaybsdk.view.titlebar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornezo.gomepaybsdk.R;

/**
 * 收银台页面的标题栏：左侧图标（关闭/返回）、标题、右侧文字按钮（为空时隐藏）
 */
public class TitleBar {
    private final View left;
    private final ImageView leftIcon;
    private final TextView main;
    private final TextView right;

    /**
     * Must be built after the activity's setContentView; before that the lookups return null and
     * the setters throw NullPointerException.
     */
    public TitleBar(Activity activity) {
        left = activity.findViewById(R.id.ll_title_left);
        leftIcon = activity.findViewById(R.id.iv_title_left);
        main = activity.findViewById(R.id.tv_title_main);
        right = activity.findViewById(R.id.ll_title_right);
    }

    public TitleBar setTitleMain(String title) {
        main.setText(title);
        return this;
    }

    public TitleBar setTitleIconLeft(int resId) {
        leftIcon.setImageResource(resId);
        return this;
    }

    public TitleBar setTitleRight(String text) {
        right.setText(text);
        // Null or empty text hides the right button so it takes no space; any other text shows it.
        right.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBar setTitleRightFontColor(int colorRes) {
        // colorRes is a color resource id, resolved through the view's Resources, not a packed
        // color value.
        right.setTextColor(right.getResources().getColor(colorRes));
        return this;
    }

    public TitleBar setOnClickTitleLeftListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
        return this;
    }

    public TitleBar setOnClickTitleRightListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
        return this;
    }
}
