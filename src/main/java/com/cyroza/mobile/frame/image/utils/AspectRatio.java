/*
 * Positive values equal width divided by height, so 16/9 gives about 1.778; UNSPECIFIED and the
 * last three constants hold zero or negative values instead.
 */
package com.cyroza.mobile.frame.image.utils;

public enum AspectRatio {
    RATIO_71_35(2.0285714f), RATIO_25_6(4.166666667f), RATIO_16_9(1.777777778f), RATIO_1_1(1.0f), RATIO_3_4(0.75f), RATIO_5_2(2.5f),
    UNSPECIFIED(0), RATIO_78_244(-1), RATIO_244_78(-2), RATIO_78_78(-3);
    private final float ratio;

    AspectRatio(float ratio) {
        this.ratio = ratio;
    }

}
