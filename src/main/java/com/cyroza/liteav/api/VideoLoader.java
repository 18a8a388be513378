/*
 * Contract for starting a video load from a video identifier and a code.
 */
package com.cyroza.liteav.api;

/**
 * 数据加载接口
 */

public interface VideoLoader {
    void loadVideo(String videoCode, String code);
}
