/*
 * Named float fractions read through getScale, from 0.125 for IMAGE_WIDTH_1_8 up to 1; the f
 * literals keep 1f / 8 from becoming integer 0.
 */
package com.cyroza.ecmall.frame.image.imageload;

public enum ImageWidth {

    IMAGE_WIDTH_1_8(1f / 8),
    IMAGE_WIDTH_1_4(1f / 4),
    IMAGE_WIDTH_1_2(1f / 2),
    IMAGE_WIDTH_1_3(1f / 3),
    IMAGE_WIDTH_2_3(2f / 3),
    IMAGE_WIDTH_3_4(3f / 4),
    IMAGE_WIDTH_1(1f),
    ;

    private final float scale;

    ImageWidth(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
