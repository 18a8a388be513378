package com.cyroza.ecmall.business.login.ui.activity;

/**
 * The bind of a mobile that the login requires (identifyLevel "2" may skip it, "3" may not): the
 * same form as LoginBindPhoneActivity, the login's "isSkip" telling whether leaving counts.
 */
public class LoginForceBindPhoneActivity extends LoginBindPhoneActivity {
}
