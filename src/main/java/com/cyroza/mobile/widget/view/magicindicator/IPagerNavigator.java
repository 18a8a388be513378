package com.cyroza.mobile.widget.view.magicindicator;

/**
 * What a MagicIndicator shows: told of the pager's scrolling and selection.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
