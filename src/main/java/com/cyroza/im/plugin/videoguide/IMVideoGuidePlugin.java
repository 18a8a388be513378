package com.cyroza.im.plugin.videoguide;

/**
 * 视频引导功能
 *
 */

public interface IMVideoGuidePlugin {
}
