package com.cyroza.ecmall.frame.image.imageload;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/** Pictures into a Fresco view: a resource of the app, or one by its URI (animated ones played). */
public class ImageLoadHelper {
    public static void loadResourceImage(Context context, SimpleDraweeView view, int resId) {
        view.setActualImageResource(resId);
    }

    public static void loadImage(Context context, SimpleDraweeView view, String uri) {
        view.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true)
                .setOldController(view.getController()).build());
    }
}
