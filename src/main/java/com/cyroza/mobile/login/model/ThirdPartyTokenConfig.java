package com.cyroza.mobile.login.model;

/** A third-party login's token. */
public class ThirdPartyTokenConfig extends ThirdPartyLoginConfig {
    public String token;
}
