package com.cyroza.ecmall.zhibobus.liveroom.app;

/**
 * isProduction picks the base URL and the TCApplication debug flag. isLogEnabled sets VLog2.
 */
public interface Environment2{

    boolean isProduction();

    boolean isDebugMode();

    default boolean isLogEnabled() {
        return isDebugMode();
    }

}
