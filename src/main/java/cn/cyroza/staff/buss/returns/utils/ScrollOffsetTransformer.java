/*
 * Page transformer that moves pages to the right of the current one leftward by offset pixels per
 * page of distance. For offset 40, position 0.5 gives translationX -20.
 */
package cn.cyroza.staff.buss.returns.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScrollOffsetTransformer implements ViewPager.PageTransformer {

    private int offset = 0;

    public ScrollOffsetTransformer(int offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position > 0) {
            page.setTranslationX(-offset * position);
        }
    }
}
