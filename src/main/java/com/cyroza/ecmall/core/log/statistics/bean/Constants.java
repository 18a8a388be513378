package com.cyroza.ecmall.core.log.statistics.bean;

/**
 * The states a statistics log entry records for the step it describes.
 */
public final class Constants {
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_SUCCEED = 1;

    private Constants() {
    }
}
