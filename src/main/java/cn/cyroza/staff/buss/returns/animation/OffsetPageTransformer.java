/*
 * Shifts pages to the right of the current ViewPager page leftward, by offset times position, so
 * they overlap it.
 */
package cn.cyroza.staff.buss.returns.animation;

import android.support.v4.view.ViewPager;
import android.view.View;

public class OffsetPageTransformer implements ViewPager.PageTransformer {
    private int offset;
    public OffsetPageTransformer(int offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position > 0.0f) {  // 只对当前页右侧的页面做偏移
            // Example: with offset 40 and position 1, translationX is -40.
            view.setTranslationX(-offset * position);
        }
    }
}
