/*
 * Stand-in for the large picture viewer library (me.kareluo.intensify), which no registry serves:
 * the called members only. The listeners of a viewer's single tap and long press.
 */
package me.kareluo.intensify.image;

public interface IntensifyImage {

    interface OnSingleTapListener {
        void onSingleTap(boolean inside);
    }

    interface OnLongPressListener {
        void onLongPress(boolean inside);
    }

    /** Told the new scale; the stand-in shows the picture fitted and never rescales it. */
    interface OnScaleChangeListener {
        void onScaleChange(float scale);
    }
}
