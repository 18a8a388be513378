/*
 * Named width-to-height ratios kept as floats and read through getRatio; UNSPECIFIED holds 0.
 */
package com.cyroza.ecmall.frame.image.imageload;

public enum AspectRatio {

    /**
     * Float literals avoid integer division: 71f / 35 is about 2.03, where 71 / 35 would be 1.
     */
    RATIO_71_35(71f / 35),
    RATIO_25_6(25f / 6),
    RATIO_16_9(16f / 9),
    RATIO_1_1(1f),
    RATIO_3_4(3f / 4),
    RATIO_5_2(5f / 2),
    UNSPECIFIED(0f),
    // 以下负值不是实际宽高比，用作特殊尺寸的标记
    RATIO_78_244(-1f),
    RATIO_244_78(-2f),
    RATIO_78_78(-3f),;

    private final float ratio;

    AspectRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
