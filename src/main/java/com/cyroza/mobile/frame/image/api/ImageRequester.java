package com.cyroza.mobile.frame.image.api;

import android.content.Context;
import android.view.View;

import com.cyroza.mobile.frame.image.utils.ImageSize;

/**
 * 图片请求执行类 Glide Impl By @{@link com.cyroza.mobile.frame.image.glide.GlideRequester}
 */
public interface ImageRequester {

    /**
     * Call order: with(Context) first, then a load, then options, then into. In the Glide
     * implementation a load without a prior with fails, and most options set before a load are
     * ignored.
     */
    void init(Context context);

    void trimMemory(Context context, int level);

    void clearMemory(Context context);

    ImageRequester load(String url);

    ImageRequester with(Context context);

    /**
     * resId
     */
    ImageRequester load(int resId);

    ImageRequester load(Object model);

    /**
     * 加载为Bitmap
     */
    ImageRequester asBitmap();

    /**
     * 是否跳过缓存
     * @param skipCache true skip cache
     */
    ImageRequester skipCache(boolean skipCache);

    ImageRequester placeholder(int placeholderId);

    ImageRequester error(int errorId);

    /**
     * width and height are used when both are positive,
     * otherwise the ratio is used.
     */
    ImageRequester size(ImageSize size);

    ImageTarget into(ImageTarget target);

    View into(View target);

    /**
     * glide transform
     */
    ImageRequester transform(Object transform);

    ImageRequester centerCrop();

    ImageRequester circleCrop();

    ImageRequester fitCenter();
}
