package com.cyroza.ecmall.business.login.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.cyroza.ecmall.business.login.util.LoginUrls;

/**
 * The login through a channel that the app has no SDK for: the server's login page of that
 * channel (its code and name, the extras that LoginThridView puts, as the page's parameters) in
 * the login web page.
 */
public class ThirdLoginActivity extends GomeLoginWapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = Uri.parse(LoginUrls.THIRD_LOGIN_PAGE_URL).buildUpon()
                .appendQueryParameter("loginCode", getIntent().getStringExtra("quickLoginCode"))
                .appendQueryParameter("loginName", getIntent().getStringExtra("quickLoginName"))
                .build().toString();
        getIntent().putExtra("activityHtmlUrl", url);
        super.onCreate(savedInstanceState);
    }
}
