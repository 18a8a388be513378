package com.cyroza.ecmall.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The layout around a pullable list (see pullableview.Pullable): it holds the list, which loads its
 * further pages itself. Its refresh mode says whether pulling it refreshes or loads more;
 * setRefrshModeBothnot turns both off, so the list inside takes every touch.
 */
public class PullToRefreshLayout extends RelativeLayout {
    private boolean pullEnabled = true;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Neither pull-down refresh nor pull-up load: the layout only holds its list. */
    public void setRefrshModeBothnot() {
        pullEnabled = false;
    }
}
