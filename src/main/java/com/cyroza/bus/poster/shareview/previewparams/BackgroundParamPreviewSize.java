/*
 * Sizes the background preview to the whole fitted box from BasePreviewSize, using a 0.6738545
 * ratio. No fraction is applied to either side.
 */
package com.cyroza.bus.poster.shareview.previewparams;

import android.content.Context;

import com.cyroza.bus.poster.bean.DealShareViewParams;

public class BackgroundParamPreviewSize extends BasePreviewSize{

    /**标准尺寸宽高比*/
    private float ratio2 = 0.6738545F;

    private DealShareViewParams params;/**底部分享栏需求参数*/

    public BackgroundParamPreviewSize(Context context, DealShareViewParams params) {
        this.params=params;
        computeSize(context, ratio2);
    }

    @Override
    public int computeWidth() {
        return (int) getWidth();
    }

    @Override
    public int computeHeight() {
        // getRatio holds the fitted height, not a ratio, so this returns the full box height
        // truncated to an int.
        return (int) getRatio();
    }
}
