/*
 * Holds three marker annotations with SOURCE retention, so they are dropped at compile time and
 * cannot be read by reflection.
 */
package com.cyroza.mobile.frame.image.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ImageConstants {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Priority {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageLoader {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleType {
    }
}
