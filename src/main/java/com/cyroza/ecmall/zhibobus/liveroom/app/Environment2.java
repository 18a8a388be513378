package com.cyroza.ecmall.zhibobus.liveroom.app;

/**
 * isTestEnv picks the base URL and the TCApplication flag. isLogEnabled sets VLog2.
 */
public interface Environment2{

    boolean isTestEnv();

    boolean isLogEnabled();

}
