package com.cyroza.common.image;

import com.facebook.drawee.view.SimpleDraweeView;

/** A picture for a drawee view: the address it is loaded from, made by builder().setUrl(url).build(). */
public class Drawee {
    private String url;

    public static Builder builder() {
        return new Builder();
    }

    /** Shows the picture in the view (none for a null drawee). */
    public static void bindSrc(SimpleDraweeView view, Drawee drawee) {
        view.setImageURI(drawee == null ? null : drawee.url);
    }

    public static class Builder {
        private final Drawee drawee = new Drawee();

        public Builder setUrl(String url) {
            drawee.url = url;
            return this;
        }

        public Drawee build() {
            return drawee;
        }
    }
}
