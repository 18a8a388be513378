/*
 * Opens the list of supported banks, awaiting a result when it can.
 */
package com.cyroza.ecmall.business.bridge.currency;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.scheme.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * 功  能：打开支持银行的列表
 */
public class BankListBridge {


    public static void openBankList(Context context, String prePageName,int requestCode) {
        Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.currency_forget_bank_list);
        // No intent can be built for this screen, so the user is told to upgrade instead.
        if (intent == null) {
            ToastUtils.showText("暂不支持，请升级后使用此功能!");
            return;
        }

        intent.putExtra(AnalysisKeys.prePageNameKey, prePageName);

        // From a non-Activity context the screen is started without a result and the requestCode
        // is ignored.
        if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

}
