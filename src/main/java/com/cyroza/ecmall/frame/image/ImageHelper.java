package com.cyroza.ecmall.frame.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.b.i;
import com.facebook.drawee.controller.c;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.c.j;
import com.facebook.imagepipeline.common.d;
import com.facebook.imagepipeline.d.b;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;

public class ImageHelper {

    /**
     * defImage is passed as the placeholder, retry and error image alike. Width and height of 0
     * mean the load goes without a size.
     */
    public static void loadImage(Context context, String imageUrl, SimpleDraweeView view, int defImage, boolean isShowAnim) {
        loadImageInternal(context, imageUrl, view, defImage, defImage, defImage, 0, 0, null, isShowAnim);
    }

    public static void loadImage(Context context, String imageUrl, SimpleDraweeView view, int defImage, int width, int height, boolean isShowAnim) {
        loadImageInternal(context, imageUrl, view, defImage, defImage, defImage, width, height, null, isShowAnim);
    }

    private static void loadImageInternal(Context context, String imageUrl, SimpleDraweeView imageView, int defaultImage, int retryImage, int errorImage,int width, int height, c listener, boolean isShowAnim) {

        // One positive dimension is enough to send a size. For example, width 0 and height 200
        // still sends both values as given.
        if (width > 0 || height > 0) {
            d size = new d(width,height);
            ImageLoader2.loadImageWithSizeListener(context, imageView, imageUrl, size, listener);
        } else {
            ImageLoader2.loadImageWithSizeListener(context, imageView, imageUrl, null, listener);
        }

    }

    /**
     * A null or empty URL returns at once, and the listener is never called, neither for success
     * nor for failure.
     */
    public static void loadBitmap(Context context, String imageUrl, b loadBitmapListener) {
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        Uri uri = Uri.parse(imageUrl);
        ImageRequest imageRequest = ImageRequestBuilder.a(uri).o();
        j imagePipeline = j.a();

        com.facebook.datasource.b<com.facebook.common.references.a<com.facebook.imagepipeline.f.c>> dataSource = imagePipeline.h().a(imageRequest, null);
        dataSource.a(loadBitmapListener ,i.b());
    }

}
