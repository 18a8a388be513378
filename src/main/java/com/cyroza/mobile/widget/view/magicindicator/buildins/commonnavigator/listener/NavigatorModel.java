package com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.listener;

/** An entry of a navigator: the name its title shows. */
public interface NavigatorModel {
    String getNavigatorName();
}
