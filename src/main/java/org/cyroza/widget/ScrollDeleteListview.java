package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PullRefreshListView whose rows (SwipeMenuLayout) are swiped to the left to show their delete
 * button; the rows take the horizontal drags themselves.
 */
public class ScrollDeleteListview extends PullRefreshListView {

    public ScrollDeleteListview(Context context) {
        super(context);
    }

    public ScrollDeleteListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
