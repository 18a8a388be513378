/*
 * A FrameLayout that adds no behaviour of its own. Its three constructors only pass their
 * arguments to FrameLayout's matching constructors, so it can be created in code or inflated from
 * XML.
 */
package cn.cyroza.staff.buss.bill.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FloorLayout extends FrameLayout {

    public FloorLayout(@NonNull Context context) {
        super(context);
    }

    public FloorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FloorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
