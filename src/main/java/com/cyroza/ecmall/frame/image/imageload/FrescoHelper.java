package com.cyroza.ecmall.frame.image.imageload;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.i;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.b.k;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.f;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import com.cyroza.ecmall.frame.image.NetworkUtils;

public class FrescoHelper {
    private static ImagePipelineConfig imagePipeline;
    private static ArrayList memoryTrimmables;
    private static boolean cacheCheckEnabled = false;

    public static ArrayList getMemoryTrimmables() {
        return memoryTrimmables;
    }

    public static ImagePipelineConfig getImagePipeline(Context context, OkHttpClient okHttpClient) {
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
                    final double suggestedTrimRatio = trimType.a();
                    if (MemoryTrimType.OnCloseToDalvikHeapLimit.a() == suggestedTrimRatio
                            || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.a() == suggestedTrimRatio
                            || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.a() == suggestedTrimRatio) {
                        Log.e("TrimMemory", ">>>>> fresco cleanMemoryCaches");
                        Fresco.c().a();
                    }
                }
            });
            // Pass the memory trimmable registry to your builder before instantiating it
            config.setMemoryTrimmableRegistry(memoryTrimmableRegistry);

            imagePipeline = config.a();
        }

        return imagePipeline;
    }

    private static void configurePipeline(Context context, ImagePipelineConfig.Builder config) {
        DiskCacheConfig cacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("gome_plus_cache")
                .a(40 * 1024 * 1024)
                .a();

        config
                .a(new MemoryCacheParamsSupplier((ActivityManager) context.getApplicationContext().getSystemService("activity")))
                .b(new k())
                .a(cacheConfig)
                .a(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .a(new f());
    }

    private static void setRequestListeners(ImagePipelineConfig.Builder config) {
        config.setRequestListeners(i.a(new RequestListener[]{
        }));
    }

    private static ImageRequestBuilder applyRequestOptions(ImageRequestBuilder requestBuilder,
                                                           Priority priority,
                                                           ResizeOptions size) {
        requestBuilder
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .b(true);
        if (priority != null) {
            requestBuilder.setRequestPriority(priority);
        }
        if (size != null) {
            requestBuilder.setResizeOptions(size);
        }
        return requestBuilder;
    }

    private static ImageRequest buildRequest(String url, Priority priority, ResizeOptions size) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        return applyRequestOptions(builder, priority, size).o();
    }

    private static ImageRequest buildResourceRequest(int resourceId) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithResourceId(resourceId);
        return applyRequestOptions(builder, null, null).o();
    }

    private static PipelineDraweeControllerBuilder createControllerBuilder(Context context, SimpleDraweeView imageView) {
        return Fresco.a()
                .b(false)
                .setOldController(imageView.getController())
                .c(true)
                .a(false);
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
        builder.b(buildResourceRequest(resourceId));
        imageView.setController(builder.i());
    }

    public static void loadImage(Context context,
                                 SimpleDraweeView imageView,
                                 String url,
                                 String thumbnailUrl,
                                 Priority priority,
                                 ResizeOptions size,
                                 boolean forceLoad) {
        loadImageWithListener(context, imageView, url, thumbnailUrl, priority, size, forceLoad, null);
    }

    public static void loadImageWithListener(Context context,
                                             SimpleDraweeView imageView,//控件
                                             String url,//主url
                                             String thumbnailUrl,//缩略图url
                                             Priority priority,//优先级
                                             ResizeOptions size,//缩放
                                             boolean forceLoad,
                                             com.facebook.drawee.controller.c listener) {//回调
        // 断网时只加载已缓存的图片
        if (!forceLoad && cacheCheckEnabled) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                url = TextUtils.isEmpty(url) ? "" : url;
                Uri uri = Uri.parse(url);
                boolean inMemory = Fresco.c().a(uri);
                DataSource<Boolean> inDisk = Fresco.c().isInDiskCache(uri);
                boolean isExistDisk = inDisk != null && inDisk.c() && inDisk.d();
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

        ImageRequest thumbnailRequest = null;
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            thumbnailRequest = buildRequest(thumbnailUrl, priority, finalSize);
        }
        ImageRequest request = null;
        if (!TextUtils.isEmpty(url)) {
            request = buildRequest(url, priority, finalSize);
        }

        PipelineDraweeControllerBuilder builder = createControllerBuilder(context, imageView);
        if (thumbnailRequest != null) {
            builder.c(thumbnailRequest);
        }
        if (request != null) {
            builder.b(request);
        }
        if (listener != null) {
            builder.a(listener);
        }

        imageView.setController(builder.i());
    }

    public static void loadImageWithSize(Context context,
                                         SimpleDraweeView imageView,
                                         String url,
                                         ResizeOptions size,
                                         com.facebook.drawee.controller.c listener) {
        // 断网时只加载已缓存的图片
        if (cacheCheckEnabled) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                url = TextUtils.isEmpty(url) ? "" : url;
                Uri uri = Uri.parse(url);
                boolean inMemory = Fresco.c().a(uri);
                DataSource<Boolean> inDisk = Fresco.c().isInDiskCache(uri);
                boolean isExistDisk = inDisk != null && inDisk.c() && inDisk.d();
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
            builder.b(request);
        }
        if (listener != null) {
            builder.a(listener);
        }

        imageView.setController(builder.i());
    }

    public static void setCacheCheckEnabled(boolean cacheCheckEnabled) {
        FrescoHelper.cacheCheckEnabled = cacheCheckEnabled;
    }
}
