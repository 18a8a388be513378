/*
 * Tells TitleBar2 which of its two title views shows the title text.
 */
package com.cyroza.im.base.view.titlebar;

public enum TitlePosition {
    LEFT,
    MIDDLE;

    TitlePosition() {
    }
}
