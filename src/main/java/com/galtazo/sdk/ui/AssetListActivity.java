/*
 * Shows the payment assets passed in by the launching screen, with the usable ones listed first.
 * Tapping one hands it back to the caller, or opens the add-bank-card screen. The order entity
 * (`trade`) arrives in the intent and is read by the sorting and balance code, so it must be set
 * before any list is built. A pull-down refresh fetches the asset list again and rebuilds the
 * adapter through the same sorting path. Results go back to the caller with code 1007, and any
 * non-cancelled result from the add-card screen is passed up unchanged.
 */
package com.galtazo.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galtazo.sdk.R;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.Promotion;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.ui.adapter.AssetListAdapter;
import com.galtazo.sdk.ui.view.refreshview.XRefreshView;
import com.galtazo.sdk.util.AmountUtils;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.dornezo.gomepaybsdk.util.ResourceUtils;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.JsonCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：资产列表界面
 */
public class AssetListActivity extends CustomActivity implements AdapterView.OnItemClickListener {

    private ListView lv_card_list;
    private AssetListAdapter mAdapter;
    /**
     * Assigned only by a successful refresh, so until one succeeds the card_list extra sent back
     * by backForPay and finishView holds null.
     */
    private List<CardInfo> cardInfos;
    /**
     * Holds the sorted list most recently built by orderAssertList.
     */
    private List<CardInfo> orderAssets;
    private XRefreshView xrv_assets_list;

