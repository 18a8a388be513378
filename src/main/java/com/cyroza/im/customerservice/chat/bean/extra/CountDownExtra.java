package com.cyroza.im.customerservice.chat.bean.extra;

public class CountDownExtra extends CardExtra {
    public static final String COUNTDOWN_TAG = "#countDownDuration#";
    /**
     * 打开倒计时
     */
    public static final int COUNTDOWN_OPEN = 1;
    /**
     * 关闭倒计时
     */
    public static final int COUNTDOWN_CLOSE = 0;

    /*    countDownStatus	Integer	倒计时状态，0-结束，1-开始
        countDownDuration	Integer	倒计时时长，单位秒（countDownStatus为1的时候生效）
        countDownDesc	string	动态文案（countDownStatus为1的时候生效）*/
    public int countDownStatus;
    /**
     * Defaults to 0 if absent, and is only meaningful while countDownStatus equals COUNTDOWN_OPEN.
     */
    public int countDownDuration;
    public String countDownDesc;
}
