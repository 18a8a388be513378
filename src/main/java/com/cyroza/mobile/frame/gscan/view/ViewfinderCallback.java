/*
 * Passes each candidate point ZXing reports while decoding straight to the viewfinder it was built
 * with, through addPossibleResultPoint.
 */
package com.cyroza.mobile.frame.gscan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 把可能的结果点转交给 ViewfinderView
 */

public class ViewfinderCallback implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ViewfinderCallback(ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinder.addPossibleResultPoint(point);
    }
}
