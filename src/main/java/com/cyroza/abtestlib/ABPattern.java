/*
 * Wraps one enum constant, with an optional class, and exposes the constant's name and an equality
 * test against another constant of the same enum.
 */
package com.cyroza.abtestlib;

public class ABPattern<T extends Enum<T>> {
    public final T patternEnumValue;
    public Class patternEnumpond;

    public ABPattern(T patternEnum) {
        this.patternEnumValue = patternEnum;
    }

    public ABPattern(T patternEnum, Class cls) {
        this.patternEnumValue = patternEnum;
        this.patternEnumpond = cls;
    }

    public String getName() {
        return this.patternEnumValue.name();
    }

    /**
     * Uses equals, so it matches only the identical enum constant.
     */
    public boolean isMatchPattern(T patternValue) {
        return this.patternEnumValue.equals(patternValue);
    }

    public Class getPatternEnumpond() {
        return this.patternEnumpond;
    }
}
