/*
 * Builds one Fresco image-pipeline configuration on an OkHttp client and loads images into
 * SimpleDraweeView instances from URLs or resource ids. getImagePipeline creates the config lazily
 * on the first call, setting up disk and memory caches, RGB_565 decoding, progressive JPEG and a
 * trim registry whose trimmables are kept in a static list that callers can fetch and run. The URL
 * loaders share one path: an optional offline cache gate driven by the static cacheCheckEnabled
 * flag, a resize taken from explicit options or the view's layout params, requests built through
 * applyRequestOptions, and a controller that reuses the view's old controller. The
 * Fresco.getImagePipeline calls work only after Fresco has been initialized with this config.
 */
package com.cyroza.ecmall.frame.image.imageload;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.ImmutableSet;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultEncodedMemoryCacheParamsSupplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import com.cyroza.ecmall.frame.image.NetworkUtils;

public class FrescoHelper {
    /**
     * Cached config; null until the first getImagePipeline call, after which it is returned as is,
     * so the context and client passed on later calls have no effect.
     */
    private static ImagePipelineConfig imagePipeline;
    /**
     * Raw list of every MemoryTrimmable handed to the registry; null until getImagePipeline first
     * runs, so callers see null before then.
     */
    private static ArrayList memoryTrimmables;
    /**
     * When true, non-forced loads give up on images found in neither cache while the network is
     * unavailable; false by default.
     */
    private static boolean cacheCheckEnabled = false;

    /**
     * Returns the live static list itself, so anything added through the registry later also shows
     * up to holders of this reference.
     */
    public static ArrayList getMemoryTrimmables() {
        return memoryTrimmables;
    }

    public static ImagePipelineConfig getImagePipeline(Context context, OkHttpClient okHttpClient) {
        // The null check makes the whole build happen once; later calls skip straight to the
        // return.
        if (imagePipeline == null) {
            // Set up the ImagePipeline with OkHttp
            ImagePipelineConfig.Builder config = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient);
            configurePipeline(context, config);

            setRequestListeners(config);

            /**
             * 在OnCloseToDalvikHeapLimit及系统低内存时清除图片内存缓存
             */
            // Create a memory trimmable registry that keeps every registered trimmable
            memoryTrimmables = new ArrayList();
            // Each registration is appended to memoryTrimmables, so the trimmables that Fresco
            // registers, plus the one below, can later be run directly from outside Fresco.
            MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
                @Override
                public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                    memoryTrimmables.add(trimmable);
                }

