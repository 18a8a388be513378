package com.cyroza.ecmall.business.templet.adapter;

/**
 * The shortcut menu's adapter that templet/factory/ShortcutFactory's holder keeps; nothing in the
 * first commit calls a member of it.
 */
public class ShortcutMenuAdapter {
}
