/*
 * Holds the settings for loading one image into a SimpleDraweeView and applies them through
 * data-binding adapters for android:src. A Builder fills either a fresh instance or a clone, and
 * build() rejects an image size together with an image width, and a URL together with a non-zero
 * resource id. When bound, adaptSrcToDrawee loads the resource image if one was set. Otherwise it
 * derives the final URL from the size, or from width and aspect ratio, and hands it to
 * ImageLoader2 with the thumbnail, priority, resize options and force flag.
 */
package cn.com.cyroza.dalmevan.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.mobile.frame.util.Preconditions;

public class GomeDrawee implements Cloneable {


    /**
     * Stays -1 until the builder sets it, and hasImageSize records that it was set.
     */
    @Deprecated
    private int imageSize = -1;
    private boolean hasImageSize = false;
    private boolean forceDisplay = false;
    private Priority priority;
    /**
     * Zero until set; the adapter branches on hasResourceId, while build() checks this value.
     */
    private int resourceId = 0;
    private boolean hasResourceId = false;
    private String url;
    private boolean isOnLineSpecialUrl = false;
    private String thumbnailUrl;
    private ResizeOptions resizeOptions;
    private AspectRatio aspectRatio;
    private ImageWidth imageWidth;

    public GomeDrawee() {
    }

    /**
     * Copies this drawee; the resize options are copied into a new instance.
     */
    @Override
    public GomeDrawee clone() {
        GomeDrawee drawee = new GomeDrawee();
        drawee.imageSize = imageSize;
        drawee.hasImageSize = hasImageSize;
        drawee.forceDisplay = forceDisplay;
        drawee.priority = priority;
        drawee.resourceId = resourceId;
        drawee.hasResourceId = hasResourceId;
        drawee.url = url;
        drawee.thumbnailUrl = thumbnailUrl;
        // Priority, aspect ratio and image width objects are shared by reference between the
        // original and the copy.
        drawee.aspectRatio = aspectRatio;
        drawee.imageWidth = imageWidth;
        drawee.isOnLineSpecialUrl = isOnLineSpecialUrl;
        if (resizeOptions != null) {
            drawee.resizeOptions = new ResizeOptions(resizeOptions.width, resizeOptions.height);
        }
        return drawee;
    }

    /**
     * Data binding picks this overload when the bound value is an int. Views that are not an
     * ImageView are left unchanged.
     */
    @BindingAdapter(value = {"android:src"})
    public static void adaptSrcToRes(View view, int imageResId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageResId);
        }
    }

    /**
     * The precondition check runs before the null return, so a view that is not a SimpleDraweeView
     * throws even when the drawee is null.
     */
    @BindingAdapter(value = {"android:src"})
    public static void adaptSrcToDrawee(View view, GomeDrawee drawee) {
        Preconditions.checkArgument(view instanceof SimpleDraweeView, "ONLY SimpleDraweeView can bind Drawee as src");
        if (drawee == null) {
            return;
        }
        SimpleDraweeView draweeView = SimpleDraweeView.class.cast(view);
        Context context = view.getContext();
        // A resource id takes precedence over every URL-related setting.
        if (drawee.hasResourceId()) {
            ImageLoader2.loadResourceImage(context, draweeView, drawee.getResourceId());
        } else {
            int imageSize = drawee.getImageSize();
            String url = drawee.getUrl();
            // Only these three sizes add a size suffix. A size of 100 falls through to the width
            // check, and because build() forbids a size together with a width, that URL is loaded
            // unchanged.
            if (drawee.hasImageSize && (imageSize == 60 || imageSize == 260 || imageSize == 360)) {
                url = ImageLoader2.appendSizeSuffix(drawee.getUrl(), imageSize);
            } else if (drawee.getImageWidth() != null) {
                // The aspect ratio is only read on this path, together with the width.
                url = ImageUrlBuilder.buildUrl(context, url, drawee.getImageWidth(), drawee.getAspectRatio(), null);
            }
            Log.d("GomeDrawee", "load url: " + url);
            ImageLoader2.loadImageWithFlag(context, draweeView, url, drawee.getThumbnailUrl(), drawee.getPriority(),
                    drawee.getResizeOptions(), drawee.isForceDisplay());
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Works on a copy of the drawee, or on a fresh instance when drawee is null, so the passed
     * instance is not modified.
     */
    public static Builder upon(GomeDrawee drawee) {
        return new Builder(drawee);
    }

    @Deprecated
    public int getImageSize() {
        return imageSize;
    }

    public boolean hasImageSize() {
        return hasImageSize;
    }

    public boolean isForceDisplay() {
        return forceDisplay;
    }

    public Priority getPriority() {
        return priority;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean hasResourceId() {
        return hasResourceId;
    }

    public boolean isOnLineSpecialUrl() {
        return isOnLineSpecialUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public ImageWidth getImageWidth() {
        return imageWidth;
    }

    public static class Builder {
        /**
         * build() returns this same object, so setters called after build() still change the
         * returned drawee.
         */
        private GomeDrawee drawee;

        public Builder() {
            this(null);
        }

        private Builder(GomeDrawee drawee) {
            if (drawee == null) {
                this.drawee = new GomeDrawee();
            } else {
                this.drawee = drawee.clone();
            }
        }

        public GomeDrawee build() {
            // Both checks throw through Preconditions when broken; a null URL or a zero resource
            // id satisfies the second one.
            Preconditions.checkArgument(!drawee.hasImageSize || drawee.imageWidth == null,
                    "Cannot set imageSize and imageWith at the same time");
            Preconditions.checkArgument(drawee.url == null || drawee.resourceId == 0,
                    "Cannot set url and resourceId at the same time");
            return drawee;
        }

        @Deprecated
        public Builder setImageSize(int imageSize) {
            // Marks the size as set for any value, but the adapter only changes the URL for 60,
            // 260 or 360.
            drawee.hasImageSize = true;
            drawee.imageSize = imageSize;
            return this;
        }

        public Builder setForceDisplay(boolean forceDisplay) {
            drawee.forceDisplay = forceDisplay;
            return this;
        }

        public Builder setPriority(Priority priority) {
            drawee.priority = priority;
            return this;
        }

        public Builder setResourceId(@DrawableRes int resourceId) {
            // Setting the flag makes the adapter load this resource instead of any URL.
            drawee.hasResourceId = true;
            drawee.resourceId = resourceId;
            return this;
        }

        public Builder setUrl(String url) {
            drawee.url = url;
            return this;
        }

        public Builder setThumbnailUrl(String thumbnailUrl) {
            drawee.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public Builder setResizeOptions(ResizeOptions resizeOptions) {
            // Stored as given; only clone() makes a separate ResizeOptions.
            drawee.resizeOptions = resizeOptions;
            return this;
        }

        public Builder setAspectRatio(AspectRatio aspectRatio) {
            drawee.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setImageWidth(ImageWidth imageWidth) {
            drawee.imageWidth = imageWidth;
            return this;
        }

        public Builder isOnLineSpecialUrl(boolean isOnLineSpecialUrl) {
            drawee.isOnLineSpecialUrl = isOnLineSpecialUrl;
            return this;
        }
    }
}
