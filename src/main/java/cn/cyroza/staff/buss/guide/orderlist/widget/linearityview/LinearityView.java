package cn.cyroza.staff.buss.guide.orderlist.widget.linearityview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.guide.orderlist.widget.linearityview.adapter.LinearityAdapter;

/**
 * A row of equal items (the sort options above a product list) made by its LinearityAdapter.
 */
public class LinearityView extends LinearLayout {
    private LinearityAdapter<?, ?> adapter;

    public LinearityView(Context context) {
        this(context, null);
    }

    public LinearityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewAdapter(LinearityAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public LinearityAdapter<?, ?> getViewAdapter() {
        return adapter;
    }

    /** The view that holds the items, one child an item. */
    public ViewGroup getChildParentView() {
        return this;
    }
}
