/*
 * Lists four vertical alignment choices: top, center, bottom and center-vertical.
 */
package com.cyroza.mobile.widget.view.simplifyspan.senum;

/**
 * 特殊的对齐方式
 */

public enum SpecialGravityEnum {
    TOP,
    CENTER,
    BOTTOM,
    CENTER_VERTICAL,


}
