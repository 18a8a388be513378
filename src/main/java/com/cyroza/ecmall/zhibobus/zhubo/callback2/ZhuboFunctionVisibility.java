package com.cyroza.ecmall.zhibobus.zhubo.callback2;

/**
 * Which optional tools the anchor's "more" panel offers, by the kind of room.
 */
public interface ZhuboFunctionVisibility {
    /** 滤镜 */
    boolean hasFilter();

    /** 小助手 */
    boolean hasAssistant();

    /** 清晰度 */
    boolean hasClarity();

    /** PK 按钮 */
    boolean isPkVisible();

    /** 连麦按钮 */
    boolean isLinkMicVisible();

    /** 翻转摄像头按钮 */
    boolean isCameraVisible();
}
