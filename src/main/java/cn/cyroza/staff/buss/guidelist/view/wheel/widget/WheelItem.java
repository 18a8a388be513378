/*
 * Builds one wheel row in code as a horizontal layout centred in a full-width, 45dp-high slot: an
 * image view that starts hidden, then a centred 16sp text. setText fills the text, and setImage
 * shows or hides the image.
 */
package cn.cyroza.staff.buss.guidelist.view.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One row of a WheelView: an optional image and a centred text. */
public class WheelItem extends LinearLayout {
    private final ImageView mImage;
    private final TextView mText;

    public WheelItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 45dp is turned into pixels for this screen's density, e.g. 90px at a density of 2.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        mImage = new ImageView(context);
        mImage.setVisibility(GONE);
        addView(mImage);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mText.setTextColor(Color.parseColor("#262C32"));
        mText.setGravity(Gravity.CENTER);
        addView(mText);
    }

    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setImage(int resId) {
        // A resource id of 0 means no image: the view is hidden and no resource is loaded.
        mImage.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) {
            mImage.setImageResource(resId);
        }
    }
}
