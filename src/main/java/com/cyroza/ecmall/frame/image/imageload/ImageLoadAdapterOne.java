/*
 * Adapts Fresco controller callbacks to an ImageUtils.OnImageLoadListener. A final image set
 * reports true and a failure reports false, and a null listener turns both into no-ops. Other
 * callbacks keep BaseControllerListener's empty defaults.
 */
package com.cyroza.ecmall.frame.image.imageload;

import android.graphics.drawable.Animatable;

class ImageLoadAdapterOne extends com.facebook.drawee.controller.BaseControllerListener {
    final ImageUtils owner;
    final ImageUtils.OnImageLoadListener listener;

    ImageLoadAdapterOne(ImageUtils owner, ImageUtils.OnImageLoadListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        if (listener!=null) {
            listener.onImageLoad(true);
        }
    }



    @Override
    public void onFailure(String id, Throwable throwable) {
        if (listener!=null) {
            listener.onImageLoad(false);
        }
    }
}
