/*
 * Handles a scanned group or circle QR link. Once the user is logged in, it reads a Base64 group
 * id and a Base64 millisecond timestamp from the URI query, then either opens the group or falls
 * back to the group info screen. A login round trip comes first when needed, and onActivityResult
 * resumes the same flow. Each route through handleUri and queryGroupInfo that opens another screen
 * also finishes this one.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.chatroom.ChatRoomLauncher;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import java.io.UnsupportedEncodingException;

/**
 * 处理二维码
 */

public class QRCodeHandleActivity extends GBaseActivity {

    /**
     * Request code for the login screen, checked in onActivityResult.
     */
    private static final int LOGIN_CODE = 101;
    //一周的时间戳为7*24*60*60*1000=604800000
    private static final long PAST_TIME = 604800000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CommonConfig.isLoggedIn()) {
            handleUri();
        } else {
            if (LoginUtils.getLoginManagerInterface() != null) {
                // Without a login, the URI is handled only after the login result returns.
                LoginUtils.getLoginManagerInterface().startLoginForResult(this, null, LOGIN_CODE);
            }
        }
    }

    private void handleUri() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // The groupId parameter holds Base64 text. Bad Base64 leaves groupUrl null, which
            // later leads to the fallback screen.
            String encodeUrl = uri.getQueryParameter("groupId");
            String groupUrl = null;
            if (!TextUtils.isEmpty(encodeUrl)) {
                try {
                    byte[] bytes = Base64.decode(encodeUrl, Base64.NO_WRAP);
                    groupUrl = new String(bytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // sign holds a Base64 decimal millisecond time. Any decode or parse failure leaves 0,
            // and a zero timestamp counts as expired.
            String sign = uri.getQueryParameter("sign");
            long timeStamp = 0;
            if (!TextUtils.isEmpty(sign)) {
                try {
                    byte[] signBytes = Base64.decode(sign, Base64.NO_WRAP);
                    timeStamp = Long.parseLong(new String(signBytes, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
            boolean timeout = checkTimeStampInvalid(timeStamp);

            // Group and circle paths are handled the same way; a path matching neither runs no
            // branch.
            if (getString(R.string.scheme_app_group_code).equals(uri.getPath())) {

                // An expired link or a missing id goes to the group info screen without arguments.
                if (timeout || TextUtils.isEmpty(groupUrl)) {
                    GroupInfoActivity.jumpGroupInfoActivity(this);
                    finish();
                } else {
                    queryGroupInfo(groupUrl);
                }
            } else if (getString(R.string.scheme_app_circle_code).equals(uri.getPath())) {

                if (timeout || TextUtils.isEmpty(groupUrl)) {
                    GroupInfoActivity.jumpGroupInfoActivity(this);
                    finish();
                } else {
                    queryGroupInfo(groupUrl);
                }
            }
        }
    }

    /**
     * 判断时间戳是否超过七天
     *
     * @param timeStamp 时间戳
     * @return true:超过七天  false:未超七天
     */
    private boolean checkTimeStampInvalid(long timeStamp) {
        // Example: a stamp eight days old gives 691200000, which is at least PAST_TIME, so the
        // result is true. A stamp in the future gives a negative difference and false.
        long now = System.currentTimeMillis();
        return (now - timeStamp) >= PAST_TIME;
    }

    /**
     * Loads the group from the network. memberType 1 opens the group info screen for bean.groupId
     * and any other value opens the group chat room. A null body, an error or a failure uses the
     * argument-less fallback.
     */
    private void queryGroupInfo(final String groupId) {
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new ResultSubscriber<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody bean) {
                if (bean != null) {
                    if (bean.memberType == 1) {
                        GroupInfoActivity.jumpGrouInfoActivity(QRCodeHandleActivity.this, bean.groupId, 1);
                        finish();
                    } else {
                        ChatRoomLauncher.openGroupChatRoom(QRCodeHandleActivity.this, 2, groupId);
                        finish();
                    }
                } else {
                    GroupInfoActivity.jumpGroupInfoActivity(QRCodeHandleActivity.this);
                    finish();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                GroupInfoActivity.jumpGroupInfoActivity(QRCodeHandleActivity.this);
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                GroupInfoActivity.jumpGroupInfoActivity(QRCodeHandleActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for any other request code just closes the screen. The login result resumes
        // handleUri only if the user is now logged in.
        if (requestCode != LOGIN_CODE) {//处理登录后的逻辑
            finish();
        } else {
            if (CommonConfig.isLoggedIn()) {
                handleUri();
            } else {
                finish();
            }
        }
    }
}
