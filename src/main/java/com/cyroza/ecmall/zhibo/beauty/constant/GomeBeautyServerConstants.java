package com.cyroza.ecmall.zhibo.beauty.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The types of the beauty materials that the server sends: the green screen, and the types that
 * the panel shows as custom items.
 */
public class GomeBeautyServerConstants {
    /** 绿幕 */
    public static final int TYPE_LVMU = 1;
    /** The custom material types. */
    public static List<Integer> mTypeList = new ArrayList<>();

    static {
        mTypeList.add(TYPE_LVMU);
    }
}
