package com.cyroza.mobile.widget.view.simplifyspan.senum;

/**
 * 特殊的文本转变类型
 */

public enum SpecialConvertModeEnum {

    /**
     * 只替换第一个
     */
    ONLY_FIRST,
    /**
     * 替换所有
     */
    ALL,
    /**
     * 只替换最后一个
     */
    ONLY_LAST,


}
