/*
 * Static facade for app code: init builds the pipeline config through FrescoHelper and initializes
 * Fresco with it, and has to run before any load, since the loaders reach Fresco.getImagePipeline.
 * Most loaders funnel into FrescoHelper.loadImageWithListener; the legacy path turns a numeric
 * size into a URL suffix, and the ratio path rewrites the URL through ImageUrlBuilder first.
 * trimMemory runs the trimmables collected during init by hand.
 */
package com.cyroza.ecmall.frame.image.imageload;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * For OkHttp3 load image
 */
public class ImageLoader2 {
    public static void init(Application application, OkHttpClient okHttpClient) {
        // getImagePipeline caches its config, so a repeated init hands Fresco the same config
        // object.
        Fresco.initialize(application,
                FrescoHelper.getImagePipeline(application, okHttpClient));
    }

    public static void loadResourceImage(Context context, SimpleDraweeView imageView, int resourceId) {
        FrescoHelper.loadResourceImage(context, imageView, resourceId);
    }

    public static void loadImageWithListener(Context context, SimpleDraweeView imageView, String url, com.facebook.drawee.controller.ControllerListener listener) {
        // Size 0 matches none of the suffix sizes, so the url is used as given.
        loadImageLegacy(context, imageView, url, null, 0, null, null, listener);
    }

    public static void loadImage(Context context, SimpleDraweeView imageView, String url) {
        loadImageInternal(context, imageView, url, null, 0, null, null);
    }

    public static void loadImageWithSize(Context context, SimpleDraweeView imageView, String url, ResizeOptions size, com.facebook.drawee.controller.ControllerListener listener) {
        FrescoHelper.loadImageWithSize(context, imageView, url, size, listener);
    }

    public static void loadImageWithSize(Context context, SimpleDraweeView imageView, String url, ResizeOptions size) {
        loadImageInternal(context, imageView, url, null, 0, null, size);
    }

    @Deprecated
    public static void loadImageBySize(Context context, SimpleDraweeView imageView, String url,
                                       int size) {
        // Only 60, 260 and 360 change anything, by adding a suffix in loadImageLegacy; any other
        // value loads the url unchanged.
        loadImageInternal(context, imageView, url, null, size, null, null);
    }

    public static void loadImageByRatio(Context context, SimpleDraweeView imageView, String url, ImageWidth width, AspectRatio ratio) {
        loadImageForRatio(context, imageView, url, null, null, null, width, ratio);
    }

    @Deprecated
    public static void loadImageWithPriority(Context context, SimpleDraweeView imageView, String url, Priority priority) {
        loadImageInternal(context, imageView, url, null, 0, priority, null);
    }

    private static void loadImageInternal(Context context, SimpleDraweeView imageView, String url,
                                          String thumbnailUrl, int size, Priority priority, ResizeOptions imageSize) {
        loadImageLegacy(context, imageView, url, thumbnailUrl, size, priority, imageSize, null);
    }

    @Deprecated
    private static void loadImageLegacy(Context context, SimpleDraweeView imageView, String url,
                                        String thumbnailUrl, int size, Priority priority, ResizeOptions imageSize,
                                        com.facebook.drawee.controller.ControllerListener listener) {
        // Example: "a.png" with size 260 becomes "a_260.png" before loading.
        if (size == 60 || size == 260 || size == 360) {
            url = FrescoHelper.appendSizeSuffix(url, size);
        }
        // forceLoad is false, so the offline cache gate applies whenever it is enabled.
        FrescoHelper.loadImageWithListener(context, imageView, url, thumbnailUrl, priority, imageSize, false, listener);
    }

    private static void loadImageForRatio(Context context, SimpleDraweeView imageView, String url,
                                          String thumbnailUrl, Priority priority, ResizeOptions imageSize,
                                          ImageWidth width, AspectRatio ratio) {
        // buildUrl can return null (empty url or no host); FrescoHelper then sets no main request
        // on the controller.
        String newUrl = ImageUrlBuilder.buildUrl(context, url, width, ratio, null);

        FrescoHelper.loadImage(context, imageView, newUrl, thumbnailUrl, priority, imageSize, false);
    }

    public static void loadImageForced(Context context, SimpleDraweeView imageView, String url) {
        // forceLoad true skips the offline cache check entirely.
        FrescoHelper.loadImage(context, imageView, url, null, null, null, true);
    }

    /**
     * 设置是否启用缓存判断(默认为false), 来决定是否判断网络为断网状态, 而过滤下载图片时去请求原图的
     *
     * @param cacheCheckEnabled true:启用
     */
    public static void setCacheCheckEnabled(boolean cacheCheckEnabled) {
        FrescoHelper.setCacheCheckEnabled(cacheCheckEnabled);
    }

    public static String appendSizeSuffix(String url, int size) {
        return FrescoHelper.appendSizeSuffix(url, size);
    }

    public static void loadImageWithFlag(Context context, SimpleDraweeView imageView, String url, String thumbnailUrl, Priority priority, ResizeOptions imageSize, boolean forceLoad) {
        FrescoHelper.loadImage(context, imageView, url, thumbnailUrl, priority, imageSize, forceLoad);
    }

    /**
     * 主动调用已注册的MemoryTrimmable的trim方法,释放图片内存
     */
    public static void trimMemory() {
        // Null until init has run, in which case nothing is trimmed.
        final ArrayList memoryTrimmables = FrescoHelper.getMemoryTrimmables();
        if (memoryTrimmables != null) {
            for (MemoryTrimmable trimmable : (ArrayList<MemoryTrimmable>) memoryTrimmables) {
                Log.e("TrimMemory", ">>>>> trim the img memory");
                // This type is one of the three that the FrescoHelper trimmable reacts to, so it
                // clears the pipeline memory caches; the other trimmables in the list respond by
                // their own rules.
                trimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
            }
        }
    }

    public static void checkBuildVersion(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            switch (Build.VERSION.SDK_INT) {
                case 21:
                    break;
                case 22:
                    break;
            }
        }
    }
}
