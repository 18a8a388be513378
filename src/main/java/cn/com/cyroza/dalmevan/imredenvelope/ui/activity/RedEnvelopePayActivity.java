package cn.com.cyroza.dalmevan.imredenvelope.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.cyroza.dalmevan.imredenvelope.bean.IMRedEnvePaywayItem;
import cn.com.cyroza.dalmevan.imredenvelope.bean.PayDialogCloseEvent;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayMentRespond;
import cn.com.cyroza.dalmevan.imredenvelope.bean.response.IMRedEnvePayRespone;
import cn.com.cyroza.dalmevan.imredenvelope.custom.view.IMRedEnvePayforDialog;
import cn.com.cyroza.dalmevan.imredenvelope.interfaces.IPasswordInputState;
import cn.com.cyroza.dalmevan.imredenvelope.listener.PayListener;
import cn.com.cyroza.dalmevan.imredenvelope.task.CompetitionPayTask;

import com.cyroza.ecmall.business.bridge.currency.CurrencySignBridge;
import com.cyroza.ecmall.core.util.text.TextConverter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The pay page of route envelope/pay, which PayServiceImpl opens for a result with the pay ways
 * that it fetched (paywayResponse) and the content, order and channel it pays (contentId, orderId,
 * contentType; 101 a red packet): the password dialog with the default way (the coin when it is
 * available or there is no card, else the first card); the password entered pays with that way.
 * The result's "success" is "true" once paid, "false" when the dialog is closed.
 */
public class RedEnvelopePayActivity extends Activity implements PayListener, IPasswordInputState {
    /** payType values; the card id is sent only with BANKCARD_PAY. */
    public final static String GOMECOIN_PAY = "0";
    public final static String BANKCARD_PAY = "1";

    private IMRedEnvePayMentRespond mPayway;
    private List<IMRedEnvePaywayItem> mListPayway;
    private IMRedEnvePayforDialog mPayforDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mPayway = new Gson().fromJson(getIntent().getStringExtra("paywayResponse"), IMRedEnvePayMentRespond.class);
        mListPayway = new ArrayList<>();
        boolean coinDefault = mPayway.gomeCoin != null
                && (TextConverter.isAffirmative(mPayway.gomeCoin.available) || mPayway.payList == null || mPayway.payList.isEmpty());
        if (mPayway.gomeCoin != null) {
            IMRedEnvePaywayItem coin = new IMRedEnvePaywayItem();
            coin.bankName = "星点币 (余额" + mPayway.gomeCoin.balance + "元)";
            coin.available = mPayway.gomeCoin.available;
            coin.bankIma = mPayway.gomeCoin.gomeCoinUrl;
            coin.remark = mPayway.gomeCoin.remark;
            coin.assetToken = mPayway.gomeCoin.assetToken;
            coin.payType = GOMECOIN_PAY;
            coin.bankCardID = "";
            mListPayway.add(coin);
        }
        if (mPayway.payList != null) {
            for (IMRedEnvePayMentRespond.PayListEntity card : mPayway.payList) {
                IMRedEnvePaywayItem item = new IMRedEnvePaywayItem();
                item.bankName = card.bankName;
                item.cardNoShort = card.cardNoShort;
                item.bankIma = card.bankIma;
                item.available = card.available;
                item.remark = card.bankRemark;
                item.bankCardID = card.cardId;
                item.assetToken = card.assetToken;
                item.reason = card.reason;
                item.reasonMes = card.reasonMes;
                item.payType = BANKCARD_PAY;
                mListPayway.add(item);
            }
        }
        showPayforDialog(mListPayway, mListPayway.get(coinDefault || mPayway.gomeCoin == null ? 0 : 1));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayDialogClose(PayDialogCloseEvent event) {
        finishWith(event.isSuccess);
    }

    private void finishWith(boolean success) {
        Intent data = new Intent();
        data.putExtra("success", String.valueOf(success));
        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void showPayforDialog(List<IMRedEnvePaywayItem> paylist, IMRedEnvePaywayItem item) {
        mPayforDialog = new IMRedEnvePayforDialog(this, mPayway.payAmount, paylist, item, this);
        mPayforDialog.show();
    }

    @Override
    public void signBank(IMRedEnvePaywayItem item) {
        CurrencySignBridge.openSignActivity(this, item.bankCardID, item.cardNoShort, item.bankIma, item.cardNoShort, item.bankName, REQUESTCODE_YINLIANSIGN);
    }

    @Override
    public void callFinish() {
        finish();
    }

    /** As the password dialog hands it on: the password, its timestamp, then the way's card id, pay type and asset token. */
    @Override
    public void inputFinish(String password, String timestamp, String cardID, String payType, String assetToken) {
        CompetitionPayTask task = new CompetitionPayTask(this) {
            @Override
            public void onPost(boolean isSuccess, IMRedEnvePayRespone respone, String errMsg) {
                super.onPost(isSuccess, respone, errMsg);
                if (isSuccess) {
                    mPayforDialog.dismiss();
                    finishWith(true);
                } else {
                    // A wrong password, a short balance or another refusal: the dialog stays for another try.
                    ToastUtils.showText(respone != null && respone.failReason != null ? respone.failReason : errMsg);
                    mPayforDialog.clearPassWord();
                }
            }

            @Override
            public void noNetError() {
                ToastUtils.showText("亲，您的网络不太顺畅哦");
            }
        };
        task.password = password;
        task.timestamp = timestamp;
        task.payType = payType;
        task.contentType = getIntent().getStringExtra("contentType");
        task.redpacketId = getIntent().getStringExtra("contentId");
        task.contentId = getIntent().getStringExtra("contentId");
        task.orderId = getIntent().getStringExtra("orderId");
        task.assetToken = assetToken;
        if (BANKCARD_PAY.equals(payType)) {
            task.cardId = cardID;
        }
        task.exec();
    }
}
