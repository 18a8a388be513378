/*
 * Text view that shows its text in a typeface loaded from a font file bundled in the app's assets,
 * so characters set on it appear as that font's glyphs.
 */
package com.cyroza.ecmall.tablayout.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TabIconfontTextView extends AppCompatTextView {

    public TabIconfontTextView(Context context) {
        this(context, null);
    }

    public TabIconfontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TabIconfontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // A new Typeface is created from assets on every construction, and a missing asset file
        // makes createFromAsset throw.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "tab_loc_array_cf.ttf");
        setTypeface(font);
    }

}
