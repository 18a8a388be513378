/*
 * Holds the image engine and image settings chosen through its Builder. The constructor copies the
 * builder's fields once, so later changes to the builder do not reach a config already built. Only
 * the engine has a getter in this class.
 */
package com.cyroza.mediaPicker.imageload;

public class ImageEngineConfig {

    private ImageEngine imageEngine;

    private Class entityClass;

    private int failureImage;
    private int placeholderImage;

    public ImageEngineConfig(ImageEngineConfig.Builder builder) {
        this.entityClass = builder.entityClass;
        this.imageEngine = builder.imageEngine;
        this.failureImage = builder.failureImage;
        this.placeholderImage = builder.placeholderImage;
    }

    public ImageEngine getImageEngine() {
        return imageEngine;
    }


    /**
     * Each setter returns the builder so calls can be chained. Anything not set stays null or 0,
     * and build can be called more than once to make separate configs.
     */
    public static class Builder {

        private ImageEngine imageEngine;
        private Class entityClass;
        private int failureImage;
        private int placeholderImage;

        public Builder setImageEngine(ImageEngine imageEngine) {
            this.imageEngine = imageEngine;
            return this;
        }

        public Builder setEntityClass(Class entityClass) {
            this.entityClass = entityClass;
            return this;
        }

        public Builder setFailureImage(int failureImage) {
            this.failureImage = failureImage;
            return this;
        }

        public Builder setPlaceholderImage(int placeholderImage) {
            this.placeholderImage = placeholderImage;
            return this;
        }

        public ImageEngineConfig build() {
            return new ImageEngineConfig(this);
        }
    }
}
