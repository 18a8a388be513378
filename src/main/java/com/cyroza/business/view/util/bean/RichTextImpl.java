/*
 * Common contract for clickable rich-text items: type code, id, display name, scheme.
 */
package com.cyroza.business.view.util.bean;

public interface RichTextImpl {
    int richType();
    String getID();
    String getName();
    String getScheme();
}
