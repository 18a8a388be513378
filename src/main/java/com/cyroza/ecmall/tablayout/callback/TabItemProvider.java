/*
 * Supplies a tab's title plus drawable resources for its selected and unselected icons.
 */
package com.cyroza.ecmall.tablayout.callback;

import androidx.annotation.DrawableRes;

public interface TabItemProvider {

    @DrawableRes
    int getSelectedIcon();

    @DrawableRes
    int getUnselectedIcon();

    String getTabTitle();
}
