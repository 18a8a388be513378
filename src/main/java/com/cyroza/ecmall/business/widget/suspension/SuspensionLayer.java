/*
 * Contract shared by the overlay host and the decor container, which delegate view creation,
 * binding, and touch and back-key decisions to each other.
 */
package com.cyroza.ecmall.business.widget.suspension;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public interface SuspensionLayer {

    void attach(SuspensionLayer parentLayer, Context ctx);

    ViewGroup getDecorView();

    boolean canOutSideTouch(MotionEvent event);

    boolean canBackTouch();

    View onCreateSuspensionView(Context ctx);

    void onBuilder(View decorView);

    boolean onTouchEvent(MotionEvent event);
}