                @Override
                public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                }
            };
            // Add your own trimmable to the registry with registerMemoryTrimmable
            memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
                @Override
                public void trim(MemoryTrimType trimType) {
                    final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                    // Trim types are matched by their suggested ratio, not by enum identity, so
                    // any type whose ratio equals one of these three also clears the caches; every
                    // other trim is ignored here.
                    if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                            || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                            || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                        Log.e("TrimMemory", ">>>>> fresco cleanMemoryCaches");
                        // Clears the global pipeline's bitmap and encoded memory caches; the disk
                        // cache is left intact.
                        Fresco.getImagePipeline().clearMemoryCaches();
                    }
                }
            });
            // Pass the memory trimmable registry to your builder before instantiating it
            config.setMemoryTrimmableRegistry(memoryTrimmableRegistry);

            imagePipeline = config.build();
        }

        return imagePipeline;
    }

    private static void configurePipeline(Context context, ImagePipelineConfig.Builder config) {
        // Disk cache under the app cache dir, capped at 40 * 1024 * 1024 = 41,943,040 bytes.
        DiskCacheConfig cacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("gome_plus_cache")
                .setMaxCacheSize(40 * 1024 * 1024)
                .build();

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
        // but drops alpha; downsampling lets ResizeOptions shrink the decode itself for every
        // format.
        config
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier((ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)))
                .setEncodedMemoryCacheParamsSupplier(new DefaultEncodedMemoryCacheParamsSupplier())
                .setMainDiskCacheConfig(cacheConfig)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig());
    }

    private static void setRequestListeners(ImagePipelineConfig.Builder config) {
        // Installs an empty set, so the pipeline gets no request listeners from here.
        config.setRequestListeners(ImmutableSet.of(new RequestListener[]{
        }));
    }

    private static ImageRequestBuilder applyRequestOptions(ImageRequestBuilder requestBuilder,
                                                           Priority priority,
                                                           ResizeOptions size) {
        // FULL_FETCH allows the request to go all the way to the network when the caches miss, and
        // progressive rendering shows partial JPEG scans as they arrive; priority and resize are
        // set only when non-null, so otherwise the builder defaults stay.
        requestBuilder
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(true);
        if (priority != null) {
            requestBuilder.setRequestPriority(priority);
        }
        if (size != null) {
            requestBuilder.setResizeOptions(size);
        }
        return requestBuilder;
    }

    private static ImageRequest buildRequest(String url, Priority priority, ResizeOptions size) {
        // Callers pass only non-empty strings here, so Uri.parse always has text to parse.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        return applyRequestOptions(builder, priority, size).build();
    }

    private static ImageRequest buildResourceRequest(int resourceId) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithResourceId(resourceId);
        // Resource requests get neither a priority nor a resize.
        return applyRequestOptions(builder, null, null).build();
    }

    private static PipelineDraweeControllerBuilder createControllerBuilder(Context context, SimpleDraweeView imageView) {
        // Passing the view's current controller lets Fresco reuse it; failures drop the previous
        // image instead of keeping it, and animated images start on their own.
        return Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(false)
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(true)
                .setRetainImageOnFailure(false);
    }

    public static String appendSizeSuffix(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.endsWith(".jpg")) {
            url = url.substring(0, url.indexOf(".jpg")) + "_" + size + ".jpg";
        } else if (url.endsWith(".png")) {
            url = url.substring(0, url.indexOf(".png")) + "_" + size + ".png";
        }

        return url;
    }

    public static void loadResourceImage(Context context,
                                         SimpleDraweeView imageView,
                                         int resourceId) {
        PipelineDraweeControllerBuilder builder = createControllerBuilder(context, imageView);
        builder.setImageRequest(buildResourceRequest(resourceId));
        imageView.setController(builder.build());
    }

    public static void loadImage(Context context,
                                 SimpleDraweeView imageView,
                                 String url,
                                 String thumbnailUrl,
                                 Priority priority,
                                 ResizeOptions size,
                                 boolean forceLoad) {
        // Same load with no controller listener.
        loadImageWithListener(context, imageView, url, thumbnailUrl, priority, size, forceLoad, null);
    }

    public static void loadImageWithListener(Context context,
                                             SimpleDraweeView imageView,//控件
                                             String url,//主url
                                             String thumbnailUrl,//缩略图url
                                             Priority priority,//优先级
                                             ResizeOptions size,//缩放
                                             boolean forceLoad,
                                             com.facebook.drawee.controller.ControllerListener listener) {//回调
        // 断网时只加载已缓存的图片
        if (!forceLoad && cacheCheckEnabled) {
            // Runs only offline: a null url becomes "" before parsing, and if the image is in
            // neither the bitmap memory cache nor the disk cache the method returns without
            // touching the view, which keeps whatever it showed; isInDiskCacheSync blocks the
            // calling thread on the disk lookup.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                url = TextUtils.isEmpty(url) ? "" : url;
                Uri uri = Uri.parse(url);
                boolean inMemory = Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
                boolean isExistDisk = Fresco.getImagePipeline().isInDiskCacheSync(uri);
                if (!inMemory && !isExistDisk)
                    return;
            }
        }

        // An explicit size wins; otherwise both layout dimensions must be positive, so
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) leave no resize, while params of 300 by 200 give
        // ResizeOptions(300, 200).
        ResizeOptions finalSize = null;
        if (size == null) {
            try {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (params != null) {
                    int w = params.width;
                    int h = params.height;
                    if (w > 0 && h > 0) {
                        finalSize = new ResizeOptions(w, h);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the params is printed and leaves finalSize null, so
                // the load goes on without a resize.
                e.printStackTrace();
            }
        } else {
            finalSize = size;
        }

        // The thumbnail becomes the low-res request shown until the main image arrives, with the
        // same priority and size as the main request.
        ImageRequest thumbnailRequest = null;
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            thumbnailRequest = buildRequest(thumbnailUrl, priority, finalSize);
        }
        ImageRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            request = buildRequest(url, priority, finalSize);
        }

        // A controller is built and set even when both URLs are empty, in which case it carries no
        // image request at all.
        PipelineDraweeControllerBuilder builder = createControllerBuilder(context, imageView);
        if (thumbnailRequest != null) {
            builder.setLowResImageRequest(thumbnailRequest);
        }
        if (request != null) {
            builder.setImageRequest(request);
        }
        if (listener != null) {
            builder.setControllerListener(listener);
        }

        imageView.setController(builder.build());
    }

    /**
     * Same flow as loadImageWithListener but without a thumbnail or priority, and with no
     * forceLoad bypass, so the offline gate applies whenever cacheCheckEnabled is true.
     */
    public static void loadImageWithSize(Context context,
                                         SimpleDraweeView imageView,
                                         String url,
                                         ResizeOptions size,
                                         com.facebook.drawee.controller.ControllerListener listener) {
        // 断网时只加载已缓存的图片
        if (cacheCheckEnabled) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                url = TextUtils.isEmpty(url) ? "" : url;
                Uri uri = Uri.parse(url);
                boolean inMemory = Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
                boolean isExistDisk = Fresco.getImagePipeline().isInDiskCacheSync(uri);
                if (!inMemory && !isExistDisk)
                    return;
            }
        }

        ResizeOptions finalSize = null;
        if (size == null) {
            try {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (params != null) {
                    int w = params.width;
                    int h = params.height;
                    if (w > 0 && h > 0) {
                        finalSize = new ResizeOptions(w, h);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finalSize = size;
        }

        ImageRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            request = buildRequest(url, null, finalSize);
        }

        PipelineDraweeControllerBuilder builder = createControllerBuilder(context, imageView);
        if (request != null) {
            builder.setImageRequest(request);
        }
        if (listener != null) {
            builder.setControllerListener(listener);
        }

        imageView.setController(builder.build());
    }

    /**
     * Static switch that affects every later load in the process, not just one view.
     */
    public static void setCacheCheckEnabled(boolean cacheCheckEnabled) {
        FrescoHelper.cacheCheckEnabled = cacheCheckEnabled;
    }
}
