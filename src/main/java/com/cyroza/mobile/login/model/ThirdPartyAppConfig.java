package com.cyroza.mobile.login.model;

/** A third-party login's app id and secret. */
public class ThirdPartyAppConfig extends ThirdPartyLoginConfig {
    public String appId;
    public String appSecret;
}
