/*
 * Process-wide holder for the chat GradientColors, created lazily with double-checked locking.
 * IMConfigManager.Builder.build() sets the theme, and the UI reads it back as a left-to-right
 * gradient or a single colour int. Every reader tolerates a missing theme by returning null or 0,
 * so callers must handle those values.
 */
package com.cyroza.im.config.theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ThemeManager {
    private static volatile ThemeManager instance;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    private GradientColors theme;
    public GradientColors getTheme() {
        return theme;
    }

    public void setTheme(GradientColors theme) {
        this.theme = theme;
    }

    private ThemeManager() {

    }

    //获取渐变背景
    public Drawable getBackgroundDrawable() {
        if (theme == null) {
            return null;
        }
        int startColor = theme.getStartColor();
        int endColor = theme.getEndColor();
        // 0 counts as unset. With both ends 0, both become the centre colour; with only one end
        // set, it is copied to the other, so start X and end 0 give the gradient X to X.
        if (startColor == 0 && endColor == 0) {
            startColor = endColor = theme.getCenterColor();
        }
        if (startColor == 0) {
            startColor = endColor;
        } else if (endColor == 0) {
            endColor = startColor;
        }
        return new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor}
        );
    }

    //获取主题色
    public int getColorFor(int messageType) {
        if (theme == null) {
            return 0;
        }
        return theme.getCenterColorFor(messageType);
    }

    //获取主题色
    public int getCenterColor() {
        if (theme == null) {
            return 0;
        }
        return theme.getCenterColor();
    }
}
