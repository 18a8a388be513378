package org.cyroza.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.ecmall.core.app.AppConfig3;

import org.cyroza.common.R;

/**
 * The guide shown over a circle's home page once its user has joined his first circle: a tap leads
 * on. The plain guide (whichGuide 1) shows the chat button, then the topic button, and reports its
 * second tap (2); the special form shows the topic button only and reports its one tap as 257.
 */
public class NewerGuideDialog extends Dialog {
    private static final String CIRCLE_MAIN_GUIDE_SHOWN = "circle_main_guide_shown";
    private final int whichGuide;
    private final OnGuideClickListener listener;
    private final TextView hint;
    private boolean special;
    private int clickTimes;

    public NewerGuideDialog(Context context, int whichGuide, OnGuideClickListener listener) {
        super(context);
        this.whichGuide = whichGuide;
        this.listener = listener;
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(16);
        hint.setGravity(Gravity.CENTER);
        hint.setOnClickListener(v -> next());
        setContentView(hint, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(0xB3000000));
    }

    /** True the first time only: the circle guide is shown once. */
    public static boolean ShowCircleMainGuide() {
        boolean shown = AppConfig3.getPreference(CIRCLE_MAIN_GUIDE_SHOWN, Boolean.valueOf(false)).booleanValue();
        AppConfig3.putPreference(CIRCLE_MAIN_GUIDE_SHOWN, true);
        return !shown;
    }

    public void showCircleMainGuide(boolean isSpecial) {
        special = isSpecial;
        clickTimes = 0;
        hint.setText(special ? R.string.guide_circle_send_topic : R.string.guide_circle_goto_chat);
        show();
    }

    private void next() {
        clickTimes++;
        if (special) {
            listener.onClick(whichGuide, 0x100 | clickTimes);
            dismiss();
        } else if (clickTimes == 1) {
            hint.setText(R.string.guide_circle_send_topic);
        } else {
            listener.onClick(whichGuide, clickTimes);
            dismiss();
        }
    }

    public interface OnGuideClickListener {
        void onClick(int whichGuide, int clickTimes);
    }
}
