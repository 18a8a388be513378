/*
 * Source-retained annotation marking the int passed to Builder.currentApp.
 */
package com.cyroza.im.config.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IMAppConfig {
    @Retention(RetentionPolicy.SOURCE)
    public @interface CurrentApp {

    }
}
