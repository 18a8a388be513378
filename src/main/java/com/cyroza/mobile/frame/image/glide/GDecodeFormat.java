/*
 * Lists two preferred bitmap decode formats; ARGB_8888 serves as the default.
 */
package com.cyroza.mobile.frame.image.glide;

/**
 * 描述：decode格式的枚举
 */
public enum GDecodeFormat {
  PREFER_ARGB_8888,
  PREFER_RGB_565;

  /**
   * The default format.
   */
  public static final GDecodeFormat DEFAULT = PREFER_ARGB_8888;
}
