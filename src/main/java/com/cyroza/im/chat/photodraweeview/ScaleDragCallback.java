package com.cyroza.im.chat.photodraweeview;

/**
 * What TouchScaleHandler reports: a two-finger scale around its focus and its end, a one-finger
 * drag by the moved distance, and a fling from the last touch point with its velocity.
 */
public interface ScaleDragCallback {

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
