package com.cyroza.common.image;

import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.facebook.drawee.view.SimpleDraweeView;

/** A picture for a drawee view: the address it is loaded from, made by builder().setUrl(url).build(). */
public class Drawee {
    private String url;
    private ImageWidth imageWidth;
    private AspectRatio aspectRatio;

    public static Builder builder() {
        return new Builder();
    }

    /** Shows the picture in the view (none for a null drawee). */
    public static void bindSrc(SimpleDraweeView view, Drawee drawee) {
        if (drawee != null && drawee.imageWidth != null) {
            // The image server's copy at that width and ratio, as GomeDrawee asks for it.
            view.setImageURI(ImageUrlBuilder.buildUrl(view.getContext(), drawee.url, drawee.imageWidth, drawee.aspectRatio, null));
            return;
        }
        view.setImageURI(drawee == null ? null : drawee.url);
    }

    public static class Builder {
        private final Drawee drawee = new Drawee();

        public Builder setUrl(String url) {
            drawee.url = url;
            return this;
        }

        public Builder setImageWidth(ImageWidth imageWidth) {
            drawee.imageWidth = imageWidth;
            return this;
        }

        public Builder setAspectRatio(AspectRatio aspectRatio) {
            drawee.aspectRatio = aspectRatio;
            return this;
        }

        public Drawee build() {
            return drawee;
        }
    }
}
