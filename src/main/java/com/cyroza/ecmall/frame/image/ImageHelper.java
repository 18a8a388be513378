/*
 * Static helpers that start Fresco image loads. The two loadImage overloads funnel into
 * loadImageInternal, which hands the view, URL, listener and an optional ResizeOptions to
 * ImageLoader2. loadBitmap skips the view and fetches a decoded image straight from the shared
 * pipeline, reporting to a caller-supplied subscriber. No state is kept between calls, and
 * loadBitmap relies on the pipeline factory having been set up before it runs.
 */
package com.cyroza.ecmall.frame.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;

public class ImageHelper {

    /**
     * With no size given, width and height pass as 0, so the load reaches ImageLoader2 with no
     * ResizeOptions and a null listener.
     */
    public static void loadImage(Context context, String imageUrl, SimpleDraweeView view, int defImage, boolean isShowAnim) {
        loadImageInternal(context, imageUrl, view, defImage, defImage, defImage, 0, 0, null, isShowAnim);
    }

    public static void loadImage(Context context, String imageUrl, SimpleDraweeView view, int defImage, int width, int height, boolean isShowAnim) {
        loadImageInternal(context, imageUrl, view, defImage, defImage, defImage, width, height, null, isShowAnim);
    }

    private static void loadImageInternal(Context context, String imageUrl, SimpleDraweeView imageView, int defaultImage, int retryImage, int errorImage,int width, int height, ControllerListener listener, boolean isShowAnim) {

        // Both dimensions must be positive to send a size. For example, width 0 and height 200
        // loads without a size.
        if (width > 0 && height > 0) {
            ResizeOptions size = new ResizeOptions(width,height);
            ImageLoader2.loadImageWithSize(context, imageView, imageUrl, size, listener);
        } else {
            ImageLoader2.loadImageWithSize(context, imageView, imageUrl, null, listener);
        }

    }

    public static void loadBitmap(Context context, String imageUrl, BaseBitmapDataSubscriber loadBitmapListener) {
        // A null or empty URL returns before any request is built, so the subscriber gets no
        // callback at all.
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        Uri uri = Uri.parse(imageUrl);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        ImagePipelineFactory imagePipeline = ImagePipelineFactory.getInstance();

        // fetchDecodedImage yields a data source for the decoded image in memory; the null second
        // argument means no caller context is attached.
        com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = imagePipeline.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // UiThreadImmediateExecutorService delivers the subscriber's callbacks on the UI thread,
        // straight away when the result already arrives there.
        dataSource.subscribe(loadBitmapListener ,UiThreadImmediateExecutorService.getInstance());
    }

}
