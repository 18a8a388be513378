/*
 * Holds the settings for one compression: target size, bitmap config, output format and quality,
 * where to write the output, the source bitmap or file path, and two flags. The nested Builder
 * collects these through chained setters. Setters that take objects ignore null, so earlier values
 * and defaults survive. builder(Context) attaches the context and copies every Builder field into
 * a new CompressBuilder.
 */
package com.cyroza.mediaPicker.compress;

import android.content.Context;
import android.graphics.Bitmap;

public class CompressBuilder {
    private Context context;
    private float width;
    private float height;
    /**
     * The constructor overwrites these initial values with the Builder's, so the effective
     * defaults are the ones declared in Builder.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int bitmapQuality = 80;
    private String destinationDirectoryPath;
    private String fileNamePrefix;
    private String fileName;

    private Bitmap preCompressBitmap;
    private String preCompressFilePath;

    private boolean isAllowEmpty;
    private boolean isReSize;

    /**
     * Copies every Builder field, including ones still at their Builder defaults, so an unset
     * value arrives as 0, null or the Builder's default.
     */
    public CompressBuilder(Builder builder) {
        this.context = builder.context;
        this.width = builder.width;
        this.height = builder.height;
        this.bitmapConfig = builder.bitmapConfig;
        this.compressFormat = builder.compressFormat;
        this.bitmapQuality = builder.bitmapQuality;
        this.destinationDirectoryPath = builder.destinationDirectoryPath;
        this.fileNamePrefix = builder.fileNamePrefix;
        this.fileName = builder.fileName;
        this.preCompressBitmap = builder.preCompressBitmap;
        this.preCompressFilePath = builder.preCompressFilePath;
        this.isAllowEmpty = builder.isAllowEmpty;
        this.isReSize = builder.isReSize;
    }

    public static class Builder {
        private Context context;
        /**
         * Width and height stay 0 unless set, and no setter rejects negative or zero sizes.
         */
        private float width;
        private float height;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        /**
         * Kept as given, because setBitmapQuality does not clamp or check any range.
         */
        private int bitmapQuality = 80;

        private String destinationDirectoryPath;
        private String fileNamePrefix;
        private String fileName;

        private Bitmap preCompressBitmap;
        private String preCompressFilePath;

        private boolean isAllowEmpty;
        /**
         * Resizing is on unless setIfReSize(false) is called, unlike the outer field's false
         * default.
         */
        private boolean isReSize = true;

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setBitmapConfig(Bitmap.Config bitmapConfig) {
            // A null argument leaves the current value in place, so null cannot clear a default or
            // an earlier setting.
            if (bitmapConfig != null) {
                this.bitmapConfig = bitmapConfig;
            }
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            if (compressFormat != null) {
                this.compressFormat = compressFormat;
            }
            return this;
        }

        public Builder setBitmapQuality(int bitmapQuality) {
            this.bitmapQuality = bitmapQuality;
            return this;
        }

        public Builder setDestinationDirectoryPath(String destinationDirectoryPath) {
            if (destinationDirectoryPath != null) {
                this.destinationDirectoryPath = destinationDirectoryPath;
            }
            return this;
        }

        public Builder setFileNamePrefix(String fileNamePrefix) {
            if (fileNamePrefix != null) {
                this.fileNamePrefix = fileNamePrefix;
            }
            return this;
        }

        public Builder setFileName(String fileName) {
            if (fileName != null) {
                this.fileName = fileName;
            }
            return this;
        }

        /**
         * The bitmap and file path are stored independently and neither setter clears the other,
         * so both can end up set.
         */
        public Builder setPreCompressBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                this.preCompressBitmap = bitmap;
            }
            return this;
        }

        public Builder setPreCompressFilePath(String filePath) {
            if (filePath != null) {
                this.preCompressFilePath = filePath;
            }
            return this;
        }

        public Builder setAllowEmpty(boolean isAllowEmpty) {
            this.isAllowEmpty = isAllowEmpty;
            return this;
        }

        public Builder setIfReSize(boolean isReSize) {
            this.isReSize = isReSize;
            return this;
        }

        /**
         * Stores the context and returns a new CompressBuilder. Calling it again gives another
         * instance from the same Builder state.
         */
        public CompressBuilder builder(Context context) {
            this.context = context;
            return new CompressBuilder(this);
        }
    }
}
