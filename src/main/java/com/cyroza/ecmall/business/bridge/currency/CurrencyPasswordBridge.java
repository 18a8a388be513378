/*
 * Opens the payment password screen with the previous page name, a from id and an optional Bundle.
 * It exposes the key names callers use for the card and identity values put in that Bundle. It
 * awaits a result only for a positive requestCode.
 */
package com.cyroza.ecmall.business.bridge.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;

/**
 * 功  能：打开密码页面
 */
public class CurrencyPasswordBridge {
    /**
     * Public and not final, so any code can reassign these names; the screen must read the same
     * strings that callers write. This class never reads them itself.
     */
    public static String mfbNameKey = "currency_mfbName";            // 商户
    public static String identityNameKey = "currency_identityName";        // 用户实名
    public static String identityIdKey = "currency_identityID";        // 用户证件号码
    public static String bankCardNoKey = "currency_bankCardNo";        // 银行卡卡号
    public static String phoneNoKey = "currency_phoneNo";            // 手机号
    public static String bankCodeKey = "currency_bankCode";        // 银行代码
    public static String execResultMsgKey = "currency_execResultMsg";    // 执行结果信息
    public static String isFromCashierKey = "currency_isFromCashier";    // 是否来自收银台

    public static void openPasswordActivity(Context context, Fragment fragment, String prePageName, int fromId, int requestCode, Bundle data) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.currency_password_activity);
        intent.putExtra(AnalysisKeys.prePageNameKey, prePageName);
        intent.putExtra("EXTRA_FROM_ID", fromId);
        if (data != null) {
            // Bundle entries are added last, so they replace the fixed extras when the keys match.
            intent.putExtras(data);
        }
        // A result goes to the fragment when one is given, otherwise to an Activity context.
        // Without either, nothing is started.
        if (requestCode > 0) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            context.startActivity(intent);
        }
    }
}
