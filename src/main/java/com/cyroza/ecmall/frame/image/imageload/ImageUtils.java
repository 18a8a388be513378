/*
 * Instance-side front for image loading. A lazily created singleton keeps the application context
 * and passes it with every load to ImageHelper. The loadImage overloads fill in default image 0
 * and animation on before reaching one of ImageHelper's two loadImage forms. loadBitmap wraps the
 * caller's listener in a pipeline subscriber that hands over a copied bitmap. The static
 * trimMemory clears Fresco's memory caches according to a level, and the nested interfaces are the
 * callbacks that loaders and the load adapters report to.
 */
package com.cyroza.ecmall.frame.image.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.ImageHelper;

/**
 * 图片加载
 */
public class ImageUtils {

    /**
     * Taken from whichever context first creates the instance, so an Activity passed in is not
     * held by the singleton.
     */
    private Context appContext;
    /**
     * Set on the first getInstance call; later calls return it and ignore their context argument.
     */
    private static ImageUtils instance;
    private ColorDrawable placeholder;

    private ImageUtils(Context context) {
        appContext = context.getApplicationContext();
        placeholder = new ColorDrawable(Color.TRANSPARENT);
    }

    public static ImageUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtils(context);
        }
        return instance;
    }

    /**
     * 显示图片
     *
     * @param imageUrl    图片地址
     * @param imageView   接收图片控件
     */
    public void loadImage(String imageUrl, SimpleDraweeView imageView) {
        loadImage(imageUrl, imageView, 0, true);
    }

    /**
     * 显示图片
     *
     * @param imageUrl    图片地址
     * @param imageView   接收图片控件
     * @param defaultImage 默认图片
     */
    public void loadImage(String imageUrl, SimpleDraweeView imageView, int defaultImage) {
        loadImage(imageUrl, imageView, defaultImage, true);
    }



    /**
     * 显示图片
     *
     * @param imageUrl    图片地址
     * @param imageView   接收图片控件
     * @param defaultImage 默认图片
     * @param isShowAnim  是否显示动画
     */
    public void loadImage(String imageUrl, SimpleDraweeView imageView, int defaultImage, boolean isShowAnim) {
        ImageHelper.loadImage(appContext, imageUrl, imageView, defaultImage, isShowAnim);
    }

    /**
     * 加载固定大小图片
     * @param imageUrl
     * @param imageView
     * @param width
     * @param height
     */
    public void loadImage(String imageUrl, SimpleDraweeView imageView, int width, int height) {
        // Passes default image 0 and animation on; ImageHelper sends the size only when both width
        // and height are positive, so 300 by 0 loads unsized.
        loadImage(imageUrl, imageView, 0, width, height, true);
    }

    /**
     * 加载固定大小图片
     * @param imageUrl
     * @param imageView
     * @param width
     * @param height
     * @param defaultImage
     * @param isShowAnim
     */
    public void loadImage(String imageUrl, SimpleDraweeView imageView, int defaultImage, int width, int height, boolean isShowAnim) {
        ImageHelper.loadImage(appContext, imageUrl, imageView, defaultImage, width, height, isShowAnim);
    }

    /**
     * The subscriber built here turns pipeline results into OnBitmapLoadListener calls; with an
     * empty URL ImageHelper returns early and neither method fires.
     */
    public void loadBitmap(final String imageUrl,  final OnBitmapLoadListener listener){
        ImageHelper.loadBitmap(appContext, imageUrl, new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
            @Override
            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                // With no listener there is nothing to notify, so the failure is dropped.
                if (listener == null) {
                    return;
                }
                Throwable throwable = null;
                // The cause is read only from a non-null data source; otherwise the listener
                // receives a null throwable.
                if (dataSource != null) {
                    throwable = dataSource.getFailureCause();
                }
                listener.onBitmapLoadFailurel(throwable);
            }

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener == null) {
                    return;
                }
                Bitmap resultBitmap = null;
                // A null bitmap, a recycled source, or a failed or recycled copy ends here with
                // neither listener method called.
                if (bitmap!=null) {
                    if (bitmap.isRecycled()) {
                        return;
                    }
                    // The pipeline's bitmap stays tied to its closeable reference and must not be
                    // used after this callback returns, so the listener receives a copy with the
                    // same config and mutability.
                    resultBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                    if (resultBitmap!=null) {
                        if (resultBitmap.isRecycled()) {
                            return;
                        }
                        listener.onBitmapLoadSuccess(resultBitmap);
                    }
                }
            }

        });
    }

    /**
     *  根据传入的级别处理图片内存缓存
     *
     *  0: 直接处理
     *  1: agressiveClearMemory = true 时处理
     *  2: switchFlag = true 时处理
     */
    public static void trimMemory(int level , boolean agressiveClearMemory,boolean switchFlag){
        // For example, level 2 with switchFlag false leaves the caches alone, and any level other
        // than 0, 1 or 2 does nothing.
        switch (level) {
            case 0:
                // clearMemoryCaches empties Fresco's in-memory bitmap and encoded caches; disk
                // caches are left as they are.
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
                break;
            case 1:
                if (agressiveClearMemory) {
                    com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
                }
                break;
            case 2:
                if (switchFlag) {
                    com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Success receives the copy made in loadBitmap, and failure receives the data source's cause,
     * which may be null.
     */
    public interface OnBitmapLoadListener {
        void onBitmapLoadSuccess(Bitmap bitmap);
        void onBitmapLoadFailurel(Throwable throwable);
    }

    /**
     * Called with true or false by ImageLoadAdapterOne and ImageLoadAdapterTwo.
     */
    public interface OnImageLoadListener{
        void onImageLoad(boolean success);
    }


}
