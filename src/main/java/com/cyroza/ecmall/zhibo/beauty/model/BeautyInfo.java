package com.cyroza.ecmall.zhibo.beauty.model;

import java.io.Serializable;

/**
 * The beauty settings that the streamer chose; MLVBLiveRoom keeps them as JSON between sessions.
 */
public class BeautyInfo implements Serializable {
}
