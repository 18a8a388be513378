package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;

import org.cyroza.widget.NoScollowViewPager;

/**
 * The pickers' pager, which doesn't swipe: the unswiping pager under the name the pickers use.
 */
public class ProhibitViewPager extends NoScollowViewPager {

    public ProhibitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
