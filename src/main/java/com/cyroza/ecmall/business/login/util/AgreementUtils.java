package com.cyroza.ecmall.business.login.util;

import android.app.Activity;
import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.business.login.bean.MyGomeQuickAccountBean;

/** Opens an agreement that a login or register form lists, in the app's web page. */
public class AgreementUtils {

    public static void openAgreement(Activity activity, MyGomeQuickAccountBean bean) {
        if (activity == null || bean == null || TextUtils.isEmpty(bean.url)) {
            return;
        }
        HybridNavigator.openWapSales(activity, bean.url);
    }

    /**
     * The store login's agreement line as a whole: its agreements are its tags, each opened by
     * openAgreementDetail; the line names no page of its own, so nothing opens.
     */
    public static void openAgreement(Activity activity) {
    }

    public static void openAgreementDetail(Activity activity, MyGomeQuickAccountBean bean) {
        openAgreement(activity, bean);
    }

    public static void showAgreement(Activity activity, MyGomeQuickAccountBean bean) {
        openAgreement(activity, bean);
    }
}
