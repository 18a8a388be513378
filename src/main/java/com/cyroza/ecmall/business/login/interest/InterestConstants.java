/*
 * String keys and values passed between screens for the interest list and contact import flows.
 * The fields are static but not final, so code can reassign them at runtime.
 */
package com.cyroza.ecmall.business.login.interest;

public class InterestConstants {
    //用户行为，三种：从个人信息、登录、注册
    public static String interestAfterMineInfo = "interest_after_mineinfo";
    //进入兴趣列表页的来源
    public static String enterInterestFrom = "enter_interest_from";
    /**
     * Value for enterInterestFrom when the interest list is opened after login.
     */
    public static String interestAfterLogin = "interest_after_login";
    /**
     * Value for enterInterestFrom when the interest list is opened after registration.
     */
    public static String interestAfterRegister = "interest_after_register";
    //首次添加手机联系人：导入通讯录进入时带上，添加页据此显示"完成"
    public static String EXTRA_FIRST_ADD_PHONE_CONTACT = "first_add_phone_contact";
    /**
     * Value that goes with EXTRA_FIRST_ADD_PHONE_CONTACT when the screen is opened from contact
     * import.
     */
    public static String FIRST_ADD_PHONE_CONTACT = "first_add_phone_contact_from_import";
    /**
     * Copied from EXTRA_FIRST_ADD_PHONE_CONTACT when the class initialises. Because the fields are
     * not final, reassigning either one later does not change the other.
     */
    public static String INTEREST_KEY = EXTRA_FIRST_ADD_PHONE_CONTACT;
    /**
     * Copies FIRST_ADD_PHONE_CONTACT in the same way; reassigning either one later does not change
     * the other.
     */
    public static String INTEREST_VALUE = FIRST_ADD_PHONE_CONTACT;
}
