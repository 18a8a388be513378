/*
 * Contract for the coin account features: account info, the task list, sign-in status and the
 * sign-in action, the exchange list and an exchange. Each call reports through a typed
 * ResultCallback instead of a return value, and destroy lets an implementation release what it
 * holds once its caller is done.
 */
package com.cyroza.business.view.model;

import com.cyroza.business.view.bean.ExchangeListReq;
import com.cyroza.business.view.bean.ExchangeListRes;
import com.cyroza.business.view.bean.ExchangeReq;
import com.cyroza.business.view.bean.ExchangeRes;
import com.cyroza.business.view.bean.SignInfoRes;
import com.cyroza.business.view.bean.TigerCoinInfoRes;
import com.cyroza.business.view.bean.WorkListRes;
import com.cyroza.business.view.service.ResultCallback;

public interface BVTigerCoinModel {


    void queryUserAccountInfo(ResultCallback<TigerCoinInfoRes.DataBean> callback);

    void loadTaskList(ResultCallback<WorkListRes> callback);

    void getSignInfo(ResultCallback<SignInfoRes.DataBean> callback);

    void doSignIn(ResultCallback<SignInfoRes.DataBean> callback);

    void loadExchangeList(ExchangeListReq req, ResultCallback<ExchangeListRes> callback);

    void exchange(ExchangeReq req, ResultCallback<ExchangeRes> callback);

    void destroy();

}
