package cn.cyroza.staff.buss.guide.orderlist.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The guide list's tab strip: the common TabLayout whose selection callback takes the position
 * alone, and whose strip starts on a given tab (initStrip).
 */
public class TabLayout extends com.cyroza.mobile.widget.view.tablayout.TabLayout {

    public interface OnSelectedCallBack {
        void selected(int position);
    }

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectedCallBack(final OnSelectedCallBack callBack) {
        super.setOnSelectedCallBack(callBack == null ? null : new com.cyroza.mobile.widget.view.tablayout.TabLayout.OnSelectedCallBack() {
            @Override
            public void selected(com.cyroza.mobile.widget.view.tablayout.TabLayout parent, int position) {
                callBack.selected(position);
            }
        });
    }

    /** Shows the tabs added so far with the tab at position selected. */
    public void initStrip(int position) {
        selectTab(position, 0f);
    }
}
