/*
 * Screen for adding a bank card, with name, ID number and card number fields whose visibility and
 * editability depend on the passed order's user data. Text watchers group the card number in fours
 * and enable the next button once all fields pass the length checks. On next, the entered values
 * go into a CardInfo and a request fetches account info for the card number. If that returns an
 * issuing bank id, a second request fetches the supported bank list for the account type and
 * merchant, and a matching bank id opens the finish screen for a result. Any non-cancelled result
 * from that screen is passed back to this screen's caller.
 */
package com.galtazo.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtazo.sdk.R;
import com.galtazo.sdk.model.CardInfo;
import com.galtazo.sdk.model.SupportBank;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.model.UserEntity;
import com.galtazo.sdk.util.AppManager;
import com.galtazo.sdk.util.BankCardNoticeDialog;
import com.galtazo.sdk.util.CommonDialog;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.dornezo.gomepaybsdk.util.ResourceUtils;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.DialogCallBack;

import java.util.List;

public class AddBankCardActivity extends CustomActivity implements OnClickListener {
    private EditText et_bank_card;
    private EditText et_idcard;
    private EditText et_name;
    private ImageView iv_notic_name;
    private ImageView iv_bank_card_clear;
    private ImageView iv_id_card_clear;
    private Button bt_next;
    /**
     * Read from the order_entity extra in fillinByData; the user data, merchant number and both
     * outgoing intents come from it.
     */
    private TradeEntity trade;
    private UserEntity userInfo;
    /**
     * Filled across the request chain. addBankCard sets the cert, name and card number, and
     * getAccountInfoSuccess adds the account type and issuing bank. The result is then handed to
     * the finish screen.
     */
    private CardInfo addCardInfo;
    /**
     * Defaults to true and is cleared in fillinByData only when an ID number is already on file.
     * checkButtonEnable and addBankCard both read it.
     */
    private boolean needInputCertCode = true;//是否需要填写证件号码
    /**
     * When true, back closes the screen without the cancel-payment confirmation.
     */
    private boolean is_from_bank_list;
    private LinearLayout ll_idcard;// 证件号码的LP


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gomepay_activity_add_bank_card);
        // The views must be looked up before listeners are attached and before fillinByData
        // toggles their visibility.
        initView();
        setListener();
        fillinByData();
    }


    /**
     * 初始化view
     */
    private void initView() {
        getTitleBar(getString(R.string.gomepay_title_add_bank_card));
        ImageView iv_right = (ImageView) findViewById(R.id.head_RightIcon);
        iv_right.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.gomepay_icon_support_white));
        iv_right.setVisibility(View.VISIBLE);
        // The right icon of the title bar opens the supported bank list through onClick.
        iv_right.setOnClickListener(this);
        iv_id_card_clear = (ImageView) findViewById(R.id.iv_id_card_clear);
        iv_bank_card_clear = (ImageView) findViewById(R.id.iv_bank_card_clear);
        ll_idcard = (LinearLayout) findViewById(R.id.ll_idcard);
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_bank_card = (EditText) findViewById(R.id.et_bank_card);
        iv_notic_name = (ImageView) findViewById(R.id.iv_notic_name);
        bt_next = (Button) findViewById(R.id.bt_next);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        bt_next.setOnClickListener(this);
        iv_notic_name.setOnClickListener(this);
        // The card field gets two watchers: this one rewrites the text into groups of four, and
        // the shared one below updates the clear icons and the button.
        et_bank_card.addTextChangedListener(new BankTextWatcher(et_bank_card));
        iv_id_card_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_idcard.setText("");
            }
        });

        iv_bank_card_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_bank_card.setText("");
            }
        });

        // Shared by all three fields. On each change it recomputes both clear icons from their own
        // fields, whichever field changed, and then rechecks the button.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_idcard.getText().toString().length() > 0) {
                    iv_id_card_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_id_card_clear.setVisibility(View.GONE);
                }
                if (et_bank_card.getText().toString().length() > 0) {
                    iv_bank_card_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_bank_card_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean buttonEnable = checkButtonEnable();
                bt_next.setEnabled(buttonEnable);
            }
        };
        et_bank_card.addTextChangedListener(textWatcher);
        et_idcard.addTextChangedListener(textWatcher);
        et_name.addTextChangedListener(textWatcher);
    }


    /**
     * 设置数据
     */
    private void fillinByData() {
        Intent intent = getIntent();
        // trade must be present, since the user entity is read from it right away.
        trade = (TradeEntity) intent.getSerializableExtra("order_entity");
        is_from_bank_list = intent.getBooleanExtra("isFromBankList", false);
        //获得userEntity
        userInfo = trade.getUserEntity();
        addCardInfo = new CardInfo();
        //证件等级为01时需要填写证件号码
        if ("01".equals(userInfo.getCertificate_grade())) {
            needInputCertCode = true;
            iv_notic_name.setVisibility(View.VISIBLE);
            ll_idcard.setVisibility(View.VISIBLE);
            return;
        }
        iv_notic_name.setVisibility(View.GONE);
        String sRealName = userInfo.getUserName();
        String sIdentifyCode = userInfo.getCert_code();
        String hidenName = MethodUtils.getHidenName(sRealName);//隐藏用户名的中间姓名
        // The ID row is hidden only when the cert type is "01" and a cert code is already stored;
        // otherwise the user must type one.
        if ("01".equals(userInfo.getCert_type()) && !MethodUtils.isEmpty(sIdentifyCode)) {
            ll_idcard.setVisibility(View.GONE);//隐藏证件号码输入框
            needInputCertCode = false;//此时用户已经提交过证件信息，不需要用户填写了
        } else {
            ll_idcard.setVisibility(View.VISIBLE);
            needInputCertCode = true;
        }
        // A non-empty masked name is shown read-only. It is for display only, since addBankCard
        // takes the name from the user entity unless the grade is the empty string.
        if (!MethodUtils.isEmpty(hidenName)) {
            et_name.setEnabled(false);
            et_name.setText(hidenName);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the two clear icons have their own listeners and do not come
        // here.
        int id = v.getId();
        if (id == R.id.bt_next) {
            clickForNext();
        } else if (id == R.id.head_RightIcon) {
            clickForSupportList();
        } else if (id == R.id.iv_notic_name) {
            clickForNameNotice();
        }
    }


    /**
     * 点击下一步事件
     */
    private void clickForNext() {
        addBankCard();
    }

    /**
     * 点击支持列表
     */
    private void clickForSupportList() {
        enterSupportBankCards();
    }

    /**
     * 点击姓名服务
     */
    private void clickForNameNotice() {
        bankCardNotice();
    }


    /**
     * 添加银行卡
     */
    private void addBankCard() {
        String bankCardNo = et_bank_card.getText().toString();
        String idcard = et_idcard.getText().toString();
        if (!MethodUtils.isEmpty(bankCardNo)) {
            // Removes the spaces that BankTextWatcher inserts, so "6222 0212 3456" is sent as
            // "622202123456".
            bankCardNo = bankCardNo.replace(" ", "");
        }
        String sName = "";
        // The typed name is used only when the certificate grade is exactly the empty string; any
        // other value, "01" included, uses the stored user name.
        if ("".equals(userInfo.getCertificate_grade())) {
            sName = et_name.getText().toString();
        } else {
            sName = userInfo.getUserName();
        }
        String certCode = "";
        if (!needInputCertCode) {//当不需要填写证件号码的时候,这时的证件号码已经在用户创建用户的时候填写了
            certCode = userInfo.getCert_code();
        } else {
            certCode = idcard;
        }
        addCardInfo.setCert_code(certCode);//这种情况下只能是身份证
        // The cert type is always sent as "01", whichever cert code was chosen above.
        addCardInfo.setCert_type("01");
        addCardInfo.setAccount_number_name(bankCardNo);
        addCardInfo.setUsername(sName);
        //获取卡的信息
        requestGetCardInfo(bankCardNo);
    }

    /**
     * button是否可用
     */
    private boolean checkButtonEnable() {
        String sName = et_name.getText().toString();
        String sIdCard = et_idcard.getText().toString();
        // The length rules apply to digits only. For example, "1234 5678 90" counts as 10 and
        // passes, which is the minimum; the maximum is 21.
        String sBankcard = et_bank_card.getText().toString().replace(" ", "");
        boolean isEnable = false;
        if (MethodUtils.isEmpty(sName)) {
            isEnable = false;
        } else if (needInputCertCode
                && (MethodUtils.isEmpty(sIdCard) || sIdCard.length() > 18 || sIdCard.length() < 15)) {
            isEnable = false;
        } else if (sBankcard.length() < 10 || sBankcard.length() > 21) {
            isEnable = false;
        } else {
            isEnable = true;
        }
        return isEnable;
    }

    /**
     * 检测卡是否支持快捷支付
     */
    private void checkSupportBank(List<SupportBank> supportBanks) {
        // Compares issuing bank ids. The first match dismisses the loading dialog and opens the
        // finish screen, and if nothing matches the user is told the card is not supported.
        for (SupportBank supportBank : supportBanks) {
            if (supportBank.getIssue_bank_id().equals(addCardInfo.getIssue_bank_id())) {
                AppManager.dismissLoading();
                enterAddBankCardFinish();
                return;
            }
        }
        AppManager.dismissLoading();
        MethodUtils.myToast(this, "该银行卡暂不支持开通快捷支付");
    }


    /**
     * 获取卡的信息
     *
     * @param cardNo 卡号
     */
    private void requestGetCardInfo(String cardNo) {
        // This loading dialog stays up across both requests, and whichever step ends the chain
        // dismisses it.
        AppManager.showLoading(this);
        Requests.getAccountInfo(this, cardNo, "", new DialogCallBack<String>(this, false) {

            @Override
            public void onSuccess(String code, String response) {
                // Parsing runs before the base callback's own success handling.
                getAccountInfoSuccess(response);
                super.onSuccess(code, response);
            }

            @Override
            public void onFailure(String code, String response, String msg, Exception e) {
                AppManager.dismissLoading();
                // Code "651" sends the user to log in again with the server message; any other
                // failure shows the message, or an empty toast when there is none.
                if ("651".equals(code)) {
                    againLogin(msg);
                } else {
                    String toastMsg = MethodUtils.isEmpty(msg) ? "" : msg;
                    MethodUtils.myToast(AddBankCardActivity.this, toastMsg);
                }
                super.onFailure(code, response, msg, e);
            }
        });
    }


    /**
     * 获取是否支持快捷支付的银行列表
     */
    private void requestSupportBankList(String sAccountCode, String merchno) {
        // Only the account type code and merchant number are filled in; the other arguments are
        // passed as empty strings.
        Requests.getIssuingBankList(this, "", sAccountCode, merchno, "", new DialogCallBack<String>(this, false) {

            @Override
            public void onSuccess(String code, String response) {
                getIssueBankListSuccess(response);
                super.onSuccess(code, response);
            }

            @Override
            public void onFailure(String code, String response, String msg, Exception e) {
                AppManager.dismissLoading();
                if ("651".equals(code)) {
                    againLogin(msg);
                } else {
                    String toastMsg = MethodUtils.isEmpty(msg) ? "" : msg;
                    MethodUtils.myToast(AddBankCardActivity.this, toastMsg);
                }
                super.onFailure(code, response, msg, e);
            }
        });
    }

    /**
     * 获取卡的信息成功
     */
    private void getAccountInfoSuccess(String response) {
        if (MethodUtils.isEmpty(response)) {
            AppManager.dismissLoading();
        }
        // The three fields are stored on addCardInfo before the bank id is checked, so they are
        // set even when the card turns out to be unrecognised.
        final String accountCode = JsonUtils.getJsonVaule(response, "account_type_code");
        final String bankId = JsonUtils.getJsonVaule(response, "issue_bank_id");
        final String bankName = JsonUtils.getJsonVaule(response, "issue_bank_name");
        addCardInfo.setAccount_type_code(accountCode);
        addCardInfo.setIssue_bank_id(bankId);
        addCardInfo.setIssue_bank_name(bankName);

        // A missing issuing bank id ends the chain with an "unrecognised card number" toast.
        // Otherwise the supported list is requested with the order's merchant number.
        if (TextUtils.isEmpty(bankId)) {
            AppManager.dismissLoading();
            MethodUtils.myToast(this, "银行卡号不识别，请核对您的银行卡号");
            return;
        } else {
            //请求支持的列表
            requestSupportBankList(accountCode, trade.getMerchno());
        }
    }


    /**
     * 获取是否支持快捷支付的银行列表成功
     */
    private void getIssueBankListSuccess(String response) {
        if (!MethodUtils.isEmpty(response)) {
            // Reads the "bank_list" array; a null or empty list ends the chain with the "not
            // supported" toast.
            List<SupportBank> s = JsonUtils.jsonToListByKey(response, SupportBank.class,
                    "bank_list");
            if (s == null || s.isEmpty()) {
                AppManager.dismissLoading();
                MethodUtils.myToast(this, "该银行卡暂不支持开通快捷支付");
            } else {
                checkSupportBank(s);
            }
        }
    }


    private void enterSupportBankCards() {
        // Does nothing without an order, which the list screen needs as its extra.
        if (trade != null) {
            Intent intent = new Intent(this, HoldBankListActivity.class);
            intent.putExtra("order_entity", trade);
            startActivity(intent);
        }
    }

    /**
     * 进入银行卡添加完成界面
     */
    private void enterAddBankCardFinish() {
        if (trade != null) {
            Intent to = new Intent(this, AddBankCardFinishActivity.class);
            to.putExtra("card_entity", addCardInfo);
            to.putExtra("order_entity", trade);
            // Request code 10. onActivityResult does not check the code and handles every result
            // the same way.
            startActivityForResult(to, 10);
        }
    }

    /**
     * 银行卡的说明
     */
    private void bankCardNotice() {
        BankCardNoticeDialog dialog = new BankCardNoticeDialog(this);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED is forwarded to this screen's caller and this
        // screen closes. A cancel leaves the user here to edit the card.
        if (resultCode != RESULT_CANCELED) {
            setResult(resultCode, data);
            this.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through finishView so the confirmation rules apply.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishView();
        }
        return false;
    }

    @Override
    protected void finishView() {
        // Coming from the bank list closes right away. Otherwise the user must confirm leaving,
        // and cancel only dismisses the dialog.
        if (!is_from_bank_list) {
            CommonDialog.Builder build = new CommonDialog.Builder(this);
            build.setTitle(
                    ResourceUtils
                            .getString(AddBankCardActivity.this, R.string.gomepay_sdk_dialog_title_canel_pay))
                    .setCancleButton(
                            ResourceUtils.getString(AddBankCardActivity.this, R.string.gomepay_sdk_dialog_button_canel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
            build.setConfirmButton(
                    ResourceUtils.getString(AddBankCardActivity.this, R.string.gomepay_sdk_dialog_button_confim),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming sets result code 1015 before closing, so the caller can
                            // tell this exit apart.
                            setResult(1015);
                            finish();
                        }
                    });
            CommonDialog dialog = build.create();
            // Touching outside does not dismiss the dialog, so the user has to pick a button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Keeps the card field as digit groups of four separated by single spaces, rewriting the text
     * and placing the cursor after each edit.
     */
    class BankTextWatcher implements TextWatcher {

        private EditText editText;

        public BankTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty or null value needs no formatting.
            if (s == null || s.length() == 0) return;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // Spaces are kept only at indexes 4, 9, 14, 19 and 24, the separator slots; a
                // space anywhere else is dropped.
                if (i != 4 && i != 9 && i != 14 && i != 19 && i != 24 && s.charAt(i) == ' ') {
                    continue;
                } else {
                    sb.append(s.charAt(i));

                    // When the builder reaches length 5, 10, 15, 20 or 25 with a digit last, a
                    // space goes before that digit. For example, typing the fifth digit of "12345"
                    // gives "1234 5".
                    if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20 || sb.length() == 25)) {
                        char c = sb.charAt(sb.length() - 1);
                        if (c != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
            }

            // The text is rewritten only when formatting changed it. setText fires this watcher
            // again, but the already formatted text comes out unchanged, which ends the recursion.
            if (!sb.toString().equals(s.toString())) {
                int index = start + 1;
                // The cursor starts one past the edit. In the "12345" case, start is 4 and the
                // builder has a space at index 4 with before 0. The index therefore moves from 5
                // to 6, after the "5".
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                        //当按删除后，光标也要前移一位

                        editText.setText(sb.subSequence(0, sb.length() - 1));
                    }
                } else {
                    // Deleting a digit (before is 1) puts the cursor back at the edit position.
                    if (before == 1) {
                        index--;
                    }
                }
                editText.setText(sb.toString());
                editText.setSelection(index);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Rechecks the button after the formatted text is in place.
            boolean buttonEnable = checkButtonEnable();
            bt_next.setEnabled(buttonEnable);
        }
    }

}
