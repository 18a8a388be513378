/*
 * Holds fixed fractions from one eighth up to one; IMAGE_WIDTH_2_3, for example, stores
 * 0.666666667. No accessor for scale is declared.
 */
package com.cyroza.mobile.frame.image.utils;

public enum ImageWidth {//比例为对应于原图尺寸的比例
    IMAGE_WIDTH_1_8(0.125f), IMAGE_WIDTH_1_4(0.25f), IMAGE_WIDTH_1_2(0.5f),
    IMAGE_WIDTH_1_3(0.333333333f), IMAGE_WIDTH_2_3(0.666666667f),
    IMAGE_WIDTH_3_4(0.75f), IMAGE_WIDTH_1(1.0f);

    private final float scale;

    ImageWidth(float scale) {
        this.scale = scale;
    }
}
