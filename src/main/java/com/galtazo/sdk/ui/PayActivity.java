/*
 * Shows the amount to pay after any promotion and the asset that will be charged, and lets the
 * user switch to another asset. Completing the password keyboard triggers pay. If the current card
 * still needs quick signing, the user is sent to SignActivity instead. Otherwise a card payment is
 * sent and its reply opens PayResultActivity. Every child screen is started with request 10.
 * onActivityResult reads the result codes: 1007 swaps the card or list, 1004 opens card adding,
 * and any other non-cancel result is passed up to this screen's caller.
 */
package com.galtazo.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.yyt.passguard.PassGuardEdit;

import com.galtazo.sdk.R;
import com.galtazo.sdk.encrypt.EncryptKeybroad;
import com.galtazo.sdk.encrypt.WTEncryKeyBorad;
import com.galtazo.sdk.encrypt.config.WTKeyBoradConfig;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.Promotion;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.util.AmountUtils;
import com.galtazo.sdk.util.EncryptUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.DialogCallBack;

import java.io.Serializable;
import java.util.List;

/**
 * 支付：应付金额（减去优惠）与付款的资产，可换资产；需签约的卡先去签约；支付密码输满6位即付款，
 * 结果页（PayResultActivity）的结果交回，其中带着网关的应答（TradeEntity.resultString）
 */
public class PayActivity extends CustomActivity {
    /**
     * Reassigned by 1007 results, so these fields always hold the latest order, card and list to
     * pass on.
     */
    private TradeEntity tradeEntity;
    private CardInfo cardInfo;
    private List<CardInfo> cardList;
    private TextView tv_card_name;
    private WTEncryKeyBorad encryptKeybroad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_pay);
        getTitleBar(getString(R.string.gomepay_title_pay));
        tradeEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
        cardInfo = (CardInfo) getIntent().getSerializableExtra("card_entity");
        cardList = (List<CardInfo>) getIntent().getSerializableExtra("card_list");
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        Promotion promotion = tradeEntity.getPromotion();
        // Example: amount "100.00" with promotion "5.50" displays "94.50". A promotion of "120" is
        // clamped by max to 0 and displays "0.00".
        double amount = AmountUtils.parseAmount(tradeEntity.getAmount());
        if (promotion != null) {
            amount = Math.max(0, AmountUtils.subtractAmount(amount, AmountUtils.parseAmount(promotion.getPromotion_amount())));
        }
        ((TextView) findViewById(R.id.tv_pay_amount)).setText(AmountUtils.formatAmount(amount));
        findViewById(R.id.ll_switch_asset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayActivity.this, AssetListActivity.class);
                intent.putExtra("order_entity", tradeEntity);
                intent.putExtra("card_list", (Serializable) cardList);
                // The chosen asset returns as result 1007 and is handled in onActivityResult.
                startActivityForResult(intent, 10);
            }
        });
        // Every time the keyboard reports completion, pay() is called. pay() reads the encrypted
        // value from the keyboard itself rather than from the callback argument.
        encryptKeybroad = new WTEncryKeyBorad((PassGuardEdit) findViewById(R.id.piv_password), this);
        encryptKeybroad.setEncryptType(5);
        encryptKeybroad.setKeyBoradConfig(new WTKeyBoradConfig(6, true, true, false, true, "[0-9]", PassGuardEdit.KEY_CHAOS_SWITCH_VIEW, ""));
        encryptKeybroad.setListener(new EncryptKeybroad.KeyBoradListener() {
            @Override
            public void onFinish(String password) {
                pay();
            }

            @Override
            public void onChange(int length) {
            }
        });
        showCard();
    }

    private void showCard() {
        String number = cardInfo.getAccount_number_name();
        // Takes the last four characters when there are at least four. For example, "6222001234"
        // gives "1234" and the label "bank(1234)". An empty or shorter value drops the
        // parenthesised suffix.
        String last = MethodUtils.isEmpty(number) || number.length() < 4 ? "" : number.substring(number.length() - 4);
        tv_card_name.setText(cardInfo.getIssue_bank_name() + (last.length() == 0 ? "" : "(" + last + ")"));
    }

    private void pay() {
        // A card marked "01" goes to signing first. The typed password is cleared and no payment
        // request is sent.
        if ("01".equals(cardInfo.getNeed_quick_sign())) {
            encryptKeybroad.clear();
            Intent intent = new Intent(this, SignActivity.class);
            intent.putExtra("card_entity", cardInfo);
            intent.putExtra("card_list", (Serializable) cardList);
            intent.putExtra("order_entity", tradeEntity);
            startActivityForResult(intent, 10);
            return;
        }
        // One timestamp in seconds feeds both the keyboard's random number and the request's
        // timestamp field, so the two always match.
        long timestamp = System.currentTimeMillis() / 1000;
        // The random number must be set before getEncrypt reads the ciphertext.
        encryptKeybroad.setRandomNum(MethodUtils.getRandomNum(timestamp));
        String password = EncryptUtils.encrypt(encryptKeybroad.getEncrypt());
        // Hide and clear run only after the encrypted value has been read.
        encryptKeybroad.hide();
        encryptKeybroad.clear();
        Promotion promotion = tradeEntity.getPromotion();
        // With no promotion, both the promotion type and amount are sent as empty strings.
        Requests.payByCard(this, "04", tradeEntity, cardInfo, "01", "", "", String.valueOf(timestamp), "05",
                password, "", "", promotion == null ? "" : promotion.getPromotion_type(), "",
                promotion == null ? "" : promotion.getPromotion_amount(), new DialogCallBack<String>(this) {
                    @Override
                    public void onSuccess(String code, String data) {
                        enterResult(code, data, "");
                        super.onSuccess(code, data);
                    }

                    @Override
                    public void onFailure(String code, String data, String msg, Exception e) {
                        // Code "651" goes to againLogin instead of the result page. Every other
                        // failure still opens the result page, with the server message.
                        if ("651".equals(code)) {
                            againLogin(msg);
                        } else {
                            enterResult(code, data, msg);
                        }
                        super.onFailure(code, data, msg, e);
                    }
                });
    }

    private void enterResult(String code, String data, String msg) {
        // The raw reply is stored on the order so it travels back inside order_entity.
        tradeEntity.setResultString(data);
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("payStatus", code);
        intent.putExtra("payResult", data);
        intent.putExtra("errorMsg", msg);
        intent.putExtra("card_entity", cardInfo);
        intent.putExtra("card_list", (Serializable) cardList);
        intent.putExtra("order_entity", tradeEntity);
        // The result page's outcome comes back through onActivityResult and is passed on from
        // there.
        startActivityForResult(intent, 10);
    }

    /**
     * 1007 换了资产（或签约后的卡）；1004 去添加银行卡；其余结果交回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1007) {
            // Only extras that are present replace the current card or list. A 1007 that carries
            // only a list keeps the current card.
            if (data.getSerializableExtra("card_entity") != null) {
                cardInfo = (CardInfo) data.getSerializableExtra("card_entity");
            }
            if (data.getSerializableExtra("card_list") != null) {
                cardList = (List<CardInfo>) data.getSerializableExtra("card_list");
            }
            showCard();
        } else if (resultCode == 1004) {
            Intent intent = new Intent(this, AddBankCardActivity.class);
            intent.putExtra("order_entity", tradeEntity);
            intent.putExtra("isFromBankList", true);
            startActivityForResult(intent, 10);
        } else if (resultCode != RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void finishView() {
        setResult(1015);
        finish();
    }
}
