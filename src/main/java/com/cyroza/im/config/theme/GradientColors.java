/*
 * Immutable colour set for chat bubbles: a radius and start, end and centre colours, where 0 means
 * unset. ThemeManager reads these values to build its gradient and single colours.
 */
package com.cyroza.im.config.theme;

/**
 * 渐变颜色对象
 */
public class GradientColors {
    private int radius;
    private int startColor = 0;
    private int endColor = 0;
    private int centerColor = 0;

    /**
     * Leaves radius and the start and end colours at 0, so ThemeManager's gradient falls back to
     * this centre colour.
     */
    public GradientColors(int centerColor) {
        this.centerColor = centerColor;
    }

    public GradientColors(int radius, int startColor, int endColor, int centerColor) {
        this.radius = radius;
        this.startColor = startColor;
        this.endColor = endColor;
        this.centerColor = centerColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getCenterColor() {
        return centerColor;
    }

    public int getRadius() {
        return radius;
    }

    //拓展api-根据消息类型 返回不同的气泡颜色
    public int getCenterColorFor(int type) {
        // Ignores type, so every message type gets the centre colour unless a subclass overrides
        // this method.
        return getCenterColor();
    }
}
