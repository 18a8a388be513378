/*
 * Receives the outcomes of the risk-control SMS flow: a failed code request, a passed or failed
 * verification, or a move to the risk-control page.
 */
package com.cyroza.ecmall.business.login.riskcontrol.listener;

import com.cyroza.ecmall.business.login.bean.UserProfile;

public interface RiskControlCallback {
    void onFetchValidateCodeFailed(String errorMsg);

    void onRiskControlValidated(UserProfile profile, String msg);

    void onRiskControlValidateFailed(UserProfile profile, String errorMsg);

    void toRiskControlPage(String fingerPrint, String userName, String maskMobileTips);
}
