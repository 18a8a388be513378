/*
 * Pairs a tag name with an int tagType that selects the kind of tag.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

public class GuessLikeTagBean {
    //tagType  //0：素材标签；1：角标
    public int tagType;
    public String tagName;
}
