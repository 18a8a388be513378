/*
 * Opens the signing screens. openCurrencyActivity passes the previous page name and an optional
 * Bundle whose keys for form data and success or fail notify addresses are defined here.
 * openSignActivity passes the bank card details as individual extras.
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
 * 功  能：签约
 */
public class CurrencySignBridge {

    /**
     * Key names callers use when filling the Bundle for openCurrencyActivity; they are not read in
     * this class.
     */
    public static String formDatasKey = "params_formdatas";            //签约表单数据
    public static String signSuccessNotifyKey = "params_signsuccess_notifyaddress";    //签约成功的回调地址
    public static String signFailNotifyKey = "params_signfail_notifyaddress";        //签约失败的回调地址

    public static void openCurrencyActivity(Context context, Fragment fragment, String prePageName, int requestCode, Bundle data) {
        Intent intent = SchemeIntentHelper.createViewIntentLegacy(context, R.string.mygome_currency);
        intent.putExtra(AnalysisKeys.prePageNameKey, prePageName);
        if (data != null) {
            // Added after prePageName, so a Bundle entry under the same key replaces it.
            intent.putExtras(data);
        }
        // Positive codes prefer the fragment so its onActivityResult gets the result; with neither
        // a fragment nor an Activity context, nothing opens.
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

    public static void openSignActivity(Context context, String cardId, String accountNumberName,
                                        String bankIcon, String cardNoShort, String bankName, int requestCode) {
        // The intent is used without a null check, unlike the bank list and baitiao screens.
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.currency_currencysignactivity);
        intent.putExtra("cardId", cardId);
        intent.putExtra("accountNumberName", accountNumberName);
        // The bank icon travels under the key "bankIcon3", not under the parameter's name.
        intent.putExtra("bankIcon3", bankIcon);
        intent.putExtra("cardNoShort", cardNoShort);
        intent.putExtra("bankName", bankName);
        // With a positive code and a non-Activity context, this method starts nothing.
        if (requestCode > 0) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            context.startActivity(intent);
        }
    }
}
