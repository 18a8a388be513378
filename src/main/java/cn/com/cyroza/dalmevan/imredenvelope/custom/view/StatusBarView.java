/*
 * A plain view; the one-argument constructor paints it black, while the attribute constructor used
 * by layout inflation leaves the background unset, and initView does nothing.
 */
package cn.com.cyroza.dalmevan.imredenvelope.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {


    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StatusBarView(Context context) {
        this(context, null);
        setBackgroundColor(Color.BLACK);
    }


    private void initView() {
    }
}
