package com.cyroza.ecmall.business.login.ui.activity;

import android.os.Bundle;

import com.cyroza.ecmall.business.login.util.LoginUrls;

/** Finding a forgotten password: the server's page for it in the login web page. */
public class RetrievePasswordStep2Activity extends GomeLoginWapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("activityHtmlUrl", LoginUrls.FIND_PASSWORD_PAGE_URL);
        super.onCreate(savedInstanceState);
    }
}
