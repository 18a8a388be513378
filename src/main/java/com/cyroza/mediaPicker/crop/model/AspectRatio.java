package com.cyroza.mediaPicker.crop.model;

/**
 * A crop ratio, x to y, as AspectRatioLayout takes it; 0 on either side means a free ratio.
 */
public class AspectRatio {

    private final float mAspectRatioX;
    private final float mAspectRatioY;

    public AspectRatio(float aspectRatioX, float aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
    }

    public float getAspectRatioX() {
        return mAspectRatioX;
    }

    public float getAspectRatioY() {
        return mAspectRatioY;
    }
}
