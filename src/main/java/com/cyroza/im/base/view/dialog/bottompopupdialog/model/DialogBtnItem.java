/*
 * Holds the data for one bottom-dialog button: label, optional color resource, callback, and two
 * layout enums. Every constructor sets numberType, and the shortest one defaults it to GROUP. None
 * of them sets styleType, which DialogBtnAdapter switches on, so the code that assembles the list
 * must call setStyleType on each item before it is shown.
 */
package com.cyroza.im.base.view.dialog.bottompopupdialog.model;

import com.cyroza.im.base.view.dialog.bottompopupdialog.listener.ButtonClickListener;

/**
 * 底部弹框按钮
 */

public class DialogBtnItem {

    private String name;//按钮文字
    /**
     * A value of 0 (the field default) or any non-positive id means the adapter's default text
     * color is used.
     */
    private int textColorResId;// 文字颜色

    /**
     * 按钮样式：上、中、下、单个
     */
    private StyleType styleType;

    /**
     * 按钮数量类型：分组或单个
     */
    private NumberType numberType;

    /**
     * DialogBtnAdapter maps TOP and FULL to a visible gap, MIDDLE and BOTTOM to a visible divider,
     * and each value to its own background drawable.
     */
    public enum StyleType {
        TOP,
        MIDDLE,
        BOTTOM,
        FULL
    }

    public enum NumberType {
        GROUP,
        SINGLE
    }

    private ButtonClickListener btnClickListener;

    /**
     * 分组类型
     */
    public DialogBtnItem(String name, ButtonClickListener btnClickListener) {
        this.name = name;
        this.numberType = NumberType.GROUP;
        this.btnClickListener = btnClickListener;
    }

    /**
     * Like the two-argument constructor but with an explicit NumberType; styleType still stays
     * null.
     */
    public DialogBtnItem(String name, NumberType type, ButtonClickListener btnClickListener) {
        this.name = name;
        this.numberType = type;
        this.btnClickListener = btnClickListener;
    }

    public DialogBtnItem(String name, int textColorResId, NumberType type, ButtonClickListener btnClickListener) {
        this.name = name;
        this.textColorResId = textColorResId;
        this.numberType = type;
        this.btnClickListener = btnClickListener;
    }

    /**
     * This field has package-private access, so classes in the model package can read or write it
     * directly as well as through the accessors.
     */
    boolean isCancelItem;//是否是 取消item

    public boolean isCancelItem() {
        return isCancelItem;
    }

    /**
     * 是否是取消item
     */
    public DialogBtnItem setCancelItem(boolean cancelItem) {
        isCancelItem = cancelItem;
        // Returning this lets the flag be chained onto construction, e.g. new
        // DialogBtnItem("Cancel", l).setCancelItem(true).
        return this;
    }

    public NumberType getNumberType() {
        return numberType;
    }

    public void setNumberType(NumberType numberType) {
        this.numberType = numberType;
    }

    public StyleType getStyleType() {
        return styleType;
    }

    public void setStyleType(StyleType styleType) {
        this.styleType = styleType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTextColorResId() {
        return textColorResId;
    }

    public void setTextColorResId(int textColorResId) {
        this.textColorResId = textColorResId;
    }

    public ButtonClickListener getBtnClickListener() {
        return btnClickListener;
    }

    public void setBtnClickListener(ButtonClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

}
