package com.cyroza.ecmall.business.login.interest;

/**
 * These fields are not final, so assigning one changes the key everywhere it is read.
 */
public class InterestConstants {
    //用户行为，三种：从个人信息、登录、注册
    public static String interestAfterMineInfo = "interest_after_mineinfo";
    //进入兴趣列表页的来源
    public static String enterInterestFrom = "enter_interest_from";
    public static String interestAfterLogin = "interest_after_login";
    public static String interestAfterRegister = "interest_after_register";
}
