/*
 * Font mode ids and their scale factors. The large and care sizes share the same 1.2 scale.
 */
package com.cyroza.ecmall.router.fontmode;

public interface FontRouterConstant {

    interface Mode {
        int FONT_STANDARD = 1; // 标准
        int FONT_LARGE = 2;  // 超大
        int FONT_CARE = 3;  // 老人端
    }

    interface Size {
        float FONT_DEFAULT = 1.0f; // 标准
        float FONT_LARGER = 1.2f;  // 超大
        float FONT_CARE = 1.2f;    // 老人端
    }
}
