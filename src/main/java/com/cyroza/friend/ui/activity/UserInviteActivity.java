/*
 * Handles an incoming link whose query holds userId and invateType. Type 3 opens the user's page
 * and closes. Type 1 closes at once without a userId and opens the page if the user is already
 * logged in. Otherwise it starts login, carrying an invite code read from the invite parameter.
 * onActivityResult opens the page after a successful login and closes the screen either way.
 * goPersonalInfo opens the account screen for the current user and the routed home page for anyone
 * else.
 */
package com.cyroza.friend.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.mygome.jump.LoginNavigator;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.friend.R;
import com.mx.fendarel.Router;
import com.mx.telrozo.common.view.ui.GBaseActivity;

public class UserInviteActivity extends GBaseActivity {
    private static final int REQUEST_LOGIN = 1;
    /**
     * Set from the link in onCreate and read later by goPersonalInfo, including after login
     * returns.
     */
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        userId = uri.getQueryParameter("userId");
        String inviteType = uri.getQueryParameter("invateType");

        if ("3".equalsIgnoreCase(inviteType)) {//查看用户主页
            goPersonalInfo();
            finish();
        } else if ("1".equalsIgnoreCase(inviteType)) {//邀请用户
            if (TextUtils.isEmpty(userId)) {
                finish();
                return;
            }
            if (CommonConfig.isLoggedIn()) {
                Toast.makeText(this, "您已经是悦选用户", Toast.LENGTH_SHORT).show();
                goPersonalInfo();
                finish();
                return;
            }
            String invite = uri.getQueryParameter("invite");
            String inviteCode = "";
            if (!TextUtils.isEmpty(invite)) {
                try {
                    // The invite parameter is decoded from Base64, read as UTF-8 JSON, and its "c"
                    // field taken as the code. Any failure leaves the code empty, and login still
                    // starts.
                    byte[] decodeAmain = Base64.decode(invite, Base64.NO_WRAP);
                    String getjson = new String(decodeAmain, "utf-8");
                    JSONObject obj = JSON.parseObject(getjson);
                    inviteCode = (String) obj.get("c");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The activity stays open here and finishes in onActivityResult once the REQUEST_LOGIN
            // result comes back.
            LoginNavigator.loginWithReferralCode(this, REQUEST_LOGIN, inviteCode);
        }
    }

    private void goPersonalInfo() {
        // When userId matches the logged-in user's id, the account screen opens instead of the
        // public home page.
        if (userId != null && userId.equals(CommonConfig.getUserId())) {
            Intent intent = SchemeIntentHelper.createViewIntentLegacy(this, R.string.mygome_MyAccountActivity);
            startActivity(intent);
        } else {
            long id;
            try {
                // A null or non-numeric userId throws NumberFormatException, and the method
                // returns without navigating; for example, "123" routes with 123L.
                id = Long.parseLong(userId);
            } catch (NumberFormatException e) {
                return;
            }
            Router.getDefault()
                    .newRoute()
                    .from(this)
                    .uri("user/userHomePagerOpen")
                    .appendParameter("userId", id)
                    .buildAndRoute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            //如果登录成功，取个人信息，跳转到个人中心
            if (resultCode == Activity.RESULT_OK
                    || resultCode == 1) {
                Toast.makeText(this, "恭喜您已经成为悦选会员", Toast.LENGTH_SHORT).show();
                goPersonalInfo();
            }
            // The screen closes once the login request returns, whether or not login succeeded.
            finish();
        }
    }
}
