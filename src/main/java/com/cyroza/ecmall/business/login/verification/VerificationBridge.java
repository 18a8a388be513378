package com.cyroza.ecmall.business.login.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.login.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.Serializable;

/**
 * Opens the login's verification code screen by its scheme host, with what the failed login
 * answered (JumpParams); its result comes back to the caller under requestCode. jumpWithCode
 * opens the phone input screen instead.
 */
public class VerificationBridge {

    /** What the verification screen shows and checks: the fail code, tips, code length and time. */
    public static class JumpParams implements Serializable {
        public String fromCode;
        public String tips;
        public String messageDes;
        public int codeCount;
        public int leftTime;
        public String msgAlertContent;
        public String phone;
    }

    public static void jumpToVerification(Activity activity, Bundle bundle, String from, int typeId,
                                          int requestCode, JumpParams params) {
        jump(activity, bundle, from, typeId, requestCode, params);
    }

    public static void jump(Context context, Bundle bundle, String from, int typeId, int requestCode,
                            JumpParams params) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.login_verification_code);
        if (intent == null) {
            ToastUtils.showText("暂不支持，请升级后使用此功能!");
            return;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("from", from);
        intent.putExtra("EXTRA_TYPE_ID", typeId);
        intent.putExtra("EXTRA_JUMP_PARAMS", params);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /** The phone input screen after a checked code (its flow typeId and the tip to show). */
    public static void jumpWithCode(Context context, Bundle bundle, String from, String code, String tip,
                                    int typeId, int requestCode, JumpParams params) {
        VerificationLauncher.launchWithCode(context, bundle, from, code, typeId, tip, requestCode);
    }
}
