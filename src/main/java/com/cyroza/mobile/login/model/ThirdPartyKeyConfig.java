package com.cyroza.mobile.login.model;

/** A third-party login's three keys. */
public class ThirdPartyKeyConfig extends ThirdPartyLoginConfig {
    public String key1;
    public String key2;
    public String key3;
}
