package com.cyroza.im.customerservice.chat.bean.extra.message;

/**
 * <p/>
 * 卡片按钮
 */
public class CardButtonMessage {

    /**
     * hideType, clickType and clickOtherHide all use 1 to hide the card; other values keep it.
     */
    public int hideType;//卡片是否隐藏  1表示隐藏
    public int clickType;//是否在点击该按钮后触发 card隐藏  1 表示隐藏
    public int clickOtherHide;// 点击其它按钮之后，是否隐藏卡片  1表示隐藏
    public int buttonType;//按钮类型  1表示文字按钮，2表示确定，4表示取消
    public String name;//按钮内容
    public String value;//value
    public int opertype;//后续动作   0-没有  1-走关键字,2-点击蹿上屏
    public String operval;//后续动作的值
    public String url;// URL

    /**
     * The after* fields describe the button after it toggles, using the same codes as buttonType
     * and opertype.
     */
    public int afterButtonType;//按钮切换样式类型 1表示文字按钮，2表示确定，4表示取消
    public String afterName;//切换名称
    public String afterUrl;//按钮切换url
    public String aftervalue;//按钮切换value
    public int afterOpertype;//切换后续动作  0-没有  1-走关键字,
    public String afterOperval;//  2-点击蹿上屏
    public String skillid;//技能组id
}
