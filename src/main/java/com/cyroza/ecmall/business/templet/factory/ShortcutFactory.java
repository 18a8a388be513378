/*
 * Holds a nested Holder type carrying one public ShortcutMenuAdapter reference.
 */
package com.cyroza.ecmall.business.templet.factory;

import com.cyroza.ecmall.business.templet.adapter.ShortcutMenuAdapter;

public class ShortcutFactory {
    
    public static class Holder {
        public ShortcutMenuAdapter adapter;
    }
}
