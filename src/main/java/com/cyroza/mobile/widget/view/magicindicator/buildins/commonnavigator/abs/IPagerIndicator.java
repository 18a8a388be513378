/*
 * Callbacks a CommonNavigator passes to its indicator: pager scroll, selection and state events,
 * plus the measured title positions after each layout.
 */
package com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs;

import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark under the selected title of a CommonNavigator. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