    /**
     * Order entity from the launching intent, sent back to the caller and forwarded to the
     * add-card screen.
     */
    private TradeEntity trade;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.gomepay_activity_card_list);
        initView();
        initListener();
        fillinData();
    }

    private void initView() {
        getTitleBar(getString(R.string.gomepay_title_asset_list));
        lv_card_list = (ListView) findViewById(R.id.lv_card_list);
        xrv_assets_list = (XRefreshView) findViewById(R.id.xrv_assets_list);
    }

    private void initListener() {
        lv_card_list.setOnItemClickListener(this);
        // Pull-down gestures go to onRefresh, which requests the asset list again from the server.
        xrv_assets_list.enablePullRefresh();
        xrv_assets_list.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                requestGetAssertList();
            }
        });
    }

    private void fillinData() {
        // trade has to be assigned before orderAssertList runs, because that method reads the
        // amount and promotion from it.
        trade = (TradeEntity) getIntent().getSerializableExtra("order_entity");
        orderAssertList((ArrayList<CardInfo>) getIntent().getSerializableExtra("card_list"));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows that are not a CardInfo are parsed as integers; the value -1 opens the add-card
        // screen with isFromBankList set to true.
        Object item = adapterView.getItemAtPosition(position);
        if (item instanceof CardInfo) {
            switchAsset((CardInfo) item);
        } else if (Integer.valueOf(item.toString()) == -1) {
            //前往添加银行卡页面绑定银行卡
            enterAddBankCard(true);
        }
    }

    /**
     * 描述：选择银行卡支付
     */
    private void switchAsset(CardInfo entity) {
        if (entity == null) {
            return;
        }
        // Only an asset type code equal to the empty string passes isPayableAccount; any other
        // code, null included, returns false, so tapping that row does nothing.
        if (isPayableAccount(entity)) {
            backForPay(entity);
        }
    }

    /**
     * 描述：判断余额是否足够
     */
    private boolean checkAccountBalance(CardInfo entity) {
        // Example: amount "100.00" with a promotion of "20.00" becomes 80.00, so a balance of
        // "50.00" gives false and "90.00" gives true. A promotion larger than the amount makes the
        // amount 0.
        String rechargeMoney = entity.getAccount_balance();
        String orderMoney = trade.getAmount();
        Promotion promotion = trade.getPromotion();
        // 是否优惠，如果优惠再减优惠价格
        if (promotion != null) {
            String youhuiMoney = "";
            if (!MethodUtils.isEmpty(promotion.getPromotion_amount())) {
                youhuiMoney = promotion.getPromotion_amount();
            }
            Double tatalMoneyD = AmountUtils.parseAmount(orderMoney);
            Double wfc_moneyD = AmountUtils.parseAmount(youhuiMoney);
            //如果优惠价格大于总价格，就不进行减法计算，否则是负数
            orderMoney = AmountUtils.formatAmount(tatalMoneyD >= wfc_moneyD ? AmountUtils.subtractAmount(tatalMoneyD, wfc_moneyD) : 0);
        }
        // A balance of exactly 0 is rejected even when the discounted amount is also 0.
        double rechargeMoneyD = AmountUtils.parseAmount(rechargeMoney);
        double orderMoneyD = AmountUtils.parseAmount(orderMoney);
        // 余额不为0且余额充足
        return rechargeMoneyD != 0 && rechargeMoneyD >= orderMoneyD;

    }

    /**
     * 描述：判断额度是否足够
     */
    private boolean checkLimitAccountBalance(CardInfo entity) {
        // Applies the same discount as checkAccountBalance, but tests the remaining quota; the
        // quota must be strictly positive and at least the discounted amount.
        String rechargeMoney = entity.getRemain_quota();
        String orderMoney = trade.getAmount();
        Promotion promotion = trade.getPromotion();
        // 是否优惠，如果优惠再减优惠价格
        if (promotion != null) {
            String youhuiMoney = "";
            if (!MethodUtils.isEmpty(promotion.getPromotion_amount())) {
                youhuiMoney = promotion.getPromotion_amount();
            }
            Double tatalMoneyD = AmountUtils.parseAmount(orderMoney);
            Double wfc_moneyD = AmountUtils.parseAmount(youhuiMoney);
            //如果优惠价格大于总价格，就不进行减法计算，否则是负数
            orderMoney = AmountUtils.formatAmount(tatalMoneyD >= wfc_moneyD ? AmountUtils.subtractAmount(tatalMoneyD, wfc_moneyD) : 0);
        }
        double rechargeMoneyD = AmountUtils.parseAmount(rechargeMoney);
        double orderMoneyD = AmountUtils.parseAmount(orderMoney);
        // 额度大于0且额度充足
        return rechargeMoneyD > 0 && rechargeMoneyD >= orderMoneyD;

    }

    /**
     * Splits dataList into usable and unusable assets and builds a new adapter. It needs a
     * non-null dataList and a set trade. The promotion's pay_way string becomes the list of button
     * labels passed to the adapter.
     */
    private void orderAssertList(List<CardInfo> dataList) {
        String orderMoney = trade.getAmount();
        Promotion promotion = trade.getPromotion();
        String payWay = "";
        if (promotion != null) {
            // 支付通道
            if (!MethodUtils.isEmpty(promotion.getPay_way())) {
                payWay = promotion.getPay_way();
            }
            String youhuiMoney = "";
            if (!MethodUtils.isEmpty(promotion.getPromotion_amount())) {
                youhuiMoney = promotion.getPromotion_amount();
            }
            Double tatalMoneyD = AmountUtils.parseAmount(orderMoney);
            Double wfc_moneyD = AmountUtils.parseAmount(youhuiMoney);
            //如果优惠价格大于总价格，就不进行减法计算，否则是负数
            String orderMoney1 = AmountUtils.formatAmount(tatalMoneyD >= wfc_moneyD ? AmountUtils.subtractAmount(tatalMoneyD, wfc_moneyD) : 0);
        }
        // 可支付的银行卡
        List<CardInfo> userablelist = new ArrayList<CardInfo>();
        //不可支付银行卡
        List<CardInfo> unUserablelist = new ArrayList<CardInfo>();
        for (int i = 0; i < dataList.size(); i++) {
            CardInfo entity = dataList.get(i);
            entity.getAccount_type_code();
            // Afford states "02" and "03" both mark an asset as unusable; any other value, null
            // included, counts as usable.
            if ("02".equals(entity.getAfford_state())) {
                unUserablelist.add(entity);
            } else if ("03".equals(entity.getAfford_state())) {
                unUserablelist.add(entity);
            } else {
                userablelist.add(entity);
            }
        }
        // Usable assets come first and unusable ones after, each group keeping its input order.
        List<CardInfo> cardlist = new ArrayList<CardInfo>();
        cardlist.addAll(userablelist);
        cardlist.addAll(unUserablelist);

        orderAssets = cardlist;

        List<String> btns = new ArrayList<String>();
        if (!MethodUtils.isEmpty(payWay)) {
            // A "|"-separated pay_way such as "A|B" gives two labels, "A" and "B"; a value without
            // "|" gives one.
            btns.addAll(Arrays.asList(payWay.contains("|")? payWay.split("\\|"): new String[]{payWay}));
        }
        // The adapter receives the usable count so it can tell where the usable rows end in
        // cardlist.
        mAdapter = new AssetListAdapter(this, cardlist, trade, userablelist.size(), btns);
        lv_card_list.setAdapter(mAdapter);

        // With no usable asset, a toast is shown and, after 500 ms, the add-card screen opens with
        // isFromBankList false.
        if (userablelist.isEmpty()) {
            MethodUtils.myToast(this, ResourceUtils.getString(this, R.string.gomepay_sdk_toast_no_payable_asset));
            // 自动跳转到添加银行卡
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    enterAddBankCard(false);
                }
            }, 500);
        }
    }


    private void requestGetAssertList() {
        String merch_no = trade.getMerchno();
        trade.getMediumno();
        // The refresh asks for the assets of the order's merchant number and order id.
        Requests.getAssetListByScene(this, "", merch_no, "", "", trade.getOrder_id(), new JsonCallBack<String>() {


            @Override
            public void onSuccess(String act, String data) {
                // The list is read from the "asset_list" key of the response and replaces
                // cardInfos before the adapter is rebuilt.
                List<CardInfo> cardlist = JsonUtils.jsonToListByKey(data, CardInfo.class, "asset_list");
                cardInfos = cardlist;
                orderAssertList(cardInfos);
                super.onSuccess(act, data);
            }

            @Override
            public void onFailure(String act, String rspCod, String rspMsg, Exception e) {
                String message = "";
                // An empty response message leads to a toast with empty text.
                message = MethodUtils.isEmpty(rspMsg) ? "" : rspMsg;
                MethodUtils.myToast(AssetListActivity.this, message);
                super.onFailure(act, rspCod, rspMsg, e);
            }

            @Override
            public void onFinish() {
                // The refresh indicator is stopped whether the request succeeded or failed.
                xrv_assets_list.stopRefresh();
                long lastRefreshTime = xrv_assets_list.getLastRefreshTime();
                xrv_assets_list.restoreLastRefreshTime(lastRefreshTime);
                super.onFinish();
            }
        });

    }

    /**
     * 描述：通过账户类型判断是否可用
     */
    private boolean isPayableAccount(CardInfo entity) {

        boolean payable = false;

        String asset_type_code = entity.getAsset_type_code();
        String token_type = entity.getAccount_type_code();

        // The first test decides the result: the later branches repeat the same test and so are
        // reached only when it has already failed.
        if ("".equals(asset_type_code)) {
            return true;
        } else if ("".equals(asset_type_code) && checkAccountBalance(entity)) {
            if ("10".equals(token_type)) {
                // 额度充足才可支付
                if (checkLimitAccountBalance(entity)) {
                    return true;
                }
            } else if ("32".equals(token_type)) {
                // 不判断余额，直接可以付
                return true;
            } else if ("13".equals(token_type)) {
                // 额度充足才可支付
                if (checkLimitAccountBalance(entity)) {
                    return true;
                }
            } else {
                return false;
            }
        } else if ("".equals(asset_type_code) && checkAccountBalance(entity)) {
            return true;
        } else {
            return false;
        }
        return payable;
    }

    private void enterAddBankCard(boolean isFromBankList) {
        Intent it = new Intent(this, AddBankCardActivity.class);
        it.putExtra("order_entity", trade);
        it.putExtra("isFromBankList", isFromBankList);
        // Request code 10; whatever this screen returns arrives in onActivityResult.
        startActivityForResult(it, 10);
    }

    /**
     * 描述：以activtiyForResult方式返回
     */
    private void backForPay(CardInfo card) {
        // Returns the chosen card together with the order and cardInfos, then closes this screen.
        Intent result = new Intent();
        result.putExtra("card_entity", card);
        result.putExtra("card_list", (Serializable) cardInfos);
        result.putExtra("order_entity", trade);
        setResult(1007, result);
        finish();
    }

    private void onResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-cancelled result, relogin included, is passed to this screen's caller unchanged
        // and this screen closes. A cancelled result leaves the user on the list.
        if (resultCode != RESULT_CANCELED) {
            onResult(requestCode, resultCode, data);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void finishView() {
        // Extras are put on the launching intent itself, which is then returned as the result with
        // code 1007.
        Intent intent = getIntent();
        intent.putExtra("order_entity", trade);
        intent.putExtra("card_list", (Serializable) cardInfos);
        setResult(1007, intent);
        finish();
        super.finishView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key routes through finishView so the caller still receives the order and card
        // list. The key event is reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            finishView();
        }
        return false;
    }





}
