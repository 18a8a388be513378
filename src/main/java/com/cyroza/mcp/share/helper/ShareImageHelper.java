/*
 * Prepares the image carried by a share parameter before it reaches a platform. getShareImage
 * pulls the ShareImage out of whichever parameter subtype holds one. Large in-memory or resource
 * bitmaps are written to the builder's image cache directory. Network images are downloaded into
 * that directory before a caller's continuation runs. Thumbnails are produced as white-backed,
 * scaled, size-capped byte arrays, either on the calling thread or through a ThumbImageTask. The
 * builder supplies the cache path and downloader, and the optional result callback receives
 * loading, loaded and error events tagged with the channel name.
 */
package com.cyroza.mcp.share.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.cyroza.mcp.share.R;
import com.cyroza.mcp.share.ShareBuilder;
import com.cyroza.mcp.share.ShareResultCallBack;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.exception.ImageDisposeException;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.params.BaseShareParam;
import com.cyroza.mcp.share.params.ShareImage;
import com.cyroza.mcp.share.params.ShareParamAudio;
import com.cyroza.mcp.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamMiniProgram;
import com.cyroza.mcp.share.params.ShareParamText;
import com.cyroza.mcp.share.params.ShareParamVideo;
import com.cyroza.mcp.share.params.ShareParamWebPage;
import com.cyroza.mcp.share.utils.BitmapUtil;
import com.cyroza.mcp.share.utils.ShareLog;

import java.io.File;

/**
 * 处理分享图片参数的工具类
 */
public class ShareImageHelper {

    public static final String TAG = "ShareImageHelper";

    /**
     * Holds the application context, so the helper never keeps a caller's Activity referenced.
     */
    private Context mContext;
    private String mChannelName;
    /**
     * Optional; every use is null-checked, so events are silently dropped until it is set.
     */
    private ShareResultCallBack mShareResultCallBack;
    private ShareBuilder mShareBuilder;

    /** 最大缩略图限制 - 32*1024：32K */
    private static final int THUMB_MAX_SIZE = 32 * 1024;
    /** 默认缩略图尺寸，像素 */
    private static final int THUMB_RESOLUTION_SIZE = 150;

    /** bitmap存储阈值 - 128 * 1024：128K */
    private static final int BITMAP_SAVE_THRESHOLD = 128 * 1024;

    /** 图片压缩最大 inSampleSize 值 */
    public static final int IN_SAMPLE_MAX_SIZE = 4;

    public ShareImageHelper(Context context, ShareBuilder builder, String channelName) {
        this.mContext = context.getApplicationContext();
        this.mChannelName = channelName;
        this.mShareBuilder = builder;
    }

    public void setShareResultCallBack(ShareResultCallBack shareResultCallBack) {
        this.mShareResultCallBack = shareResultCallBack;
    }

    /**
     * Resolves the image from the parameter first; parameters without an image, such as text,
     * yield null.
     */
    public ShareImage saveBitmapToExternalIfNeed(BaseShareParam param) {
        return saveBitmapToExternalIfNeed(getShareImage(param));
    }

    /**
     * 存储分享图片
     */
    private ShareImage saveBitmapToExternalIfNeed(ShareImage image) {
        if (null == image) {
            return null;
        }
        // Saving needs both a bitmap over the threshold and a non-empty cache path. If either is
        // missing, the image is returned untouched.
        if (image.isBitmapImage()) {
            if (image.getBitmap().getByteCount() > BITMAP_SAVE_THRESHOLD
                    && checkImageCachePath()) {
                File cacheFile = BitmapUtil.saveBitmapToExternal(image.getBitmap(),
                        mShareBuilder.getImageCachePath());
                // The save can return null or a file that was not created; the image then keeps no
                // local file.
                if (cacheFile != null && cacheFile.exists()) {
                    image.setLocalFile(cacheFile);
                }
            }
        } else if (image.isResImage()) {
            // The resource is decoded only to measure and save it. The decoded copy is recycled
            // once its file exists.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), image.getResId());
            if (bitmap.getByteCount() > BITMAP_SAVE_THRESHOLD
                    && checkImageCachePath()) {
                File cacheFile = BitmapUtil.saveBitmapToExternal(bitmap,
                        mShareBuilder.getImageCachePath());
                if (cacheFile != null && cacheFile.exists()) {
                    image.setLocalFile(cacheFile);
                    bitmap.recycle();
                }
            }
        }
        return image;
    }

