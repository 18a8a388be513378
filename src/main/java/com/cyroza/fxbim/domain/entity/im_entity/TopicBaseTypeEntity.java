/*
 * Defines type tags for topic content: the String constants name element kinds, and the int
 * constants identify list item kinds.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

public class TopicBaseTypeEntity {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_ITEM = "item";
    public static final String TYPE_SHOP = "shop";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_CONTENT = "content";
    public static final String TYPE_MSHOP = "mshop";
    /**
     * The five list constants share the same upper 16 bits and differ only in the low bits, 1 to
     * 5, so each is distinct. Their declared order differs from their numeric order.
     */
    public static final int TYPE_LIST_LABEL = 65538;// 0x00010002
    public static final int TYPE_LIST_USER = 65537;// 0x00010001
    public static final int TYPE_LIST_TEXT = 65541;// 0x00010005
    public static final int TYPE_LIST_MULTIPLE_IMAGE = 65539;// 0x00010003
    public static final int TYPE_LIST_MULTIPLE_STATUS = 65540;// 0x00010004
}
