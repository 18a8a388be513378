package com.cyroza.ecmall.business.bridge.checkstand;

/**
 * The order list pages that CheckstandJumper can open, by page type.
 */
public class PageTypeChecker {

    public boolean isSupported(String pageType) {
        return "1".equals(pageType) || "2".equals(pageType) || "3".equals(pageType);
    }
}