    /**
     * 异步绘制缩略图byte[] 默认（约32k，长宽：150 * 150 px）
     */
    public void buildThumbData(ShareImage shareImage, ThumbImageTask.TaskFinishListener finishListener) {
        // Default thumbnail: capped at 32K and fitted within 150x150 with aspect ratio kept,
        // because dstSizeFix is false.
        buildThumbData(shareImage, THUMB_MAX_SIZE, THUMB_RESOLUTION_SIZE, THUMB_RESOLUTION_SIZE,
                false, finishListener);
    }

    /**
     * 异步绘制缩略图byte[]
     */
    public void buildThumbData(ShareImage shareImage,
                               int maxSize, int widthMax, int heightMax, boolean dstSizeFix,
                               ThumbImageTask.TaskFinishListener finishListener) {
        // ThumbImageTask posts both callbacks to the main looper. onStart therefore raises
        // onLoadind on the UI thread, and onFinish raises onloaded before forwarding the bytes.
        ThumbImageTask thumbTask = new ThumbImageTask(mContext, shareImage, maxSize,
                widthMax, heightMax, dstSizeFix, new ThumbImageTask.TaskListener() {
            @Override
            public void onStart() {
                if (null != mShareResultCallBack) {
                    mShareResultCallBack.onLoadind(mChannelName);
                }
            }

            @Override
            public void onFinish(byte[] thums) {
                if (null != mShareResultCallBack) {
                    mShareResultCallBack.onloaded(mChannelName);
                }
                finishListener.onFinish(thums);
            }
        });
        // Each call starts a fresh thread; a task is never reused.
        thumbTask.start();
    }

    /**
     * 绘制缩略图 （约32k，长宽：150 * 150 px）
     */
    public byte[] buildThumbData(ShareImage shareImage) {
        // Runs entirely on the calling thread, including any URL decode for network images.
        return buildThumbData(shareImage, THUMB_MAX_SIZE, THUMB_RESOLUTION_SIZE,
                THUMB_RESOLUTION_SIZE, false);
    }

    /**
     * 绘制缩略图
     *
     * @return bytes
     */
    private byte[] buildThumbData(ShareImage shareImage,
                                  int maxSize, int widthMax, int heightMax, boolean isFix) {
        // Returns an empty array rather than null, so callers can pass the result on directly.
        if (null == shareImage) {
            return new byte[0];
        }

        Bitmap bmp;
        boolean needRecycle = true;
        // Source precedence is network URL, local file, resource, in-memory bitmap. Anything else
        // falls back to the bundled default drawable.
        if (shareImage.isNetImage()) {
            bmp = BitmapUtil.decodeUrl(shareImage.getNetImageUrl());
        } else if (shareImage.isLocalImage()) {
            bmp = BitmapUtil.decodeFile(shareImage.getLocalPath(),
                    widthMax, heightMax, IN_SAMPLE_MAX_SIZE);
        } else if (shareImage.isResImage()) {
            bmp = BitmapFactory.decodeResource(mContext.getResources(),
                    shareImage.getResId());
        } else if (shareImage.isBitmapImage()) {
            // The bitmap belongs to the caller, so it is never recycled here.
            bmp = shareImage.getBitmap();
            needRecycle = false;
        } else {
            bmp = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.share_default);
        }
        // A failed decode or an already recycled bitmap gives empty bytes instead of an exception.
        if (null == bmp || bmp.isRecycled()) {
            return new byte[0];
        }

