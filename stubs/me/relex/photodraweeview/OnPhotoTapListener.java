/*
 * Stand-in for the photo viewer library (me.relex.photodraweeview), which no registry serves:
 * a tap on the photo.
 */
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
