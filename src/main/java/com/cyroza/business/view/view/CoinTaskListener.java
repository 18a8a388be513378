/*
 * Callback contract for a coin task screen: it reports work info, exchange configuration together
 * with a coin count, the sign-in list and sign-in info with an advert flag, exchange success,
 * separate coin and sign-in failures, switch changes and refresh requests.
 */
package com.cyroza.business.view.view;

import com.cyroza.business.view.bean.BVCoinsWorkInfoVO;
import com.cyroza.business.view.bean.CoinsExchangeConfigInfoVO;
import com.cyroza.business.view.bean.ExchangeRes;
import com.cyroza.business.view.bean.SignInfoRes;

import java.util.List;

public interface CoinTaskListener {

    void onWorkInfoLoaded(List<BVCoinsWorkInfoVO> List);

    void onExchangeConfigLoaded(List<CoinsExchangeConfigInfoVO> exchangeConfigList, long myCoinsNums);

    void onSwitchChanged(boolean isChecked);

    void onRefresh();

    void onSignInListLoaded(List<SignInfoRes.DataBean.SignInfoListDTO> mData);

    void onSignInInfoLoaded(SignInfoRes.DataBean data, String isNeedAdvert);

    void onCoinsFailed(String errorMessage);

    void onSignInFailed(String code);

    void onExchangeSuccess(ExchangeRes successData);
}
