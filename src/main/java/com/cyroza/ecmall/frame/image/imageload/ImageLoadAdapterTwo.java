/*
 * Turns Fresco controller events into a single boolean for an ImageUtils.OnImageLoadListener: true
 * once the final image is set, false on failure. Both callbacks do nothing when the listener is
 * null, and intermediate results and release fall to BaseControllerListener's empty defaults.
 */
package com.cyroza.ecmall.frame.image.imageload;

import android.graphics.drawable.Animatable;

class ImageLoadAdapterTwo extends com.facebook.drawee.controller.BaseControllerListener {
    final ImageUtils owner;
    final ImageUtils.OnImageLoadListener listener;
    ImageLoadAdapterTwo(ImageUtils owner, ImageUtils.OnImageLoadListener listener){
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
