/*
 * Run mode codes passed as strings, with tests for the poster and text/puzzle modes. Codes are
 * compared as whole strings, so "051" means text mode and never matches the "05" puzzle mode.
 */
package com.cyroza.mcp.share.constants;

/**
 * 分享模式
 */
public class ShareMode {

    /**单纯为了向后兼容*/
    public static final String DEFAULT = "01";

    /** 不弹出分享界面但是不传入模板参数，只执行分享动作 */
    public static final String ONLY = "00";

    /** 传入run_model为02的模板参数，弹出分享界面，选中用户点击分享的为微信小程序分享 */
    public static final String POSTERS_WC = "02";

    /** 传入run_model为03的模板参数，弹出分享界面，选中用户点击分享的为海报生成 */
    public static final String POSTERS_COMMON = "03";

    /** 传入run_model为05的模板参数，校验是否存在文本模式，存在则分享文本，不存在则拼图   */
    public static final String BB_PUZZLE = "05";

    /** 传入run_model为051的参数，表示文本模式  */
    public static final String BB_TEXT = "051";

    /**
     * True only for "02" or "03"; DEFAULT, ONLY and the two puzzle codes are not poster modes.
     */
    public static final boolean isPosterMode(String mode){
        return POSTERS_COMMON.equalsIgnoreCase(mode)||POSTERS_WC.equalsIgnoreCase(mode);
    }

    public static final boolean isBBPuzzleMode(String mode){
        return BB_PUZZLE.equalsIgnoreCase(mode);
    }

    public static final boolean isBBTextMode(String mode){
        return BB_TEXT.equalsIgnoreCase(mode);
    }



}
