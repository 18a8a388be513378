/*
 * Factory contract: each call to createView returns a view of type T.
 */
package com.cyroza.ecmall.business.widget;

import android.view.View;

public interface ViewCreator<T extends View> {
    T createView();
}
