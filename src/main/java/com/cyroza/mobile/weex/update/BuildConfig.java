package com.cyroza.mobile.weex.update;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cyroza.mobile.weex.update";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "staff";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "unspecified";
}
