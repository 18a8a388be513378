package com.cyroza.mobile.login.model;

/** One entry of the third-party login settings handed to LoginManager.Builder.thirdPartyLoginConfig. */
public abstract class ThirdPartyLoginConfig {
}
