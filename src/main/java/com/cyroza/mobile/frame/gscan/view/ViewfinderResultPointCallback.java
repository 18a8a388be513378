/*
 * Forwards each candidate point that the ZXing decoder reports through ResultPointCallback to the
 * given ViewfinderView, which keeps a bounded list of them.
 */
package com.cyroza.mobile.frame.gscan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class ViewfinderResultPointCallback implements ResultPointCallback
{
    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView)
    {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point)
    {
        viewfinderView.addPossibleResultPoint(point);
    }

}
