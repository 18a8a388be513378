/*
 * Collects what a card needs for quick-payment binding (SMS code, CVV, expiry date), submits the
 * bind request and returns the refreshed card to the caller. The card, card list and order arrive
 * as serializable intent extras. The card's need flags set signType, which decides which panels
 * show and which fields checkButtonEnable requires. A successful SMS request stores the response's
 * order_id in messageId, and sign later sends it with the encrypted CVV and date. A successful
 * sign reloads the asset list and finishes with result 1007; the failure dialog can finish with
 * 1005.
 */
package com.galtazo.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.yyt.passguard.PassGuardEdit;

import com.galtazo.sdk.R;
import com.galtazo.sdk.encrypt.EncryptKeybroad;
import com.galtazo.sdk.encrypt.WTEncryKeyBorad;
import com.galtazo.sdk.encrypt.config.WTKeyBoradConfig;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.util.AppManager;
import com.galtazo.sdk.util.CommonDialog;
import com.galtazo.sdk.util.EncryptUtils;
import com.galtazo.sdk.util.ImageLoader2;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.dornezo.gomepaybsdk.util.ResourceUtils;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.JsonCallBack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignActivity extends CustomActivity implements View.OnClickListener {
    private TextView tv_card_name;
    private TextView tv_send_sms;
    private EditText et_cvv;
    private EditText et_date;
    private EditText et_sms;
    private EditText et_phone;
    private Button bt_sign;
    private ImageView iv_bank_icon;
    private ImageView iv_cvv_clear;
    private ImageView iv_date_clear;
    private ImageView iv_phone_clear;
    private LinearLayout ll_sms;
    private LinearLayout ll_card_info;
    /**
     * The message code for each countdown tick that the SMS thread posts to mHandler.
     */
    private static final int UPDATE_SMS_CHECK_BUTTON = 0;
    private TradeEntity tradeEntity;
    private CardInfo cardInfo;
    private WTEncryKeyBorad encryptKeybroad_cvv;
    private WTEncryKeyBorad encryptKeybroad_time;
    private List<CardInfo> cardInfos;
    /**
     * Set from the order_id of a successful SMS response and passed to requestSign as orderId; it
     * stays null if no SMS was sent, as for a card that needs only CVV and date.
     */
    private String messageId;
    /**
     * Makes sendSms ignore clicks while a request is in flight; the request's onFinish and the
     * last countdown tick set it back to false.
     */
    private boolean isLoading;

    /**
     * "01" means SMS only, "02" means CVV plus date, "03" means all three. It stays null when the
     * card's flags match no branch, and then checkButtonEnable requires nothing.
     */
    private String signType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_sign);
        initView();
        setListener();
        fillInData();
    }

    private void initView() {
        getTitleBar(getString(R.string.gomepay_title_quick_sign));
        tv_card_name = (TextView) this.findViewById(R.id.tv_card_name);
        tv_send_sms = (TextView) this.findViewById(R.id.tv_send_sms);
        et_cvv = (EditText) this.findViewById(R.id.et_cvv);
        et_date = (EditText) this.findViewById(R.id.et_date);
        et_sms = (EditText) this.findViewById(R.id.et_sms);
        et_phone = (EditText) this.findViewById(R.id.et_phone);
        bt_sign = (Button) this.findViewById(R.id.bt_sign);
        iv_bank_icon = (ImageView) this.findViewById(R.id.iv_bank_icon);
        iv_cvv_clear = (ImageView) this.findViewById(R.id.iv_cvv_clear);
        iv_date_clear = (ImageView) this.findViewById(R.id.iv_date_clear);
        iv_phone_clear = (ImageView) this.findViewById(R.id.iv_phone_clear);
        ll_sms = (LinearLayout) this.findViewById(R.id.ll_sms);
        ll_card_info = (LinearLayout) this.findViewById(R.id.ll_card_info);
        // Needs et_cvv and et_date to be found first, because the keyboards cast them to
        // PassGuardEdit; the layout must declare them as that type.
        initEncryptKeyBoard();
    }

    private void setListener() {
        bt_sign.setOnClickListener(this);
        tv_send_sms.setOnClickListener(this);
        // The CVV and date fields are filled through their encrypt keyboards, so clearing goes
        // through the keyboard object rather than setText.
        iv_cvv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (encryptKeybroad_cvv != null) {
                    encryptKeybroad_cvv.clear();
                }
            }
        });
        iv_date_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (encryptKeybroad_cvv != null) {
                    encryptKeybroad_time.clear();
                }
            }
        });
        iv_phone_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phone.setText("");
            }
        });
        // One watcher is shared by the SMS, date and CVV fields. Whichever field changed, it
        // refreshes both the CVV and date clear icons and then recomputes whether the sign button
        // is enabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_cvv.getText().toString().length() > 0) {
                    iv_cvv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_cvv_clear.setVisibility(View.GONE);
                }
                if (et_date.getText().toString().length() > 0) {
                    iv_date_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_date_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean check = checkButtonEnable();
                bt_sign.setEnabled(check);
            }
        };
        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_phone.getText().toString().length() > 0) {
                    iv_phone_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_phone_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // Text that fails matchesNumber and is shorter than 11 characters is wiped
                // entirely. For example, deleting one character from an 11-character masked number
                // leaves 10 characters, so the field empties and the user must type a full number.
                if (!MethodUtils.matchesNumber(phone)) {
                    if (phone.length() < 11) {
                        s.clear();
                    }
                }
                boolean check = checkButtonEnable();
                bt_sign.setEnabled(check);
            }
        };
        et_phone.addTextChangedListener(phoneWatcher);
        et_sms.addTextChangedListener(textWatcher);
        et_date.addTextChangedListener(textWatcher);
        et_cvv.addTextChangedListener(textWatcher);
    }

    private void fillInData() {
        Intent intent = this.getIntent();
        if(intent != null){
            // Any missing extra leaves its field null. sign and sendSms guard only tradeEntity,
            // and no card means signType stays null.
            cardInfo = (CardInfo) intent.getSerializableExtra("card_entity");
            cardInfos = (List<CardInfo>) intent.getSerializableExtra("card_list");
            tradeEntity = (TradeEntity) intent.getSerializableExtra("order_entity");
            if(cardInfo != null){
                initDataByCard(cardInfo);
            }
        }
    }

    private void initDataByCard(final CardInfo cardInfo) {
        String need_cvv2 = cardInfo.getNeed_cvv2();
        String need_expired_date = cardInfo.getNeed_expired_date();
        String need_sign_sms = cardInfo.getNeed_sign_sms();
        // The three-flag test must come first, because otherwise the CVV-plus-date branch would
        // also catch cards that need SMS. For example, sms "01", cvv "01", date "00" falls through
        // to "01", and only the phone panel is shown.
        if(("01".equals(need_sign_sms)) && ("01".equals(need_cvv2)) && ("01".equals(need_expired_date))){
            signType = "03";
            fillinCardInfo(cardInfo);
            fillinByPhone(cardInfo);
        } else if(("01".equals(need_cvv2)) && ("01".equals(need_expired_date))){
            signType = "02";
            fillinCardInfo(cardInfo);
        } else if("01".equals(need_sign_sms)){
            signType = "01";
            fillinByPhone(cardInfo);
        }
    }

    /**
     * Builds a label from the bank name, a card-type word ("01" debit, "02" credit, otherwise
     * empty) and the last four digits. A number "12345678" gives "5678"; a number shorter than
     * four characters is shown whole.
     */
    private void fillinCardInfo(CardInfo cardInfo){
        ll_card_info.setVisibility(View.VISIBLE);
        //借记卡类型：01 借记卡；02 信用卡
        String account_type_code = cardInfo.getAccount_type_code();
        String account_number_name = cardInfo.getAccount_number_name();//卡号
        cardInfo.getIssue_bank_id();
        String issue_bank_name = cardInfo.getIssue_bank_name();
        String accountType;
        String last = "";
        int length = account_number_name.length();
        if(MethodUtils.isEmpty(account_number_name) || length < 4){
            if(length > 0){
                last = account_number_name;
            }
        } else {
            last = account_number_name.substring(length - 4, length);
        }
        if("01".equals(account_type_code)) {
            accountType = ResourceUtils.getString(this, R.string.gomepay_sdk_word_bank_type_debit_card);
        }else if("02".equals(account_type_code)){
            accountType = ResourceUtils.getString(this, R.string.gomepay_sdk_word_bank_type_credit_card);
        } else {
            accountType = "";
        }
        String name = issue_bank_name + accountType + String.format(ResourceUtils.getString(this, R.string.gomepay_sdk_value_bankcard_last_code), last);
        String iconUrl = cardInfo.getAccount_number_icon();
        ImageLoader2.displayImage(this, iconUrl, iv_bank_icon, R.drawable.gomepay_home_icon_blank, R.drawable.gomepay_home_icon_blank);
        tv_card_name.setText(name);
    }

    /**
     * Puts the masked mobile into et_phone with the cursor at the end. The phone watcher then
     * keeps it only if it is at least 11 characters long or passes matchesNumber.
     */
    private void fillinByPhone(CardInfo cardInfo){
        ll_sms.setVisibility(View.VISIBLE);
        String mobile = cardInfo.getMobile();
        String hideProPhone = MethodUtils.getHidenPhone(mobile);
        et_phone.setText(hideProPhone);
        et_phone.setSelection(hideProPhone.length());
    }


    /**
     * 初始化安全加密控件
     */
    private void initEncryptKeyBoard() {
        loadEncryptKeyBoard();
    }

    //设置给本应用加密功能

    private void loadEncryptKeyBoard() {
        EditText cvvEdit = et_cvv;
        // Each keyboard's show callback hides the other, so only one is visible at a time.
        // encryptKeybroad_time is assigned later, but this callback runs only when the keyboard is
        // shown, after both exist.
        encryptKeybroad_cvv = new WTEncryKeyBorad((PassGuardEdit) cvvEdit, SignActivity.this) {
            @Override
            public void onShowCallBack(boolean isShow) {
                if (isShow) {
                    if (encryptKeybroad_time.isShow()) {
                        encryptKeybroad_time.hide();
                    }
                }
                super.onShowCallBack(isShow);
            }
        };
        // Both keyboards use encrypt type 5 and the same config, except the first constructor
        // argument: 3 here, 4 for the date.
        encryptKeybroad_cvv.setEncryptType(5);
        WTKeyBoradConfig keyBoradConfig = new WTKeyBoradConfig(3, true, true, false, true, "[0-9]", PassGuardEdit.KEY_CHAOS_SWITCH_VIEW, "");
        encryptKeybroad_cvv.setKeyBoradConfig(keyBoradConfig);
        // Hides the keyboard when input is finished; per-key changes are ignored.
        encryptKeybroad_cvv.setListener(new EncryptKeybroad.KeyBoradListener() {
            @Override
            public void onFinish(String value) {
                encryptKeybroad_cvv.hide();
            }

            @Override
            public void onChange(int i) {
            }
        });
        EditText dateEdit = et_date;
        encryptKeybroad_time = new WTEncryKeyBorad((PassGuardEdit) dateEdit, SignActivity.this) {
            @Override
            public void onShowCallBack(boolean isShow) {
                if (isShow) {
                    if (encryptKeybroad_cvv.isShow()) {
                        encryptKeybroad_cvv.hide();
                    }
                }
                super.onShowCallBack(isShow);
            }
        };
        encryptKeybroad_time.setEncryptType(5);
        WTKeyBoradConfig keyBoradConfig2 = new WTKeyBoradConfig(4, true, true, false, true, "[0-9]", PassGuardEdit.KEY_CHAOS_SWITCH_VIEW, "");
        encryptKeybroad_time.setKeyBoradConfig(keyBoradConfig2);
        encryptKeybroad_time.setListener(new EncryptKeybroad.KeyBoradListener() {
            @Override
            public void onFinish(String value) {
                encryptKeybroad_time.hide();
            }

            @Override
            public void onChange(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_sign) {
            clickForSign();
        } else if(id == R.id.tv_send_sms){
            clickForSendSms();
        }
    }


    private void clickForSign() {
        sign();
    }

    private void clickForSendSms() {
        sendSms();
    }


    /**
     * Returns early when a request is already loading, when there is no order, or when checkPhone
     * rejects the text, which also shows a toast.
     */
    private void sendSms(){
        if(isLoading){
            return;
        }
        String phone = et_phone.getText().toString();

        if(tradeEntity == null){
            return;
        }

        if(checkPhone(phone)){
            return;
        }
        //有手机号直接发送
        if(!MethodUtils.matchesNumber(phone)) {
            //手机号是隐藏的。用之前的手机号
            phone = cardInfo.getMobile();
        }
        AppManager.showButtonLoading(this, tv_send_sms, ResourceUtils.getString(this, R.string.gomepay_sdk_button_name_sms_loading));
        isLoading = true;
        Map<String, String> smsParams = new HashMap<>();
        smsParams.put("merchant_number", tradeEntity.getMerchno());
        smsParams.put("asset_id", cardInfo.getAsset_id());
        smsParams.put("order_id", tradeEntity.getOrder_id());
        smsParams.put("order_number", tradeEntity.getDsorderid());
        smsParams.put("amount", tradeEntity.getAmount());
        smsParams.put("currency", tradeEntity.getCurrency());
        requestSendSms(phone, MethodUtils.map2json(smsParams));
    }

    /**
     * One timestamp in seconds feeds both the random number set on the two keyboards and the time
     * argument of the request. The random number must be set before getEncrypt is called.
     */
    private void sign(){
        if(tradeEntity == null){
            return;
        }
        String verification_code = et_sms.getText().toString();
        et_phone.getText();
        long cur_time = System.currentTimeMillis() / 1000;

        String randomNum = MethodUtils.getRandomNum(cur_time);

        encryptKeybroad_time.setRandomNum(randomNum);
        encryptKeybroad_cvv.setRandomNum(randomNum);

        String expiration_date = encryptKeybroad_time.getEncrypt();
        String security_code = encryptKeybroad_cvv.getEncrypt();
        // Non-empty keyboard ciphertexts are wrapped again by EncryptUtils. Empty ones, such as
        // the CVV and date of an SMS-only card, are sent unchanged.
        if (!MethodUtils.isEmpty(expiration_date)) {
            String key = EncryptUtils.encrypt(expiration_date);
            expiration_date = key;
        }
        if (!MethodUtils.isEmpty(security_code)) {
            String key = EncryptUtils.encrypt(security_code);
            security_code = key;
        }
        // The loading shown here is dismissed by requestSign on failure or exception, or by
        // requestGetAssertList's callbacks after success.
        AppManager.showLoading(this);
        requestSign(verification_code, security_code, expiration_date, messageId, String.valueOf(cur_time));
    }


    /**
     * SMS types need a phone of at least 11 characters and a non-empty code; card types need at
     * least 3 CVV and 4 date characters. For example, "03" with a valid phone and code, CVV "123"
     * and date "123" returns false because the date is too short.
     */
    private boolean checkButtonEnable(){
        String phone = et_phone.getText().toString();
        String sms_code = et_sms.getText().toString();

        if("01".equals(signType) || "03".equals(signType)){
            if(MethodUtils.isEmpty(phone)){
                return false;
            }
            if(phone.length() < 11){
                return false;
            }
            if(MethodUtils.isEmpty(sms_code)){
                return false;
            }
        }
        if("02".equals(signType) || "03".equals(signType)){
            if(et_cvv.length() < 3){
                return false;
            }
            if(et_date.length() < 4){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the phone is invalid, after showing a toast; false means sendSms may
     * continue.
     */
    private boolean checkPhone(String phone){
        if (MethodUtils.isEmpty(phone)) {
            MethodUtils.myToast(this, getString(R.string.gomepay_notice_error_phone_is_empty));
            return true;
        }
        if (phone.length() < 11) {
            MethodUtils.myToast(this, getString(R.string.gomepay_notice_error_phone_num));
            return true;
        }
        return false;
    }

    private void requestSendSms(String phone, String params){
        // The phone is passed in two argument positions, and the sign SMS string resource is
        // passed alongside the JSON order parameters. Success starts the countdown; onFinish
        // clears isLoading and the button's loading state.
        Requests.sendVerificationMessage(this,"","",phone,getString(R.string.galtazo_sdk_sms_sign),phone,params, new JsonCallBack<String>() {
            @Override
            public void onSuccess(String resultCode, String data) {
                sendSmsSuccess(data);
                super.onSuccess(resultCode, data);
            }

            @Override
            public void onFailure(String resultCode, String data, String resultMsg, Exception exception) {
                tv_send_sms.setText(ResourceUtils.getString(SignActivity.this, R.string.gomepay_sdk_button_name_sms_enable));
                String toastMsg = MethodUtils.isEmpty(resultMsg)? getString(R.string.gomepay_sdk_toast_send_sms_fail) : resultMsg;
                MethodUtils.myToast(SignActivity.this, toastMsg);
                super.onFailure(resultCode, data, resultMsg, exception);
            }

            @Override
            public void onFinish() {
                isLoading = false;
                AppManager.hideButtonLoading(tv_send_sms);
                super.onFinish();
            }
        });
    }

    /**
     * tradeEntity, its user entity and cardInfo are dereferenced while building the call, so an
     * exception thrown there is caught below and the loading is dismissed.
     */
    private void requestSign(String sms_code, String cardCvv, String date, String orderId, String time){
        try {
            Requests.quickPaySign(this, tradeEntity.getMediumno(), tradeEntity.getUserEntity().getUserName(), cardInfo.getAsset_id(), tradeEntity.getMerchno(), sms_code, cardCvv, date, "", time, orderId, new JsonCallBack<String>() {
                @Override
                public void onSuccess(String resultCode, String data) {
                    getAssetList();
                    super.onSuccess(resultCode, data);
                }

                @Override
                public void onFailure(String resultCode, String data, String resultMsg, Exception exception) {
                    dismissProgress();
                    // "651" leads to re-login, "-3" and "-2" show the server's message, and any
                    // other code opens the sign-failure dialog.
                    if("651".equals(resultCode)){
                        againLogin(resultMsg);
                    } else if("-3".equals(resultCode) || "-2".equals(resultCode)) {
                        MethodUtils.myToast(getApplicationContext(), resultMsg);
                    } else {
                        showSignFailDialog();
                    }
                    super.onFailure(resultCode, data, resultMsg, exception);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
        }
    }


    /**
     * The merchant number is sent as the user id, together with the order id. Success hands the
     * raw response to getSignBank. Failure shows the server message, or an empty toast when there
     * is none.
     */
    private void requestGetAssertList(){
        String userId = tradeEntity.getMerchno();
        tradeEntity.getMediumno();
        Requests.getAssetListByScene(this, "", userId, "", "", tradeEntity.getOrder_id(), new JsonCallBack<String>(){
            @Override
            public void onSuccess(String resultCode, String data) {
                dismissProgress();
                getSignBank(data);
                super.onSuccess(resultCode, data);
            }

            @Override
            public void onFailure(String resultCode, String data, String resultMsg, Exception exception) {
                dismissProgress();
                if ("651".equals(resultCode)) {
                    againLogin(resultMsg);
                } else {
                    String toastMsg = MethodUtils.isEmpty(resultMsg) ? "" : resultMsg;
                    MethodUtils.myToast(SignActivity.this, toastMsg);
                }
                super.onFailure(resultCode, data, resultMsg, exception);
            }
        });
    }


    /**
     * A response without order_id keeps the previous messageId. The button stays disabled until
     * the countdown reaches zero.
     */
    private void sendSmsSuccess(String data){
        String order_id = JsonUtils.getJsonVaule(data, "order_id");
        if(!MethodUtils.isEmpty(order_id)) {
            messageId = order_id;
        }
        tv_send_sms.setEnabled(false);
        MethodUtils.myToast(this, getString(R.string.gomepay_sdk_toast_send_sms_success));
        // 60-second countdown before the SMS button is enabled again
        new Thread(){
            @Override
            public void run() {
                // Posts 60 ticks, arg1 counting from 59 down to 0, one second apart; mHandler
                // applies them to the button.
                for( int i = 59; i >= 0; i--){
                    Message msg = Message.obtain();
                    msg.what = UPDATE_SMS_CHECK_BUTTON;
                    msg.arg1 = i;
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
     * Created on the activity's construction thread without a looper argument, so it binds to that
     * thread's looper and runs the UI updates there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_SMS_CHECK_BUTTON:
                    // Tick 0 re-enables the button, restores its text and clears isLoading; any
                    // other tick, for example arg1 42, formats the remaining seconds into the
                    // disabled label.
                    if (msg.arg1 == 0) {
                        tv_send_sms.setEnabled(true);
                        isLoading = false;
                        tv_send_sms.setText(getString(R.string.gomepay_sdk_button_name_sms_enable));
                    } else {
                        tv_send_sms.setText(String.format(ResourceUtils.getString(SignActivity.this, R.string.gomepay_sdk_button_name_sms_disable), msg.arg1));
                    }
                    break;
            }
        }
    };


    /**
     * The cancel-side button only dismisses, so the user can try again. The confirm button returns
     * result 1005 with the current order, card and list, then finishes.
     */
    private void showSignFailDialog(){
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_title_sign))
                .setMessage(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_message_sign_fail))
                .setCancleButton(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_button_again), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        builder.setConfirmButton(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_button_other_pay_way), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("order_entity", tradeEntity);
                intent.putExtra("card_entity", cardInfo);
                intent.putExtra("card_list", (Serializable)cardInfos);
                setResult(1005, intent);
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }


    /**
     * Swaps in the refreshed matching card when one is found, and finishes with 1007 either way.
     */
    private void getSignBank(String data){
        CardInfo newCard = checkCardList(data);
        if(newCard != null){
            cardInfo = newCard;
        }
        Intent intent = new Intent();
        intent.putExtra("order_entity", tradeEntity);
        intent.putExtra("card_entity", cardInfo);
        intent.putExtra("card_list", (Serializable)cardInfos);
        setResult(1007, intent);
        finish();
    }

    /**
     * Parses "asset_list" from the response. A null or empty list returns null and leaves
     * cardInfos unchanged. Otherwise cardInfos is replaced even if no card has the current asset
     * id.
     */
    private CardInfo checkCardList(String data) {

        String assetId = cardInfo.getAsset_id();
        List<CardInfo> newInfos = JsonUtils.jsonToListByKey(data, CardInfo.class, "asset_list");
        if(newInfos == null || newInfos.isEmpty()){
            return null;
        }
        cardInfos = newInfos;
        if(cardInfos != null){
            if(assetId != null){
                for(CardInfo info : cardInfos){
                    if(assetId.equals(info.getAsset_id())){
                        return info;
                    }
                }
            }
        }
        return null;
    }

    private void getAssetList() {
        if (tradeEntity != null) {
            requestGetAssertList();
        }
    }

    private void dismissProgress(){
        AppManager.dismissLoading();
    }


    /**
     * Back goes through finishView so the caller still gets result 1007; super.onKeyDown is not
     * called for any key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishView();
        }
        return false;
    }
    /**
     * Returns the same 1007 result as a successful sign, carrying the current card, order and
     * list, before CustomActivity's finishView runs.
     */
    @Override
    protected void finishView(){
        Intent intent = new Intent();
        intent.putExtra("card_entity", cardInfo);
        intent.putExtra("order_entity", tradeEntity);
        intent.putExtra("card_list", (Serializable)cardInfos);
        setResult(1007, intent);
        finish();
        super.finishView();
    }
}
