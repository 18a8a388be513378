package com.cyroza.im.plugin.redenvelope;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.com.cyroza.dalmevan.imredenvelope.ui.activity.SendRedEnvelopeActivity;
import com.cyroza.ecmall.business.bridge.im.ImRedEnvelopeNavigator;

/**
 * Opens the send screen for the chat's receiver; params is the head count. The screen's result
 * (the paid packet's id and remark) goes back under requestCode.
 */
public class IMRedEnvelopePluginImpl implements IMRedEnvelopePlugin {

    @Override
    public void jump(Context context, Fragment currentFragment, String giveUserId, String giveUserType, String params, int requestCode) {
        Intent intent = new Intent(context, SendRedEnvelopeActivity.class);
        intent.putExtra(PARAMS_GIVEUSERID, giveUserId);
        intent.putExtra(PARAMS_GIVENUSERTYPE, giveUserType);
        intent.putExtra(PARAMS_HEADCOUNT, params);
        ImRedEnvelopeNavigator.startActivityCompat(context, intent, requestCode, currentFragment);
    }
}
