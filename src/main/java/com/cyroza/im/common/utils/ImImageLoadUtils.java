/*
 * Enum singleton that builds two loaders, one for remote and one for local images, with the same
 * loading and error placeholders; display goes through the remote loader only.
 */
package com.cyroza.im.common.utils;

import android.widget.ImageView;

import com.cyroza.im.common.utils.image.IImageLoader;
import com.cyroza.im.common.utils.image.ImImageLoader;
import com.cyroza.mim.R;

/**
 * IM模块中图片加载工具
 */

public enum ImImageLoadUtils implements IImageLoader
{
    INSTANCE;

    private int loadingResId = R.drawable.plus_gome_progress_icon;//加载中显示的图片

    private int errorResId = R.drawable.plus_gome_progress_icon;//加载失败显示的图片

    private ImImageLoader remoteImageLoader;

    private ImImageLoader localImageLoader;

    private ImImageLoadUtils()
    {
        // The two builders differ only in the localImage flag.
        remoteImageLoader = new ImImageLoader.Builder().localImage(false).loadingImageResId(loadingResId)
                .errorImageResId(errorResId).build();

        localImageLoader = new ImImageLoader.Builder().localImage(true).loadingImageResId(loadingResId)
                .errorImageResId(errorResId).build();
    }

    /**
     * 加载远程图片
     * @param imageView
     * @param url
     */
    @Override
    public void display(ImageView imageView,String url){
        remoteImageLoader.display(imageView,url);
    }
}
