/*
 * Holds the settings every share channel reads: a default share image, a folder for cached images
 * and an image downloader. A ShareBuilder is made only through its nested Builder, whose setters
 * write straight into the one instance that build() hands back. getDefaultShareImage4Path turns
 * the default image into something a channel can load by path, writing a drawable into the cache
 * folder the first time and reusing that file afterwards.
 */
package com.cyroza.mcp.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.BitmapUtil;
import com.cyroza.mcp.share.utils.Utils;

import java.io.File;

/**
 * 分享渠道共用的环境：默认分享图、图片缓存目录和图片下载器
 */
public class ShareBuilder {

    private final Context context;
    private String defaultShareImage;
    private String imageCachePath;
    private ImageDownLoader imageDownloader;

    private ShareBuilder(Context context) {
        // Keeps the application context, so a builder that lives long does not hold on to the
        // Activity passed in.
        this.context = context.getApplicationContext();
    }

    /** @return an http(s) url or the name of a drawable */
    public String getDefaultShareImage() {
        return defaultShareImage;
    }

    public String getImageCachePath() {
        return imageCachePath;
    }

    public ImageDownLoader getImageDownloader() {
        return imageDownloader;
    }

    /**
     * The default share image as something a channel can open by path: the url itself, or the
     * drawable saved once into the image cache folder. Null when neither works.
     */
    public String getDefaultShareImage4Path(Resources resources) {
        // A url goes back unchanged, and a null default image gives null.
        if (defaultShareImage == null || defaultShareImage.startsWith("http")) {
            return defaultShareImage;
        }
        // The name is fixed per drawable, so a default image named "icon" is saved once as
        // share_default_icon.png and later calls return that path without decoding again.
        File saved = new File(imageCachePath, "share_default_" + defaultShareImage + ".png");
        if (saved.exists()) {
            return saved.getAbsolutePath();
        }
        int resId = Utils.getResId(context, defaultShareImage, "drawable");
        // A resource id of 0 means no drawable of that name, and the result is null.
        Bitmap bitmap = resId == 0 ? null : BitmapFactory.decodeResource(resources, resId);
        // Without a decoded drawable or a cache folder there is nothing to write, so the result is
        // null.
        if (bitmap == null || imageCachePath == null) {
            return null;
        }
        File file = BitmapUtil.saveBitmapToExternal(bitmap, imageCachePath);
        // saveBitmapToExternal writes under a timestamped name; renaming to the fixed name is what
        // lets the exists() check above find it next time. A failed write or rename gives null.
        return file == null || !file.renameTo(saved) ? null : saved.getAbsolutePath();
    }

    public static class Builder {
        private final ShareBuilder builder;

        public Builder(Context context) {
            builder = new ShareBuilder(context);
        }

        public Builder setDefaultShareImage(String defaultShareImage) {
            builder.defaultShareImage = defaultShareImage;
            return this;
        }

        public Builder setImageCachePath(String imageCachePath) {
            builder.imageCachePath = imageCachePath;
            return this;
        }

        public Builder setImageDownloader(ImageDownLoader imageDownloader) {
            builder.imageDownloader = imageDownloader;
            return this;
        }

        /**
         * Returns the same instance every time, so a setter called after build() still changes the
         * ShareBuilder already handed out.
         */
        public ShareBuilder build() {
            return builder;
        }
    }
}
