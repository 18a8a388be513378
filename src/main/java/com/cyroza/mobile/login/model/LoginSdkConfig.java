package com.cyroza.mobile.login.model;

/**
 * The login module's configuration that the host app hands to LoginManager.Builder.loginConfig:
 * the login keys (an empty one falls back to GSecret's), the login page's look (colours as hex
 * text or resource ids, 0 for none) and its switches.
 */
public class LoginSdkConfig {
    public String loginKey;
    public String loginDesKey;
    public String loginPrivateKey;
    public String findPasswordKey;
    public String fastLoginAesKey;
    public String fastLoginMd5Key;
    public String newRegisterAesKey;
    public String newRegisterMd5Key;
    public boolean extraFlag;
    private String rsaKeyName;
    private String pageTitle;
    private String pageSubtitle;
    private String contextValue;
    private String pageColorHex;
    private String primaryButtonNormalColor;
    private String primaryButtonPressedColor;
    private String primaryButtonDisabledColor;
    private String checkBoxUncheckedAsset;
    private String checkBoxCheckedAsset;
    private String secondaryButtonNormalColor;
    private String secondaryButtonPressedColor;
    private String secondaryButtonDisabledColor;
    private String primaryTextNormalColor;
    private String primaryTextPressedColor;
    private String primaryTextDisabledColor;
    private String secondaryTextNormalColor;
    private String secondaryTextPressedColor;
    private String secondaryTextDisabledColor;
    private String appKey;
    private String configText;
    private int pageColorRes;
    private int primaryButtonNormalRes;
    private int primaryButtonPressedRes;
    private int primaryButtonDisabledRes;
    private int checkBoxUncheckedRes;
    private int checkBoxCheckedRes;
    private int secondaryButtonNormalRes;
    private int secondaryButtonPressedRes;
    private int secondaryButtonDisabledRes;
    private int primaryTextNormalRes;
    private int primaryTextPressedRes;
    private int primaryTextDisabledRes;
    private int secondaryTextNormalRes;
    private int secondaryTextPressedRes;
    private int secondaryTextDisabledRes;
    private int configValue;
    private int theme;
    private float floatValue;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private boolean flagD;
    private boolean flagE;
    private boolean flagF;

    public String getRsaKeyName() {
        return rsaKeyName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPageSubtitle() {
        return pageSubtitle;
    }

    public String getContextValue() {
        return contextValue;
    }

    public String getPageColorHex() {
        return pageColorHex;
    }

    public String getPrimaryButtonNormalColor() {
        return primaryButtonNormalColor;
    }

    public String getPrimaryButtonPressedColor() {
        return primaryButtonPressedColor;
    }

    public String getPrimaryButtonDisabledColor() {
        return primaryButtonDisabledColor;
    }

    public String getCheckBoxUncheckedAsset() {
        return checkBoxUncheckedAsset;
    }

    public String getCheckBoxCheckedAsset() {
        return checkBoxCheckedAsset;
    }

    public String getSecondaryButtonNormalColor() {
        return secondaryButtonNormalColor;
    }

    public String getSecondaryButtonPressedColor() {
        return secondaryButtonPressedColor;
    }

    public String getSecondaryButtonDisabledColor() {
        return secondaryButtonDisabledColor;
    }

    public String getPrimaryTextNormalColor() {
        return primaryTextNormalColor;
    }

    public String getPrimaryTextPressedColor() {
        return primaryTextPressedColor;
    }

    public String getPrimaryTextDisabledColor() {
        return primaryTextDisabledColor;
    }

    public String getSecondaryTextNormalColor() {
        return secondaryTextNormalColor;
    }

    public String getSecondaryTextPressedColor() {
        return secondaryTextPressedColor;
    }

    public String getSecondaryTextDisabledColor() {
        return secondaryTextDisabledColor;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getConfigText() {
        return configText;
    }

    public int getPageColorRes() {
        return pageColorRes;
    }

    public int getPrimaryButtonNormalRes() {
        return primaryButtonNormalRes;
    }

    public int getPrimaryButtonPressedRes() {
        return primaryButtonPressedRes;
    }

    public int getPrimaryButtonDisabledRes() {
        return primaryButtonDisabledRes;
    }

    public int getCheckBoxUncheckedRes() {
        return checkBoxUncheckedRes;
    }

    public int getCheckBoxCheckedRes() {
        return checkBoxCheckedRes;
    }

    public int getSecondaryButtonNormalRes() {
        return secondaryButtonNormalRes;
    }

    public int getSecondaryButtonPressedRes() {
        return secondaryButtonPressedRes;
    }

    public int getSecondaryButtonDisabledRes() {
        return secondaryButtonDisabledRes;
    }

    public int getPrimaryTextNormalRes() {
        return primaryTextNormalRes;
    }

    public int getPrimaryTextPressedRes() {
        return primaryTextPressedRes;
    }

    public int getPrimaryTextDisabledRes() {
        return primaryTextDisabledRes;
    }

    public int getSecondaryTextNormalRes() {
        return secondaryTextNormalRes;
    }

    public int getSecondaryTextPressedRes() {
        return secondaryTextPressedRes;
    }

    public int getSecondaryTextDisabledRes() {
        return secondaryTextDisabledRes;
    }

    public int getConfigValue() {
        return configValue;
    }

    public int getTheme() {
        return theme;
    }

    public float getFloatValue() {
        return floatValue;
    }

    public boolean isFlagA() {
        return flagA;
    }

    public boolean isFlagB() {
        return flagB;
    }

    public boolean isFlagC() {
        return flagC;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public boolean isFlagE() {
        return flagE;
    }

    public boolean isFlagF() {
        return flagF;
    }
}
