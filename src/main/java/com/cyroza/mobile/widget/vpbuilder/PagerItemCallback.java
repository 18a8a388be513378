/*
 * Builds the View for each item of type T and receives page scroll, selection and bind events.
 */
package com.cyroza.mobile.widget.vpbuilder;

import android.view.View;

public interface PagerItemCallback<T> {
    View createView(int position, T item);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void bindView(int position, T item);
}
