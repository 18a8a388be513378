package com.cyroza.ecmall.business.login.util;

/**
 * The login module's keys and third-party app ids, filled by LoginManager.Builder from the host's
 * LoginSdkConfig (or the app's secrets where it gives none).
 */
public class LoginConfig {
    private static final LoginConfig INSTANCE = new LoginConfig();

    public String loginKey;
    public String loginDesKey;
    public String loginPrivateKey;
    public String findPasswordKey;
    public String fastLoginAesKey;
    public String fastLoginMd5Key;
    public String newRegisterAesKey;
    public String newRegisterMd5Key;
    public String aesKey;
    public String md5Key;
    public String encryptKey;
    public String phoneCryptKey;
    public String userNameKey;
    public boolean extraFlag;
    public String appId;
    public String thirdPartyAppId;
    public String thirdPartyAppSecret;
    public String thirdPartyToken;
    public String thirdPartyKey1;
    public String thirdPartyKey2;
    public String thirdPartyKey3;
    public String qqAppId;
    public String qqScope;
    public String wxAppId;
    public String weiboAppKey;
    public String weiboRedirectUrl;
    public String weiboScope;

    public static LoginConfig getInstance() {
        return INSTANCE;
    }
}
