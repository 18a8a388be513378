/*
 * Loads chat images and custom expressions into ImageView targets through ImImageLoader,
 * preferring an existing local file and otherwise a remote URL. Gif sources skip the rounded shape
 * and use CacheType.ALL; still images use CacheType.RESULT with one of two shared shapes.
 * Original-size views use CacheType.SOURCE. After a custom expression loads from the network,
 * updateExpressionLocalPath downloads and copies it and writes the new path to its record, so
 * later loads find a local file.
 */
package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.im.chat.customexpression.model.CompressedImageBean;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.service.CustomExpressionImageManager;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.common.callback.ResultCallback;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.im.common.utils.image.ImageDownloadTask;
import com.cyroza.mobile.frame.util.FileUtil;

import java.io.File;

public class ImageLoadHelper {
    /**
     * Both shapes share the 6f radius and differ only in the second constructor argument. The
     * message-item flag picks roundCornerShape when true and roundCornerShapeAlt when false.
     */
    private static final ImImageLoader.Shape roundCornerShape = new ImImageLoader.RoundConnerShape(6f, 13);

    private static final ImImageLoader.Shape roundCornerShapeAlt = new ImImageLoader.RoundConnerShape(6f, 14);

    /**
     * 通用加载图片
     */
    public static void displayImage(final ImageView targetView, String localPath, String imageUrl, boolean isMessageItem) {
        ImImageLoader.Shape shape = isMessageItem ? roundCornerShape : roundCornerShapeAlt;

        if (FileUtil.isFileExist(localPath)) {
            if (isGif(localPath)) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.ALL).localImage(true).build().load(targetView, localPath);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.RESULT).shape(shape).localImage(true).build().load(targetView, localPath);
            }

        } else {
            String path = imageUrl;
            // Falls back to localPath only when the URL is empty and a local path was given. For
            // example, a missing local "a.gif" with an empty URL still loads "a.gif", but it goes
            // through the shaped RESULT branch because the gif test below reads imageUrl.
            if ((TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(localPath))) {
                path = localPath;
            }

            // the gif check is made on the remote url only
            if (isGif(imageUrl)) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.ALL).build().load(targetView, path);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.RESULT).shape(shape).build().load(targetView, path);
            }

        }

    }

    /**
     * 加载自定义表情
     */
    public static void displayCustomExpression(final ImageView targetView, String md5, String imageurl, boolean isGifImage) {
        // If the resolved expression file is missing, the load falls back to the network and
        // triggers the database write-back.
        String expressionFilePath = CustomExpressionImageManager.INSTANCE.getExpressionFilePath(md5, imageurl);
        displayImageAndCache(targetView, md5, expressionFilePath, imageurl, isGifImage);
    }

    /**
     * 原图加载，加载成功后回写到数据库
     */
    public static void displayImageAndCache(final ImageView imageView, final String md5, String filePath, final String imageUrl, boolean isGif) {
        // isGif is passed straight to asStaticImage in both branches. Only the network branch
        // registers a callback, and it writes back only when md5 is non-empty, so callers without
        // an md5 get display without caching.
        if (FileUtil.isFileExist(filePath)) {
            new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE).localImage(true).asStaticImage(isGif).build().load(imageView, filePath);
        } else {
            new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE).asStaticImage(isGif).loadStateCallback(new ImImageLoader.LoadStateCallback() {
                @Override
                public void onSuccess() {
                    if (!TextUtils.isEmpty(md5)) {
                        updateExpressionLocalPath(imageView.getContext(), md5, imageUrl);
                    }
                }
            }).build().load(imageView, imageUrl);
        }
    }

    /**
     * originPath may be a local file or an http URL. An existing file loads locally; an empty or
     * non-http value falls back to imageUrl; a value starting with "http" is itself loaded as the
     * remote source. Every branch forces a static image.
     */
    public static void displaySourceImage(final ImageView imageView, final String originPath, final String imageUrl) {
        if (FileUtil.isFileExist(originPath)) {
            new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE).localImage(true).asStaticImage(true).build().load(imageView, originPath);
        } else {
            if (TextUtils.isEmpty(originPath) || !originPath.startsWith("http")) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE).asStaticImage(true).build().load(imageView, imageUrl);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.SOURCE).asStaticImage(true).build().load(imageView, originPath);
            }


        }
    }

    /**
     * 回写filePath到数据库
     */
    public static void updateExpressionLocalPath(final Context context, final String md5, String imageUrl) {
        // Without an md5 there is no expression record to update, so no download starts.
        if (TextUtils.isEmpty(md5)) {
            return;
        }

        // The download is used only if it is an existing, non-empty file and an expression with
        // this md5 is still found. The stored path is that of the copy made by copyOriginalImage,
        // not the download location. onError does nothing, so failures leave the record unchanged.
        new ImageDownloadTask(context, new ResultCallback<File>() {
            @Override
            public void onNext(File file) {
                if (file == null || !file.exists() || file.length() == 0) {
                    return;
                }

                final CustomExpressionEntity entity = CustomExpressionService.INSTANCE.getExpressionByMd5(md5);
                if (entity == null) {
                    return;
                }
                CompressedImageBean mCompressedImageBean = CustomExpressionImageManager.INSTANCE.copyOriginalImage(file.getAbsolutePath());
                if (mCompressedImageBean != null) {
                    entity.setLocalPath(mCompressedImageBean.getFilePath());
                    CustomExpressionService.INSTANCE.updateCustomExpressionInfo(entity);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

        }).execute(imageUrl);
    }

    /**
     * Clamps only the longer side to between 60dp and 240dp (in pixels), then derives the other
     * side from the original aspect ratio; the shorter side is never clamped. At density 2 (min
     * 120px, max 480px), 300x1200 becomes 120x480 and 1000x100 becomes 480x48.
     */
    public static void limitImageSize(Context context, ViewGroup.LayoutParams layoutParams) {
        int limitMaxSize = DensityUtils.dipTopx(context, 240);
        int limitMinSize = DensityUtils.dipTopx(context, 60);

        int originWidth = layoutParams.width;
        int originHeight = layoutParams.height;

        // A zero side gives no usable ratio, so the view becomes a square two thirds of the
        // maximum, 160dp per side. Square sizes take the height branch below, since its test is
        // height >= width.
        if (originWidth == 0 || originHeight == 0) {
            layoutParams.width = layoutParams.height = limitMaxSize * 2 / 3;
            return;
        }

        //高宽比
        boolean widthAlt = layoutParams.height >= layoutParams.width;

        if (widthAlt) {

            //越界计算
            if (layoutParams.height > limitMaxSize) {
                layoutParams.height = limitMaxSize;
            } else if (layoutParams.height < limitMinSize) {
                layoutParams.height = limitMinSize;
            }

            // 按照高宽比例，计算宽度
            layoutParams.width = (int) ((float) layoutParams.height * originWidth / originHeight);
        } else {

            //宽度越界改变
            if (layoutParams.width > limitMaxSize) {
                layoutParams.width = limitMaxSize;
            } else if (layoutParams.width < limitMinSize) {
                layoutParams.width = limitMinSize;
            }

            // 宽度越界后按照宽高比例计算高度
            layoutParams.height = (int) ((float) layoutParams.width * originHeight / originWidth);
        }


        Log.e("insureImageSize", "width=" + layoutParams.width + " height=" + layoutParams.height);
    }

    public static boolean isAnyGif(String originUrl, String remoteUrl) {
        return isGif(originUrl) || isGif(remoteUrl);
    }

    public static boolean isGif(String url) {
        // The suffix test is case-sensitive and applies to the whole string, so "x.GIF" or
        // "x.gif?v=1" count as not gif.
        return !TextUtils.isEmpty(url) && url.endsWith(".gif");
    }

    /**
     * Uses the same local-then-remote selection as displayImage, but passes listener to
     * loadWithSizeListener so the loaded size is reported.
     */
    public static void displayImageWithSizeListener(final String localPath, final String remotePath, final ImageView iconImageView, boolean isMessage, ImImageLoader.LoadPicSizeListener listener) {
        ImImageLoader.Shape shape = isMessage ? roundCornerShape : roundCornerShapeAlt;

        if (FileUtil.isFileExist(localPath)) {
            if (isGif(localPath)) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.ALL).localImage(true).build().loadWithSizeListener(iconImageView, localPath, listener);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.RESULT).shape(shape).localImage(true).build().loadWithSizeListener(iconImageView, localPath, listener);
            }
        } else {
            String path = remotePath;
            if ((TextUtils.isEmpty(remotePath) && !TextUtils.isEmpty(localPath))) {
                path = localPath;
            }

            // the gif check is made on the remote path only
            if (isGif(remotePath)) {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.ALL).build().loadWithSizeListener(iconImageView, path, listener);
            } else {
                new ImImageLoader.Builder().cacheType(ImImageLoader.CacheType.RESULT).shape(shape).build().loadWithSizeListener(iconImageView, path, listener);
            }
        }
    }


}
