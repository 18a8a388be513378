/*
 * Stand-in for the photo viewer library (me.relex.photodraweeview), which no registry serves:
 * the called members only. Told of a single tap on a PhotoDraweeView, with the tap's place.
 */
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
