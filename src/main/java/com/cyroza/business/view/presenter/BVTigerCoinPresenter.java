/*
 * Mediates between a CoinTaskListener view and a BVTigerCoinModelImpl: each refresh method asks
 * the model for data and pushes the unpacked result to the view from the callback. The presenter
 * registers itself on the default EventBus when constructed and stays subscribed until
 * unregister() is called. An exchange-item event starts an exchange request; a successful exchange
 * notifies the view and reloads the exchange list, while an exchange-close event asks the view to
 * refresh. The two list refreshes switch the view's switch on before the request and off when data
 * is delivered or the request fails. Coin totals are formatted with grouping separators before
 * they reach the view.
 */
package com.cyroza.business.view.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.business.view.bean.BVCoinsWorkInfoVO;
import com.cyroza.business.view.bean.CoinsExchangeConfigInfoVO;
import com.cyroza.business.view.bean.ExchangeCloseEvent;
import com.cyroza.business.view.bean.ExchangeItemEvent;
import com.cyroza.business.view.bean.ExchangeListReq;
import com.cyroza.business.view.bean.ExchangeListRes;
import com.cyroza.business.view.bean.ExchangeListVO;
import com.cyroza.business.view.bean.ExchangeReq;
import com.cyroza.business.view.bean.ExchangeRes;
import com.cyroza.business.view.bean.SignInfoRes;
import com.cyroza.business.view.bean.TigerCoinInfoRes;
import com.cyroza.business.view.bean.WorkListRes;
import com.cyroza.business.view.service.ResultCallback;
import com.cyroza.business.view.view.CoinTaskListener;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BVTigerCoinPresenter {

    private static final String TAG = "BVTigerCoinPresentImpl";
    private CoinTaskListener view;
    /**
     * Created by the presenter itself, so each presenter owns its own model and CoinApi proxy.
     */
    private BVTigerCoinModelImpl model;

    public BVTigerCoinPresenter(CoinTaskListener view) {
        this.view = view;
        model = new BVTigerCoinModelImpl();

        // The isRegistered guard avoids the exception EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void refreshTaskList() {

        if(view == null || model == null) {
            return;
        }

        // Turns the view's switch on before the request; the callback below turns it off when the
        // list reaches the view or the request fails.
        view.onSwitchChanged(true);

        model.loadTaskList(new ResultCallback<WorkListRes>() {
            @Override
            public void onSuccess(WorkListRes data) {

                if (data == null) {
                    Log.e(TAG, "loadTaskList onSuccess, but ExchangeListRes is null.");
                    return;
                }

                // The task list sits in the data field of the response wrapper.
                List<BVCoinsWorkInfoVO> successData = data.data;

                if (successData == null) {
                    Log.e(TAG, "loadTaskList onSuccess, but successData.data is null.");
                    return;
                }

                if (view == null) {
                    return;
                }

                view.onWorkInfoLoaded(successData);
                view.onSwitchChanged(false);
            }

            @Override
            public void onFail(String message) {
                Log.e(TAG, "getExchangeList onFail : " + message);
                view.onSwitchChanged(false);
            }
        });
    }

    public void refreshExchangeList() {

        if(view == null || model == null) {
            return;
        }

        view.onSwitchChanged(true);

        // A fresh ExchangeListReq with default field values is sent on every refresh.
        model.loadExchangeList(new ExchangeListReq(), new ResultCallback<ExchangeListRes>() {
            @Override
            public void onSuccess(ExchangeListRes data) {

                if(data == null) {
                    Log.e(TAG, "getExchangeList onSuccess, but ExchangeListRes is null.");
                    return;
                }

                ExchangeListVO successData = data.data;

                if(successData == null) {
                    Log.e(TAG, "getExchangeList onSuccess, but successData.data is null.");
                    return;
                }

                // The exchange options and the total coin count both come from the one
                // ExchangeListVO and are handed to the view in a single call.
                List<CoinsExchangeConfigInfoVO> configList = successData.coinsExchangeConfig;
                long coins = successData.totalCoins;

                if (view == null) {
                    return;
                }

                view.onExchangeConfigLoaded(configList, coins);
                view.onSwitchChanged(false);
            }

            @Override
            public void onFail(String message) {
                Log.e(TAG, "getExchangeList onFail : " + message);
                view.onSwitchChanged(false);
            }
        });
    }

    public void refreshSignInfo() {
        // Failures are only logged, so the view receives nothing when sign-in info cannot be
        // loaded.
        model.getSignInfo(new ResultCallback<SignInfoRes.DataBean>() {
            @Override
            public void onSuccess(SignInfoRes.DataBean data) {
                if(view != null){
                    // data is non-null here because the model calls onSuccess only when dataInfo
                    // is non-null.
                    view.onSignInListLoaded(data.signInfoList);
                }
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG,"getSignInfo" + msg);
            }
        });
    }

    public void signIn() {
        model.doSignIn(new ResultCallback<SignInfoRes.DataBean>() {
            @Override
            public void onSuccess(SignInfoRes.DataBean data) {
                if(view != null){
                    if(null != data){
                        String strNumberFormat;
                        try {
                            // The pattern groups digits by three with the default locale's
                            // separator; for example, 1234567 becomes 1,234,567. If
                            // totalCoinNumber is not a valid long, parsing throws and the raw
                            // string is shown instead.
                            DecimalFormat decimalFormat = new DecimalFormat(",###,###");
                            strNumberFormat = decimalFormat.format(new BigDecimal(Long.parseLong(data.totalCoinNumber)));
                        } catch (Exception e) {
                            strNumberFormat = data.totalCoinNumber;
                        }
                        view.onSignInInfoLoaded(data, strNumberFormat);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if(view != null){
                    // Unlike refreshSignInfo, a sign-in failure is reported to the view with the
                    // model's message.
                    view.onCoinsFailed(msg);
                }
                Log.e(TAG,"getSignInfo" + msg);
            }
        });
    }

    public void refreshUserAccount() {
        model.queryUserAccountInfo(new ResultCallback<TigerCoinInfoRes.DataBean>() {
            @Override
            public void onSuccess(TigerCoinInfoRes.DataBean data) {
                if(view != null){
                    try {
                        DecimalFormat decimalformat = new DecimalFormat(",###,###");
                        // Uses the same grouping as signIn, so 5000 becomes 5,000, and the
                        // formatted balance is passed to onSignInFailed.
                        String str = decimalformat.format(new BigDecimal(Long.parseLong(data.goldCoinNum)));
                        view.onSignInFailed(str);
                    } catch (Exception e) {
                        // A goldCoinNum that does not parse as a long is passed through
                        // unformatted.
                        view.onSignInFailed(data.goldCoinNum);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG,"queryUserAccountInfo" + msg);
            }
        });
    }

    public void unregister() {
        // Until this is called, the default EventBus keeps a reference to this presenter and,
        // through it, to the view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the event's type selects which exchange option is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeItemClickEvent(ExchangeItemEvent event) {
        if (event == null) {
            return;
        }

        exchange(event.type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExchangeResultClose(ExchangeCloseEvent event) {
        if (event == null) {
            return;
        }

        if (view == null) {
            return;
        }

        view.onRefresh();
    }

    private void exchange(int type) {
        // Only type is set on the request; the other ExchangeReq fields keep their defaults.
        ExchangeReq req = new ExchangeReq();
        req.type = type;

        model.exchange(req, new ResultCallback<ExchangeRes>() {
            @Override
            public void onSuccess(ExchangeRes data) {
                if (view == null) {
                    return;
                }

                view.onExchangeSuccess(data);
                // After a successful exchange the list is reloaded, so the view receives the new
                // options and coin total.
                BVTigerCoinPresenter.this.refreshExchangeList();
                Log.d(TAG, "");
            }

            @Override
            public void onFail(String message) {
                Log.e(TAG, "" + message);
                // Failures show a long toast built from the model's message, with a fallback text
                // when the message is empty.
                ToastUtils.showLong(TextUtils.isEmpty(message) ? "" : "" + message);
            }
        });
    }



}
