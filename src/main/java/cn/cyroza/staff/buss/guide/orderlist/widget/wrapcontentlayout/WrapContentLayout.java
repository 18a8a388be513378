package cn.cyroza.staff.buss.guide.orderlist.widget.wrapcontentlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroza.mobile.widget.view.flowlayout.FlowLayout;

/**
 * The search history: its words laid out in rows that wrap to the next line at the edge.
 */
public class WrapContentLayout extends FlowLayout {

    public WrapContentLayout(Context context) {
        super(context);
    }

    public WrapContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
