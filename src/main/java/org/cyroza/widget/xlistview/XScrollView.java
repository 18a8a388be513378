package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view whose host refreshes or loads more when it is pulled (IXScrollViewListener).
 */
public class XScrollView extends ScrollView {

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IXScrollViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
