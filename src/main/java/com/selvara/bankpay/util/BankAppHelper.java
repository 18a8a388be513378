package com.selvara.bankpay.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Whether the app of a bank (by the pay page's bank code) is on the phone: whether an app takes the
 * bank's link scheme. The codes' banks, in the order that the pay page lists their schemes from 04
 * to 01: 04 bocpay, 03 com.icbc.androidclient, 02 cmbmobilebank (its links built by buildCmbPayUrl),
 * 01 paesuperbank (buildPinganPayUrl).
 */
public class BankAppHelper {
    public static boolean isBankAppAvailable(Context context, String bankCode) {
        String scheme = scheme(bankCode);
        return scheme != null && new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://"))
                .resolveActivity(context.getPackageManager()) != null;
    }

    private static String scheme(String bankCode) {
        if (bankCode == null) {
            return null;
        }
        switch (bankCode) {
            case "01":
                return "paesuperbank";
            case "02":
                return "cmbmobilebank";
            case "03":
                return "com.icbc.androidclient";
            case "04":
                return "bocpay";
            default:
                return null;
        }
    }
}
