/*
 * Loads an image URL into an ImageView on the Weex UI thread using Fresco, and falls back to Glide
 * for images that Fresco does not decode to a static bitmap. A DraweeView gets a Fresco controller
 * that fetches and displays the image itself. Any other ImageView gets a decoded image from the
 * Fresco pipeline, and the callback copies the bitmap out before releasing the pipeline's
 * reference. Empty URLs clear the view, and views without a positive laid-out width and height are
 * left untouched.
 */
package cn.cyroza.staff.dynamic.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WXFrescoImageAdapter implements IWXImgLoaderAdapter {
    @Override
    public void setImage(final String uri, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {
        // All view work, including the null and size checks, runs in a posted Runnable with no
        // delay, so setImage returns before anything is loaded.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null view or one with no layout params is skipped without being cleared.
                if(view!= null && view.getLayoutParams()!=null) {
                    if(TextUtils.isEmpty(uri)){
                        view.setImageBitmap(null);
                        return;
                    }

                    String url = uri;

                    if(url.startsWith("//")){
                        url = "http:" + url;
                    }

                    // A width or height of zero or less stops the load, and this includes
                    // MATCH_PARENT (-1) and WRAP_CONTENT (-2), so such views keep whatever they
                    // showed before.
                    if(view.getLayoutParams().width <= 0 || view.getLayoutParams().height <= 0){
                        return;
                    }

                    final Uri resUri = Uri.parse(url);


                    ImageDecodeOptions reqImageSize = ImageDecodeOptions.newBuilder().build();

                    // FULL_FETCH as the lowest permitted level lets the load go to the network
                    // when the caches miss. Both branches below use this same request.
                    final ImageRequest request1 = ImageRequestBuilder
                            .newBuilderWithSource(resUri)
                            .setImageDecodeOptions(reqImageSize)
                            .setAutoRotateEnabled(true)
                            .setProgressiveRenderingEnabled(true)
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                            .setLocalThumbnailPreviewsEnabled(false)
                            .build();

                    if(view instanceof DraweeView){

                        Log.d("GFrescoImageAdapter", "load: "+uri);

                        final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setAutoPlayAnimations(true)
                                .setUri(resUri)
                                .setImageRequest(request1)
                                .build();

                        ((DraweeView)view).setController(controller);

                    }else {
                        DataSource<CloseableReference<CloseableImage>> dataSource
                                = Fresco.getImagePipeline().fetchDecodedImage(request1, new Object());



                        // Results are delivered on the UI thread executor, so the view can be set
                        // inside the callback without posting again. Failures are ignored, and the
                        // view keeps its current image.
                        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                            @Override
                            public void onNewResultImpl(
                                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                                if (imageReference != null) {
                                    try {
                                        // Throws IllegalStateException if the reference is already
                                        // closed; the finally block still runs.
                                        Preconditions.checkState(CloseableReference.isValid(imageReference));
                                        CloseableImage result = imageReference.get();
                                        if (result instanceof CloseableStaticBitmap) {
                                            CloseableStaticBitmap imageBitmapCloseableImage = (CloseableStaticBitmap) result;
                                            Bitmap bitmap = imageBitmapCloseableImage.getUnderlyingBitmap();
                                            // The bitmap is copied into an immutable bitmap with
                                            // the same config, because closing the reference in
                                            // the finally block lets Fresco release or reuse the
                                            // underlying bitmap.
                                            view.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));


                                        } else {//显示图标加载出的gif
                                            // Any other image type, such as an animated one, is
                                            // loaded a second time by Glide from the same URI,
                                            // independently of the Fresco reference that is closed
                                            // right after.
                                            Glide.with(view.getContext())
                                                    .load(resUri).into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                    if (resource instanceof GifDrawable) {
                                                        GifDrawable gifDrawable = (GifDrawable)resource;
                                                        view.setImageDrawable(resource);
                                                        // A GifDrawable does not animate until it is
                                                        // started, so start is called after it is attached
                                                        // to the view.
                                                        gifDrawable.start();
                                                    } else {
                                                        view.setImageDrawable(resource);
                                                    }
                                                }
                                            });
                                        }
                                    } finally {
                                        imageReference.close();
                                    }
                                }
                            }

                            @Override
                            public void onFailureImpl(DataSource dataSource) {
                            }
                        }, UiThreadImmediateExecutorService.getInstance());
                    }
                }
            }
        },0);
    }

}
