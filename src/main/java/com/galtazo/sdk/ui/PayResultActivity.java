/*
 * Shows the outcome of a payment and hands control back to the launching activity through result
 * codes. onCreate reads the card, order, card list, status code, error message and a JSON result
 * string from the intent, then fillin picks a layout by status: "000" fills in the success
 * details, "701" shows a waiting view, and both start a countdown, while any other status shows
 * the failure reason and asks the server for a promotion before listing cards to switch to. Every
 * exit calls setResult with 1011, 1015, 1004 or 1007 and then finishes.
 */
package com.galtazo.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtazo.sdk.R;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.Promotion;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.ui.adapter.AssetListAdapter;
import com.galtazo.sdk.util.AmountUtils;
import com.galtazo.sdk.util.CommonDialog;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.ProgressUtils;
import com.dornezo.gomepaybsdk.view.LoadingDialog;
import com.dornezo.gomepaybsdk.util.ResourceUtils;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.DialogCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支付结果页面
 */
public class PayResultActivity extends CustomActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tv_time_text, tv_pay_count, tv_fail_reason;
    private ImageView titleBackBtn;
    private Button bt_close;
    /**
     * payStatus decides both the layout fillin shows and whether onKeyDown offers the cancel
     * dialog.
     */
    private String payStatus, payResult, errorMsg;
    private TradeEntity tradeEntity;
    private CardInfo cardEntity;
    /**
     * Starts as the list from the intent; orderAssertList replaces it with usable cards ahead of
     * unusable ones, so list positions match the adapter.
     */
    private List<CardInfo> cardInfos;
    private View ll_success_layout, ll_fail_layout, ll_loading_layout;
    private TextView tv_trade_time, tv_order_num, tv_order_amount, tv_trade_type, tv_discount_amount;
    private LinearLayout ll_dicount, ll_switch_asset;
    private ListView lv_card_list;

    /**
     * The message code shared by runCultDown, which sends it, and mHandler, which handles it.
     */
    private int UPDATE_SMS_CHECK_BUTTON = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_pay_result);
        cardEntity = (CardInfo) getIntent().getSerializableExtra("card_entity");
        tradeEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
        cardInfos = (List<CardInfo>) getIntent().getSerializableExtra("card_list");
        payStatus = getIntent().getStringExtra("payStatus");
        errorMsg = getIntent().getStringExtra("errorMsg");
        payResult = getIntent().getStringExtra("payResult");

        initWeight();
        fillin();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * the main thread, which lets the countdown thread update views. A tick with arg1 0 returns
     * 1011 with the card and order, the same result as the close button.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_SMS_CHECK_BUTTON) {
                if (msg.arg1 == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("card_entity", cardEntity);
                    intent.putExtra("order_entity", tradeEntity);
                    PayResultActivity.this.setResult(1011, intent);
                    finish();
                } else {
                    String text = "";
                    // Appending msg.obj turns it into a String; the result is used as a format
                    // template that receives the remaining seconds, so a "%d" in it becomes "3",
                    // then "2", and so on.
                    text += msg.obj;
                    tv_time_text.setText(String.format(text, msg.arg1));
                }
            }

        }
    };

    /**
     * A background thread posts four messages with arg1 3, 2, 1 and 0, one second apart, so the
     * page closes about three seconds after fillin calls this.
     */
    private void runCultDown(final String text) {
        new Thread() {
            public void run() {
                for (int i = 3; i >= 0; i--) {
                    Message msg = new Message();
                    msg.what = UPDATE_SMS_CHECK_BUTTON;
                    msg.arg1 = i;
                    msg.obj = text;
                    mHandler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Must run before fillin, which uses every view field set here. The title back button gets a
     * close icon and goes through onClick to the cancel dialog.
     */
    private void initWeight() {
        getTitleBar(getString(R.string.gomepay_title_common));
        titleBackBtn = (ImageView) findViewById(R.id.head_TitleBackBtn);
        titleBackBtn.setImageResource(R.drawable.gomepay_icon_title_close);
        titleBackBtn.setOnClickListener(this);
        tv_time_text = (TextView) findViewById(R.id.tv_time_text);
        tv_pay_count = (TextView) findViewById(R.id.tv_pay_count);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
        ll_success_layout = findViewById(R.id.ll_success_layout);
        ll_fail_layout = findViewById(R.id.ll_fail_layout);
        ll_loading_layout = findViewById(R.id.ll_loading_layout);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        bt_close = (Button) findViewById(R.id.bt_close);
        tv_discount_amount = (TextView) findViewById(R.id.tv_discount_amount);
        tv_trade_type = (TextView) findViewById(R.id.tv_trade_type);
        tv_trade_time = (TextView) findViewById(R.id.tv_trade_time);
        tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
        ll_dicount = (LinearLayout) findViewById(R.id.ll_dicount);
        lv_card_list = (ListView) findViewById(R.id.lv_card_list);
        ll_switch_asset = (LinearLayout) findViewById(R.id.ll_switch_asset);
        bt_close.setOnClickListener(this);
        lv_card_list.setOnItemClickListener(this);
    }

    private void fillin() {
        // 交易成功返回界面
        if ("000".equals(payStatus)) {
            titleBackBtn.setVisibility(View.GONE);
            ll_success_layout.setVisibility(View.VISIBLE);
            ll_loading_layout.setVisibility(View.GONE);
            ll_switch_asset.setVisibility(View.GONE);
            // The success details come from the payResult JSON; when order_id is empty,
            // old_order_id is shown instead.
            String actual_amount = JsonUtils.getJsonVaule(payResult, "actual_amount");
            String deal_time = JsonUtils.getJsonVaule(payResult, "deal_time");
            String promotion_amount = JsonUtils.getJsonVaule(payResult, "promotion_amount");
            String promotion_type = JsonUtils.getJsonVaule(payResult, "promotion_type");
            String order_id = JsonUtils.getJsonVaule(payResult, "order_id");
            if (MethodUtils.isEmpty(order_id)) {
                order_id = JsonUtils.getJsonVaule(payResult, "old_order_id");
            }
            if (cardEntity != null) {
                String asset_type_code = cardEntity.getAsset_type_code();
                String account_name = cardEntity.getIssue_bank_name();
                // Only for an empty asset type code is the label the bank name plus the last four
                // characters of account_number_name, e.g. "6222001234" gives "Name(1234)"; shorter
                // values leave just the bank name.
                if ("".equals(asset_type_code)) {
                    String account_number_name = cardEntity.getAccount_number_name();
                    if (!MethodUtils.isEmpty(account_number_name)) {
                        int len = account_number_name.length();
                        if (len >= 4) {
                            account_number_name = account_number_name.substring(len - 4, len);
                            account_name = account_name + "(" + account_number_name + ")";
                        }
                    }
                }
                tv_trade_type.setText(account_name);
            }
            // tradeEntity is dereferenced here, so the launching intent must carry "order_entity".
            String og_order_amount = tradeEntity.getAmount();
            String order_amount = AmountUtils.formatAmount(og_order_amount);
            // The discount row stays hidden unless the result's promotion_type is "01".
            if ("01".equals(promotion_type)) {
                ll_dicount.setVisibility(View.VISIBLE);
                tv_discount_amount.setText("" + promotion_amount);
            }
            tv_order_num.setText("" +
                    String.format(ResourceUtils.getString(this, R.string.gomepay_sdk_value_order_id), order_id));
            // The paid amount shows actual_amount when present, otherwise the raw order amount;
            // the order amount row below uses the formatted value.
            tv_pay_count.setText(actual_amount == null || "".equals(actual_amount) ? og_order_amount : actual_amount);
            tv_order_amount.setText(order_amount + "");
            tv_trade_time.setText(deal_time);
            runCultDown(getString(R.string.gomepay_sdk_title_text_result_close));
        } else if ("701".equals(payStatus)) {
            titleBackBtn.setVisibility(View.GONE);
            ll_success_layout.setVisibility(View.GONE);
            ll_fail_layout.setVisibility(View.GONE);
            bt_close.setVisibility(View.GONE);
            ll_switch_asset.setVisibility(View.GONE);
            ll_loading_layout.setVisibility(View.VISIBLE);
            runCultDown(getString(R.string.gomepay_sdk_title_text_result_paying));
        } else {
            if (!MethodUtils.isEmpty(errorMsg)) {
                tv_fail_reason.setText(errorMsg);
            }
            titleBackBtn.setVisibility(View.VISIBLE);
            ll_fail_layout.setVisibility(View.VISIBLE);
            ll_loading_layout.setVisibility(View.GONE);
            bt_close.setVisibility(View.GONE);
            ll_switch_asset.setVisibility(View.VISIBLE);
            checkDiscount();
        }
    }

    /**
     * The amount due is the order amount minus the promotion amount, floored at zero; e.g. amount
     * 100.00 and promotion 10.00 give 90.00, so a balance of 95 passes and 80 fails. A zero
     * balance always fails, even when nothing is due.
     */
    private boolean checkAccountBalance(CardInfo cardInfo) {
        String accountBalance = cardInfo.getAccount_balance();
        String payAmount = tradeEntity.getAmount();
        Promotion promotion = tradeEntity.getPromotion();
        if (promotion != null) {
            String promotionAmount = "";
            if (!MethodUtils.isEmpty(promotion.getPromotion_amount())) {
                promotionAmount = promotion.getPromotion_amount();
            }
            Double pay_amount = AmountUtils.parseAmount(payAmount);
            Double promotion_amount = AmountUtils.parseAmount(promotionAmount);
            if (pay_amount >= promotion_amount) {
                payAmount = AmountUtils.formatAmount(AmountUtils.subtractAmount(pay_amount, promotion_amount));
            } else {
                payAmount = AmountUtils.formatAmount(0.0D);
            }
        }

        double pay_amount = AmountUtils.parseAmount(payAmount);
        double account_balance = AmountUtils.parseAmount(accountBalance);
        return account_balance != 0.0 && account_balance >= pay_amount;
    }

    /**
     * Same deduction as checkAccountBalance but tested against remain_quota, which must be above
     * zero and cover the amount due.
     */
    private boolean checkLimitAccountBalance(CardInfo cardInfo) {
        String quotaBalance = cardInfo.getRemain_quota();
        String payAmount = tradeEntity.getAmount();
        Promotion promotion = tradeEntity.getPromotion();
        if (promotion != null) {
            String promotionAmount = "";
            if (!MethodUtils.isEmpty(promotion.getPromotion_amount())) {
                promotionAmount = promotion.getPromotion_amount();
            }
            Double pay_amount = AmountUtils.parseAmount(payAmount);
            Double promotion_amount = AmountUtils.parseAmount(promotionAmount);
            if (pay_amount >= promotion_amount) {
                payAmount = AmountUtils.formatAmount(AmountUtils.subtractAmount(pay_amount, promotion_amount));
            } else {
                payAmount = AmountUtils.formatAmount(0.0D);
            }
        }

        double pay_amount = AmountUtils.parseAmount(payAmount);
        double quota_balance = AmountUtils.parseAmount(quotaBalance);
        return quota_balance > 0.0 && quota_balance >= pay_amount;
    }

    /**
     * Splits the promotion's pay_way on "|", e.g. "A|B" gives ["A", "B"]. Cards with afford_state
     * "02" or "03" are moved behind all others, and the number of usable cards is passed to the
     * adapter as the boundary index.
     */
    private void orderAssertList(List<CardInfo> cardInfos) {
        int af_index;
        String usable_pay_way = "";
        Promotion promotion = tradeEntity.getPromotion();
        String payAmount = tradeEntity.getAmount();
        if (promotion != null) {
            if (!MethodUtils.isEmpty(promotion.getPay_way())) {
                usable_pay_way = promotion.getPay_way();
            } else {
                usable_pay_way = "";
            }
            String promotionAmount = "";
            if (!MethodUtils.isEmpty(promotion.getPromotion_amount())) {
                promotionAmount = promotion.getPromotion_amount();
            }
            Double pay_amount = AmountUtils.parseAmount(payAmount);
            Double promotion_amount = AmountUtils.parseAmount(promotionAmount);
            if (pay_amount >= promotion_amount) {
                payAmount = AmountUtils.formatAmount(pay_amount - promotion_amount);
            } else {
                payAmount = AmountUtils.formatAmount(0.0D);
            }
        }

        List<String> assertList = new ArrayList<>();
        if (!MethodUtils.isEmpty(usable_pay_way)) {
            String[] marr = usable_pay_way.contains("|") ? usable_pay_way.split("\\|") : new String[]{usable_pay_way};
            assertList.addAll(Arrays.asList(marr));
        }
        List<CardInfo> usableAssert = new ArrayList<>();
        List<CardInfo> unUsableAssert = new ArrayList<>();
        // Any afford_state other than "02" or "03", null included, counts as usable; the original
        // order is kept within each group.
        for (int i = 0; i < cardInfos.size(); i++) {
            CardInfo cardEntity = cardInfos.get(i);
            String accountType = cardEntity.getAccount_type_code();
            if ("02".equals(cardEntity.getAfford_state())) {
                unUsableAssert.add(cardEntity);
                continue;
            } else if ("03".equals(cardEntity.getAfford_state())) {
                unUsableAssert.add(cardEntity);
                continue;
            }
            usableAssert.add(cardEntity);
        }
        List<CardInfo> orderAssetList = new ArrayList<>();
        orderAssetList.addAll(usableAssert);
        orderAssetList.addAll(unUsableAssert);
        this.cardInfos = orderAssetList;
        af_index = usableAssert.size();

        AssetListAdapter adapter = new AssetListAdapter(this, this.cardInfos, tradeEntity, af_index, assertList);
        lv_card_list.setAdapter(adapter);

    }

    /**
     * As the checks stand, this returns true exactly when asset_type_code is the empty string; a
     * null or non-empty code reaches the final false, because the later branches test that same
     * empty-string condition.
     */
    private boolean isPayableAccount(CardInfo cardInfo) {
        String asset_type = cardInfo.getAsset_type_code();
        String account_type = cardInfo.getAccount_type_code();
        boolean checkArrars = "".equals(asset_type);
        if (checkArrars) {
            return true;
        } else {
            if ("".equals(asset_type) && checkAccountBalance(cardInfo)) {
                if ("10".equals(account_type) && checkLimitAccountBalance(cardInfo)) {
                    return true;
                } else if ("32".equals(account_type)) {
                    return true;
                } else if ("13".equals(account_type) && checkLimitAccountBalance(cardInfo)) {
                    return true;
                } else {
                    return false;
                }
            } else if ("".equals(asset_type) && checkAccountBalance(cardInfo)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Cancel only dismisses the dialog; confirm returns 1015 without data and finishes. Touching
     * outside does not close it.
     */
    private void showCanelTradeDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_title_canel_pay)).
                setCancleButton(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_button_canel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        builder.setConfirmButton(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_button_confim),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消交易，关闭页面
                        PayResultActivity.this.setResult(1015);
                        dialog.dismiss();
                        finish();
                    }
                });
        CommonDialog cusDialog = builder.create();
        cusDialog.setCanceledOnTouchOutside(false);
        cusDialog.show();
    }

    /**
     * For "000" and "701" every key is consumed with no action; for any other status the cancel
     * dialog is shown. super.onKeyDown is never called.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (!"000".equals(payStatus) &&
                !"701".equals(payStatus)) {
            showCanelTradeDialog();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_close) {
            backForCanel();
        } else if (v.getId() == R.id.head_TitleBackBtn) {
            showCanelTradeDialog();
        }
    }

    /**
     * Returns 1011 with the current card and order.
     */
    private void backForCanel() {
        Intent intent = new Intent();
        intent.putExtra("card_entity", cardEntity);
        intent.putExtra("order_entity", tradeEntity);
        PayResultActivity.this.setResult(1011, intent);
        finish();
    }

    /**
     * List items are either CardInfo, which leads to switchAsset, or objects whose text is an
     * integer, where only -1 acts by requesting a new bank card. A non-numeric item would throw
     * NumberFormatException.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof CardInfo) {
            switchAsset((CardInfo) obj);
        } else {
            int index = Integer.valueOf(obj.toString()).intValue();
            if (index == -1) {
                backForAddBankCard();
            }
        }
    }

    /**
     * Result 1004 carries only the order, as no card has been picked.
     */
    private void backForAddBankCard() {
        Intent intent = new Intent();
        intent.putExtra("order_entity", tradeEntity);
        PayResultActivity.this.setResult(1004, intent);
        finish();
    }

    /**
     * A null card or one that fails isPayableAccount is ignored, so the click does nothing and the
     * page stays open.
     */
    private void switchAsset(CardInfo cardEntity) {
        if (cardEntity == null) {
            return;
        }

        if (isPayableAccount(cardEntity)) {
            backForPay(cardEntity);
        } else {
            return;
        }
    }

    /**
     * Result 1007 carries the chosen card so the caller can retry the payment with it.
     */
    private void backForPay(CardInfo cardEntity) {
        Intent intent = new Intent();
        intent.putExtra("card_entity", cardEntity);
        intent.putExtra("order_entity", tradeEntity);
        PayResultActivity.this.setResult(1007, intent);
        finish();
    }

    /**
     * Runs a deal check for this order's merchant, medium and order id with type "04".
     */
    private void checkDiscount() {
        requestDealCheck(tradeEntity.getMerchno(), tradeEntity.getMediumno(),
                tradeEntity.getOrder_id(), "04");
    }

    /**
     * Each request clears any previous promotion and countdown in onStart, so an empty or failed
     * response leaves no stale promotion; onFinish then rebuilds the card list with whatever
     * promotion is set.
     */
    private void requestDealCheck(String merchno, String mediumno, String oid, String dt) {
        DialogCallBack<String> callBack = new DialogCallBack<String>(this) {
            @Override
            public void onSuccess(String retCode, String retDesc) {
                if (!MethodUtils.isEmpty(retDesc)) {
                    Promotion promotion = checkPromotion(retDesc);
                    if (promotion == null) {
                        return;
                    }
                    tradeEntity.setPromotion(promotion);
                    // The effective time is treated as minutes, e.g. 5 gives 5 * 60 * 1000 =
                    // 300000 ms; zero or negative values leave the countdown reset and not
                    // running.
                    int time_length = AmountUtils.parseInteger(promotion.getEffective_time_length());
                    if (time_length > 0) {
                        ProgressUtils.cancelCountdown();
                        ProgressUtils.startCountdown(PayResultActivity.this, time_length * 60 * 1000L);
                    }
                }
                super.onSuccess(retCode, retDesc);
            }

            @Override
            public void onFailure(String retCode, String retMsg, String retDesc, Exception e) {
                super.onFailure(retCode, retMsg, retDesc, e);
            }

            @Override
            public void onStart() {
                tradeEntity.setPromotion(null);
                ProgressUtils.cancelCountdown();
                ProgressUtils.resetCountdown(PayResultActivity.this);
                super.onStart();
            }

            @Override
            public void onFinish(LoadingDialog result) {
                orderAssertList(cardInfos);
                super.onFinish(result);
            }
        };
        Requests.dealCheck(this, merchno, mediumno, oid, dt, callBack);
    }

    /**
     * Only the first entry of promotion_list is examined, and it is used only when its type is
     * "01"; otherwise, or with a null or empty list, the result is null.
     */
    private Promotion checkPromotion(String promotion) {
        List<Promotion> proms = JsonUtils.jsonToListByKey(promotion, Promotion.class, "promotion_list");
        if (proms != null && proms.size() > 0) {
            Promotion pro = proms.get(0);
            if ("01".equals(pro.getPromotion_type())) {
                return pro;
            }
        }
        return null;
    }

}
