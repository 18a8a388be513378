/*
 * Supplies the active font mode, the care-mode flag and a font size per mode.
 */
package com.cyroza.ecmall.router.fontmode;

public interface FontModeProvider {
    float getFontSize(int mode);
    boolean isCareMode();
    int getFontMode();
}
