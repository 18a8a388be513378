/*
 * Plain data holder for one label's text and its styling, with public fields and no logic.
 */
package com.cyroza.mobile.widget.view.textview;

/**
 * 标签的文字及样式
 */
public class LabelItem {
	public String text;
	public String textColor;
	/** 标签背景颜色 */
	public String backgroundColor;
	/** 标签背景图片 */
	public int backgroundRes;
}