        byte[] bytes;
        // The picture is copied onto a white ARGB_8888 canvas so transparent areas become white.
        // After that the decoded source can be recycled.
        Bitmap bmpNew = changeColor(bmp);
        if (needRecycle) {
            bmp.recycle();
        }
        Bitmap sbmp;
        // Local files were already sampled down during decoding, so they skip the second scaling
        // pass.
        if (shareImage.isLocalImage()) {
            sbmp = bmpNew;
        } else {
            // Keeps the aspect ratio by dividing both sides by getScale's factor. For example, if
            // it returns 4.0, a 600x300 bitmap becomes 150x75.
            if (!isFix) {
                int rawWidth = bmpNew.getWidth();
                int rawHeight = bmpNew.getHeight();
                double sw = BitmapUtil.getScale(widthMax, heightMax,
                        rawWidth, rawHeight, IN_SAMPLE_MAX_SIZE);
                widthMax = (int) (rawWidth / sw);
                heightMax = (int) (rawHeight / sw);
            }
            // When isFix is true, the bitmap is stretched to exactly widthMax by heightMax,
            // whatever its original shape.
            sbmp = Bitmap.createScaledBitmap(bmpNew, widthMax, heightMax, true);
            if (needRecycle) {
                // createScaledBitmap may return the same instance when the size is unchanged.
                // Recycling it then would destroy the bitmap about to be compressed.
                if (sbmp != bmpNew) {
                    bmpNew.recycle();
                }
            }
        }
        // Compression is bounded by maxSize; a null result is normalised to an empty array.
        bytes = BitmapUtil.bmpToByteArray(sbmp, maxSize, true);
        return bytes == null ? new byte[0] : bytes;
    }

    public void downloadImageIfNeed(BaseShareParam param, Runnable runnable)
            throws ShareException {
        // A replacement id of -1 disables the resource fallback used when a download fails.
        downloadImageIfNeed(getShareImage(param), runnable, -1);
    }

    public void downloadImageIfNeed(BaseShareParam param, Runnable runnable, int replaceShareResId)
            throws ShareException {
        downloadImageIfNeed(getShareImage(param), runnable, replaceShareResId);
    }

    public void downloadImageIfNeed(ShareImage image, Runnable runnable)
            throws ShareException {
        downloadImageIfNeed(image, runnable, -1);
    }

    /**
     * 下载图片
     *
     * @param runnable 下载回调
     */
    private void downloadImageIfNeed(final ShareImage image,
                                     final Runnable runnable,
                                     final int replaceShareResId)
            throws ShareException {
        // Images that are not from the network need no download, so the continuation runs
        // immediately on the calling thread.
        if (null == image || !image.isNetImage()) {
            runnable.run();
        } else if (!checkImageCachePath()) {
            if(mShareResultCallBack != null){
                mShareResultCallBack.onError(mChannelName ,new ImageDisposeException(mContext.getString(R.string.share_sdk_compress_image_failed))
                );
            }
        } else {
            if (null != mShareResultCallBack) {
                mShareResultCallBack.onLoadind(mChannelName);
            }
            // The runnable runs from the downloader's listener, on whatever thread the downloader
            // uses.
            mShareBuilder.getImageDownloader().downloadFile(image.getNetImageUrl(),
                    mShareBuilder.getImageCachePath(), new ImageDownLoader.DownloadFileListener() {

                @Override
                public void onSuccess(File file, String url) {
                    // The image is pointed at the downloaded file before the continuation runs, so
                    // later steps read it as a local image.
                    image.setLocalFile(file);
                    if (null != mShareResultCallBack) {
                        mShareResultCallBack.onloaded(mChannelName);
                    }
                    runnable.run();
                }

                @Override
                public void onFailed(String error) {
                    if (null != mShareResultCallBack) {
                        mShareResultCallBack.onloaded(mChannelName);
                    }
                    // A positive fallback resource id turns the image into a resource image and
                    // the share continues. Otherwise the downloader's message is appended to the
                    // error and the runnable is not run.
                    if (replaceShareResId > 0) {
                        image.setResId(replaceShareResId);
                        runnable.run();
                    } else {
                        if(mShareResultCallBack != null){
                            mShareResultCallBack.onError(mChannelName,new ImageDisposeException(mContext.getString(R.string.share_sdk_compress_image_failed)+":"+error));
                        }
                    }
                }
            });
        }
    }


    /**
     * 检查图片缓存路径是否可用
     */
    private boolean checkImageCachePath() {
        // Only checks that a path is configured; it does not test whether the directory is
        // writable.
        if (TextUtils.isEmpty(mShareBuilder.getImageCachePath())) {
            ShareLog.e(TAG, "存储设备不可用");
            return false;
        }
        return true;
    }

    /**
     * 返回各平台分享中包含的图片对象
     *
     * @param baseShareParam baseShareParam
     * @return image
     */
    protected ShareImage getShareImage(BaseShareParam baseShareParam) {
        // Text shares and unrecognised parameter subtypes both yield null. Image shares use their
        // image; web page, audio, video and mini-program shares use their thumbnail.
        ShareImage image = null;
        if (baseShareParam == null
                || baseShareParam instanceof ShareParamText) {
            return image;
        }
        if (baseShareParam instanceof ShareParamImage) {
            image = ((ShareParamImage) baseShareParam).getImage();
        } else if (baseShareParam instanceof ShareParamWebPage) {
            image = ((ShareParamWebPage) baseShareParam).getThumb();
        } else if (baseShareParam instanceof ShareParamAudio) {
            image = ((ShareParamAudio) baseShareParam).getThumb();
        } else if (baseShareParam instanceof ShareParamVideo) {
            image = ((ShareParamVideo) baseShareParam).getThumb();
        } else if (baseShareParam instanceof ShareParamMiniProgram) {
            image = ((ShareParamMiniProgram) baseShareParam).getThumb();
        }
        return image;
    }

    /**
     * 设置bitmap背景颜色为白色
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        // The result has the same size as the input, and the input is left untouched. The caller
        // owns both bitmaps.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
