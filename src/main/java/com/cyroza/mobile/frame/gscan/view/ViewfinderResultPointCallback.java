package com.cyroza.mobile.frame.gscan.view;

import com.google.zxing.k;
import com.google.zxing.l;

/**
 * Passes each point straight to the view given at construction, which keeps only a bounded recent
 * set.
 */
public class ViewfinderResultPointCallback implements l
{
    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView)
    {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(k point)
    {
        viewfinderView.addPossibleResultPoint(point);
    }

}
