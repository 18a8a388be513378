/*
 * Collects the phone number, SMS code and, for credit cards, an encrypted CVV and expiry date, to
 * bind a bank card that arrives in the launching Intent. It then decides how that card gets signed
 * before handing it back to the caller. onCreate reads the card and order extras, fills the card
 * header and phone field, and builds two encrypting keyboards. Pressing next sends the bind
 * request, and its success chains into a card-list fetch, a lookup by asset_id and checkSign.
 * checkSign opens a signing screen, sends a quick-sign request or returns result 1007 at once.
 * Results from the child screens are passed straight back to the caller.
 */
package com.galtazo.sdk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.galtazo.sdk.model.UserEntity;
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
import java.util.List;

/**
 * A single click listener serves the next button, the SMS trigger and the no-SMS help link, and
 * onClick dispatches them by view id.
 */
public class AddBankCardFinishActivity extends CustomActivity implements View.OnClickListener {
	
	//view
	private TextView tv_card_name;
	private TextView tv_send_sms;
	private TextView tv_dont_receive_sms;
	private EditText et_sms;
	private EditText et_phone;
	private EditText et_cvv,et_date;
	private ImageView iv_bank_icon;
	private ImageView iv_date_clear;
	private ImageView iv_cvv_clear;
	private Button bt_next;
	private LinearLayout ll_credit_card_container;
	
	/**
	 * Message.what used by the countdown thread; arg1 carries the seconds left.
	 */
	private static final int UPDATE_SMS_CHECK_BUTTON = 0;
	private UserEntity user;
	private TradeEntity trade;
	private CardInfo addCardInfo;
	/**
	 * True while an SMS request is in flight, and sendSms returns early while it is set; the
	 * request's onFinish and the countdown reaching zero both clear it.
	 */
	private boolean isLoading;
	/**
	 * Keyboards bound to et_cvv and et_date; each hides the other when it shows, and their
	 * encrypted output is read in finishAddBankCard.
	 */
	private WTEncryKeyBorad encryptKeybroad_cvv;
	private WTEncryKeyBorad encryptKeybroad_time;
	
	/**
	 * Full card list from the last asset-list response, forwarded as card_list to the sign screens
	 * and in the result Intent.
	 */
	private List<CardInfo> cardInfos;
	/**
	 * Entry of that list whose asset id matches asset_id; enterUnionPayWeb returns without acting
	 * while it is null.
	 */
	private CardInfo cardInfo;
	/**
	 * Asset id returned by the bind request, used to pick the new card out of the refreshed list.
	 */
	private String asset_id;
	/**
	 * Applies countdown ticks on the main thread: arg1 0 re-enables the SMS button, clears
	 * isLoading and restores the label, while any other value formats the disabled label with the
	 * seconds left, e.g. arg1 42 inserts 42.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case UPDATE_SMS_CHECK_BUTTON:
					if (msg.arg1 == 0) {
	                	tv_send_sms.setEnabled(true);
	                	isLoading = false;
	                	tv_send_sms.setText(getString(R.string.gomepay_sdk_button_name_sms_enable));
	                } else {
	                	tv_send_sms.setText(String.format(
	                			ResourceUtils.getString(
	                					AddBankCardFinishActivity.this,
	                					R.string.gomepay_sdk_button_name_sms_disable), msg.arg1));
	                }
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gomepay_activity_add_bank_card_finish);
		initView();
		setListener();
		fillinByData();
		// Runs after initView because each keyboard casts its EditText to PassGuardEdit, so et_cvv
		// and et_date must already be found and be of that type.
		initEncryptKeyBoard();
	}

	private void initView() {
		getTitleBar(getString(R.string.gomepay_title_add_bank_card));
		iv_cvv_clear = (ImageView) findViewById(R.id.iv_cvv_clear);
		iv_date_clear = (ImageView) findViewById(R.id.iv_date_clear);
		iv_bank_icon = (ImageView) findViewById(R.id.iv_bank_icon);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_sms = (EditText) findViewById(R.id.et_sms);
		tv_card_name = (TextView) findViewById(R.id.tv_card_name);
		tv_send_sms = (TextView) findViewById(R.id.tv_send_sms);
		tv_dont_receive_sms = (TextView) findViewById(R.id.tv_dont_receive_sms);
		bt_next = (Button) findViewById(R.id.bt_next);
		ll_credit_card_container = (LinearLayout)findViewById(R.id.ll_credit_card_container);
		et_cvv = (EditText)findViewById(R.id.et_cvv);
		et_date = (EditText)findViewById(R.id.et_date);
	}

	private void initEncryptKeyBoard() {
		loadEncryptKeyBoard();
	}

	/**
	 * Both fields use the same digit-only pattern and key layout, and a finish event from either
	 * keyboard only hides it.
	 */
	private void loadEncryptKeyBoard() {
		encryptKeybroad_cvv = new WTEncryKeyBorad((PassGuardEdit) et_cvv,
				AddBankCardFinishActivity.this) {
			@Override
			public void onShowCallBack(boolean isShow) {
				// Hides the expiry keyboard before this one shows, so the two never overlap.
				if (isShow && encryptKeybroad_time.isShow()) {
					encryptKeybroad_time.hide();
				}
				super.onShowCallBack(isShow);
			}
		};
		encryptKeybroad_cvv.setEncryptType(5);
		WTKeyBoradConfig keybroad_cvv_config = new WTKeyBoradConfig(3, true,
				true, false, true, "[0-9]",
				PassGuardEdit.KEY_CHAOS_SWITCH_VIEW, "");
		encryptKeybroad_cvv.setKeyBoradConfig(keybroad_cvv_config);
		encryptKeybroad_cvv.setListener(new EncryptKeybroad.KeyBoradListener() {

			@Override
			public void onFinish(String input) {
				encryptKeybroad_cvv.hide();
			}

			@Override
			public void onChange(int length) {
            }
		});
		encryptKeybroad_time = new WTEncryKeyBorad((PassGuardEdit) et_date,
				AddBankCardFinishActivity.this) {
			@Override
			public void onShowCallBack(boolean isShow) {
				if (isShow && encryptKeybroad_cvv.isShow()) {
					encryptKeybroad_cvv.hide();
				}
				super.onShowCallBack(isShow);
			}
		};
		encryptKeybroad_time.setEncryptType(5);
		WTKeyBoradConfig keybroad_time_config = new WTKeyBoradConfig(4, true,
				true, false, true, "[0-9]",
				PassGuardEdit.KEY_CHAOS_SWITCH_VIEW, "");
		encryptKeybroad_time.setKeyBoradConfig(keybroad_time_config);
		encryptKeybroad_time.setListener(new EncryptKeybroad.KeyBoradListener() {

			@Override
			public void onFinish(String input) {
				encryptKeybroad_time.hide();
			}

			@Override
			public void onChange(int length) {
			}
		});
	}

	private void setListener() {
		bt_next.setOnClickListener(this);
		tv_dont_receive_sms.setOnClickListener(this);
		tv_send_sms.setOnClickListener(this);
		iv_cvv_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				encryptKeybroad_cvv.clear();
			}
		});
		iv_date_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				encryptKeybroad_time.clear();
			}
		});
		// Shared by the CVV, date and SMS fields, so every edit re-runs checkButtonEnable and the
		// next button reflects all current inputs.
		TextWatcher button_watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				boolean isOk = checkButtonEnable();
				bt_next.setEnabled(isOk);
			}
		};
		
		TextWatcher phone_watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(et_cvv.getText().toString().length() > 0){
					iv_cvv_clear.setVisibility(View.VISIBLE);
				}else{
					iv_cvv_clear.setVisibility(View.GONE);
				}
				if(et_date.getText().toString().length() > 0){
					iv_date_clear.setVisibility(View.VISIBLE);
				}else{
					iv_date_clear.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String phoneText = s.toString();
				// Text that fails matchesNumber and is shorter than 11 characters is wiped. A
				// failing value of 11 or more characters is kept, and sendSms and
				// finishAddBankCard then replace it with the stored phone number.
				if(!MethodUtils.matchesNumber(phoneText) && phoneText.length() < 11){
					s.clear();
				}
				boolean isOk = checkButtonEnable();
				bt_next.setEnabled(isOk);
			}
		};
		
		et_cvv.addTextChangedListener(button_watcher);
		et_date.addTextChangedListener(button_watcher);
		et_sms.addTextChangedListener(button_watcher);
		// The phone field gets its own watcher because it filters the text before updating the
		// button.
		et_phone.addTextChangedListener(phone_watcher);
	}
	
	/**
	 * Reads card_entity and order_entity; whenever an Intent is present, trade must be in it,
	 * since its user entity is read right away.
	 */
	private void fillinByData() {
		Intent intent = getIntent();
		if (null != intent) {
			addCardInfo = (CardInfo) intent.getSerializableExtra("card_entity");
			trade = (TradeEntity) intent.getSerializableExtra("order_entity");
			user = trade.getUserEntity();
			fillinByBankCard(addCardInfo);
			fillinByPhone(user);
		}
	}

	private void fillinByPhone(UserEntity userEntity) {
		if (null == userEntity) {
			return ;
		}
		// The field shows the value from getHidenPhone, not the stored number itself, and the
		// cursor is then placed after its last character.
		String phone = MethodUtils.getHidenPhone(userEntity.getPhoneNumber());
		et_phone.setText(phone);
		et_phone.setSelection(phone.length());
	}
	
	private void fillinByBankCard(CardInfo bank) {
		if (null == bank) {
			return ;
		}
		String cardNumber = bank.getAccount_number_name();
		String cardType = bank.getAccount_type_code();
		String bankName = bank.getIssue_bank_name();
		bank.getIssue_bank_id();
		
		// Type "02" is the one labelled credit card below; only it shows the CVV and expiry
		// container, which checkButtonEnable then requires to be filled.
		if("02".equals(cardType)){
			ll_credit_card_container.setVisibility(View.VISIBLE);
		}
		
		int cardLen = cardNumber.length();
		// Keeps only the last four characters, e.g. "6222021234567890" becomes "7890"; numbers of
		// one to three characters are kept whole.
		if (!MethodUtils.isEmpty(cardNumber) && cardLen >= 4) {
			cardNumber = cardNumber.substring(cardLen-4, cardLen);
		} else if (cardLen <= 0) {
			cardNumber = "";
		}

		String tag = "";
		if("01".equals(cardType)){
			cardType = ResourceUtils.getString(this, R.string.gomepay_sdk_word_bank_type_debit_card);
			
		} else if("02".equals(cardType)){
			cardType = ResourceUtils.getString(this, R.string.gomepay_sdk_word_bank_type_credit_card);
			
		}else{
			cardType = "";
		}
		
		tag = String.format(ResourceUtils.getString(this, R.string.gomepay_sdk_value_bankcard_last_code), cardNumber);
		// The header joins the bank name, the type label and the formatted tail without
		// separators, and an unknown type adds an empty string.
		cardNumber = bankName + cardType + tag;
		
		tv_card_name.setText(cardNumber);
		// The same drawable serves as both the placeholder and the error image.
		final int defaultId = R.drawable.gomepay_home_icon_blank;
		ImageLoader2.displayImage(AddBankCardFinishActivity.this,
				bank.getAccount_number_icon(),
				iv_bank_icon,
				defaultId,
				defaultId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_next) {
			clickForFinish();
		} else if (id == R.id.tv_dont_receive_sms) {
			clickForSmsNotice();
		} else if (id == R.id.tv_send_sms) {
			clickForSendSms();
		}
	}

	private void clickForFinish() {
		finishAddBankCard();
	}
	
	private void clickForSmsNotice() {
		showNotice();
	}
	
	private void clickForSendSms() {
		sendSms();
	}
	
	private void finishAddBankCard() {
		String phoneNumber = et_phone.getText().toString();
		String smsCode = et_sms.getText().toString();
		
		// A field value that fails matchesNumber, such as the prefilled display form, is replaced
		// by the phone number stored on the user.
		if (!MethodUtils.matchesNumber(phoneNumber)) {
			phoneNumber = user.getPhoneNumber();
		}
		// One seconds-based timestamp seeds the random number for both keyboards and is also sent
		// as the bind request's last argument, so both ciphertexts and the request share it.
		long currenttime = System.currentTimeMillis()/1000;
		String randomNum = MethodUtils.getRandomNum(currenttime);
		encryptKeybroad_time.setRandomNum(randomNum);
		encryptKeybroad_cvv.setRandomNum(randomNum);
		// Encrypted values are read only after setRandomNum has run on both keyboards.
		String gomepayTime = encryptKeybroad_time.getEncrypt();
		String gomepayCvv = encryptKeybroad_cvv.getEncrypt();
		// Non-empty values get a second pass through EncryptUtils, while empty ones, as for a
		// debit card whose CVV and date stay hidden, go on unchanged.
		gomepayTime = MethodUtils.isEmpty(gomepayTime)?gomepayTime:EncryptUtils.encrypt(gomepayTime);
		gomepayCvv = MethodUtils.isEmpty(gomepayCvv)?gomepayCvv:EncryptUtils.encrypt(gomepayCvv);
		// The loading overlay stays up across the bind, list and quick-sign requests and is
		// dismissed at whichever step ends the chain.
		AppManager.showLoading(this);
		requestBinderBankCard(smsCode, phoneNumber, gomepayTime, gomepayCvv, String.valueOf(currenttime));
	}
	
	/**
	 * Returns true only when the phone has at least 11 characters and the SMS code is non-empty.
	 * If the credit container is visible, the CVV also needs 3 or more characters and the date 4
	 * or more. Example: a debit card with an 11-character phone and code "1234" passes with no CVV
	 * at all.
	 */
	private boolean checkButtonEnable() {
		String phoneNumber = et_phone.getText().toString();
		String smsCode = et_sms.getText().toString();
		if(ll_credit_card_container.getVisibility() == View.VISIBLE){
			if(et_cvv.length() < 3){
				return false;
			}
			if(et_date.length() < 4){
				return false;
			}
		}
		if (MethodUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
			return false;
		}
		if (TextUtils.isEmpty(smsCode)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Applies the same phone rule as checkButtonEnable but tells the user why it failed with a
	 * toast.
	 */
	private boolean checkPhone(String phone){
		if(MethodUtils.isEmpty(phone)){
			MethodUtils.myToast(this, getString(R.string.gomepay_notice_error_phone_is_empty));
			return false;
		}else if(phone.length() < 11){
			MethodUtils.myToast(this, getString(R.string.gomepay_notice_error_phone_num));
			return false;
		}
		return true;
	}
	
	private void sendSms(){
		String phone = et_phone.getText().toString();
		if(!checkPhone(phone)){
			return;
		}
		if (!MethodUtils.matchesNumber(phone)) {
			phone = user.getPhoneNumber();
		}
		
		// Prevents a second request while one is pending; during the countdown the disabled button
		// blocks further taps.
		if(isLoading){
			return;
		}
		newSendSmsCode(phone);
	}
	
	/**
	 * Shows the button loading state and sets the flag before the request starts, so a quick
	 * repeat tap is ignored.
	 */
	private void newSendSmsCode(String phone) {
		AppManager.showButtonLoading(this, 
				tv_send_sms, 
				ResourceUtils.getString(
						this,
						R.string.gomepay_sdk_button_name_sms_loading));
		isLoading = true;
		requestSendSmsCode(phone);
	}
	
	/**
	 * Only users with grade "01" change: they move to "03" and take the certificate code and type
	 * from the bound card, while the name is copied only when non-empty.
	 */
	private void doUserLevel() {
		String certificate_grade = user.getCertificate_grade();
		if (!"01".equals(certificate_grade)) {
			return ;
		}
		String name = addCardInfo.getUsername();
		String cardId = addCardInfo.getCert_code();
		String cardType = addCardInfo.getCert_type();
		
		if ( !MethodUtils.isEmpty(name)) {
			user.setUserName(name);
		}
		user.setCertificate_grade("03");
		user.setCert_code(cardId);
		user.setCert_type(cardType);
	}
	
	/**
	 * Parses the asset_list array, caches it in cardInfos and returns the entry whose asset id
	 * equals asset_id. It returns null when the list is missing, empty or has no match; in the
	 * empty case cardInfos keeps its earlier value.
	 */
	private CardInfo checkCardList(String cardList) {
		List<CardInfo> bankList = JsonUtils.jsonToListByKey(cardList, CardInfo.class, "asset_list");
		CardInfo response = null;
		if (null == bankList || bankList.isEmpty()) {
			return null;
		}
		cardInfos = bankList;
		for(CardInfo temp : cardInfos){
			if (asset_id.equals(temp.getAsset_id())) {
				response = temp;
				break;
			}
		}
		return response;
	}
	
	/**
	 * Hides loading before opening the form-signing screen with the form_data value taken from the
	 * response.
	 */
	private void formSign(String bodyData) {
		String form_data = JsonUtils.getJsonVaule(bodyData, "form_data");
		AppManager.dismissLoading();
		enterUnionPayWeb(form_data);
	}
	
	/**
	 * Disables the button and starts a background thread that posts 60 ticks through mHandler,
	 * counting 59 down to 0 one second apart. The final tick re-enables the button about 59
	 * seconds after the send.
	 */
	private void sendSmsSuccess() {
		tv_send_sms.setEnabled(false);
		MethodUtils.myToast(AddBankCardFinishActivity.this, getString(R.string.gomepay_sdk_toast_send_sms_success));
		new Thread(){
			@Override
			public void run() {
				for (int i = 59; i >= 0; i--) {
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
	 * Signing is needed when need_quick_sign is "01" and sign_and_pay is not. SignActivity handles
	 * it when need_sign_sms is "01", and a quick-sign request handles it otherwise. Every other
	 * combination returns the card to the caller right away.
	 */
	private void checkSign(CardInfo card) {
		String need_quick_sign = card.getNeed_quick_sign();
		String need_sign_sms =card.getNeed_sign_sms();
		String sign_and_pay = card.getSign_and_pay();
		
		if ("01".equals(need_quick_sign) && !"01".equals(sign_and_pay)) {
			if ("01".equals(need_sign_sms)) {
				AppManager.dismissLoading();
				enterSignByView(card, trade);
			} else {
				// Loading is not dismissed here because the quick-sign request keeps it until its
				// callbacks run.
				formOrInterfaceSign(card, trade);
			}
			
		} else {
			AppManager.dismissLoading();
			backPay(card);
		}
	}

	private void formOrInterfaceSign(final CardInfo bank, final TradeEntity order) {
		if (null == order || null == bank) {
			return ;
		}
		requestQuickSgin(order, bank);
		
	}
	
	/**
	 * Uses the add-card SMS format string. Success starts the countdown, error "651" hands over to
	 * againLogin, and other errors toast the message and reset the label. onFinish clears
	 * isLoading and the button loading state.
	 */
	private void requestSendSmsCode(String phone) {
		Requests.sendVerificationMessage(this, "", "", phone,
				getString(R.string.galtazo_sdk_add_card_sms_format),
				phone, null, new JsonCallBack<String>() {

			@Override
			public void onSuccess(String code, String data) {
				sendSmsSuccess();
				super.onSuccess(code, data);
			}

			@Override
			public void onFailure(String errCode, String errDetail, String message, Exception e) {
				if ("651".equals(errCode)) {
					againLogin(message);
				} else {
					MethodUtils.myToast(AddBankCardFinishActivity.this, message);
					tv_send_sms.setText(ResourceUtils.getString(
							AddBankCardFinishActivity.this,
							R.string.gomepay_sdk_button_name_sms_enable));
				}
				super.onFailure(errCode, errDetail, message, e);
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
	 * Sends the holder data from card_entity, the phone passed twice, the SMS code, the encrypted
	 * date and CVV and the shared timestamp. Success continues in setAssetSuccess. On failure,
	 * "651" goes to againLogin, "-3" and "-2" toast the server message, and any other code shows
	 * the add-failed dialog.
	 */
	private void requestBinderBankCard(String smsCode,String phoneNumber,
			String gomepayTime,String gomepayCvv,String mediumnoTime) {
		Requests.setAssetBankCard(this, trade.getMediumno(), addCardInfo.getUsername(),
				addCardInfo.getCert_code(), addCardInfo.getAccount_number_name(),
				phoneNumber, phoneNumber, smsCode, "", "", gomepayTime, gomepayCvv, "", mediumnoTime, new JsonCallBack<String>() {
					
					@Override
					public void onSuccess(String code, String data) {
						setAssetSuccess(data);
						super.onSuccess(code, data);
					}
					
					@Override
					public void onFailure(String errCode, String errDetail, String message, Exception e) {
						AppManager.dismissLoading();
						
						if ("651".equals(errCode)) {
							againLogin(message);
						} else if("-3".equals(errCode)||"-2".equals(errCode)){
							MethodUtils.myToast(getApplicationContext(), message);
						} else {
							showSetAssetDialog();
						}
						super.onFailure(errCode, errDetail, message, e);
					}
				});
	}
	
	/**
	 * Success returns the card to the caller, and "703" carries the form to sign in errDetail,
	 * which opens FormSignActivity. "651" triggers againLogin, and any other failure still returns
	 * the card.
	 */
	private void requestQuickSgin(final TradeEntity order, final CardInfo bank) {
		Requests.quickPaySign(this, order.getMediumno(), order.getUserEntity().getUserName(),
				bank.getAsset_id(), order.getMerchno(), null, null, null, null, null, null,
				new JsonCallBack<String>() {
					
					@Override
					public void onSuccess(String code, String data) {
						backPay(bank);
						super.onSuccess(code, data);
					}
					
					@Override
					public void onFailure(String errCode, String errDetail, String message, Exception e) {
						AppManager.dismissLoading();
						if ("703".equals(errCode)) {
							formSign(errDetail);
						} else if("651".equals(errCode)){
							againLogin(message);
						} else {
							backPay(bank);
						}
						super.onFailure(errCode, errDetail, message, e);
					}

				});
	}
	
	/**
	 * Fetches the card list for the order's merchant, with the order id as the scene and empty
	 * time and random number.
	 */
	private void requestGetAssetList() {
		String merchno = trade.getMerchno();
		trade.getMediumno();
		String randomNum = "";
		String time = "";
		String scene = trade.getOrder_id();
		
		Requests.getAssetListByScene(this, 
				"", merchno, time, randomNum, scene, new JsonCallBack<String>() {
					
					@Override
					public void onSuccess(String code, String data) {
						getAssetListSuccess(data);
						super.onSuccess(code, data);
					}
					
					@Override
					public void onFailure(String errCode, String errDetail, String message, Exception e) {
						AppManager.dismissLoading();
						if ("651".equals(errCode)) {
							againLogin(message);
						} else {
							MethodUtils.myToast(AddBankCardFinishActivity.this, message);
						}
						super.onFailure(errCode, errDetail, message, e);
					}
				});
	}
	
	/**
	 * A response without an asset_id keeps the previous value; the user update runs before the
	 * list is fetched.
	 */
	private void setAssetSuccess(String bodyData) {
		String assetId = JsonUtils.getJsonVaule(bodyData, "asset_id");
		if (!MethodUtils.isEmpty(assetId)) {
			asset_id = assetId;
		}
		doUserLevel();
		requestGetAssetList();
	}

	/**
	 * A null result means the new card was not found in the list, which ends the chain with the
	 * add-failed toast.
	 */
	private void getAssetListSuccess(String bodyData) {
		CardInfo bankCard = checkCardList(bodyData);
		if (null == bankCard) {
			AppManager.dismissLoading();
			MethodUtils.myToast(this, getString(R.string.gomepay_sdk_toast_add_bank_fail));
		} else {
			cardInfo = bankCard;
			checkSign(cardInfo);
		}
	}
	
	/**
	 * Both child screens use request code 10, and their results come back through
	 * onActivityResult.
	 */
	private void enterSignByView(final CardInfo bank, final TradeEntity order) {
		if (null == order || null == bank) {
			return ;
		}
		Intent intent = new Intent(this, SignActivity.class);
		intent.putExtra("card_entity", bank);
		intent.putExtra("card_list", (Serializable)cardInfos);
		intent.putExtra("order_entity", order);
		this.startActivityForResult(intent, 10);
	}
	
	private void enterUnionPayWeb(String bodyContent) {
		if (null == cardInfo || null == trade) {
			return ;
		}
		Intent intent = new Intent(this, FormSignActivity.class);
		intent.putExtra("form_data", bodyContent);
		intent.putExtra("card_entity", cardInfo);
		intent.putExtra("order_entity", trade);
		intent.putExtra("card_list", (Serializable)cardInfos);
		startActivityForResult(intent, 10);
	}
	
	/**
	 * Reuses the launching Intent as the result, adds the order, the chosen card and the card
	 * list, and closes with result code 1007.
	 */
	private void backPay(CardInfo bank) {
		Intent intent = getIntent();
		intent.putExtra("order_entity", trade);
		intent.putExtra("card_entity", bank);
		intent.putExtra("card_list", (Serializable)cardInfos);
		AddBankCardFinishActivity.this.setResult(1007, intent);
		AddBankCardFinishActivity.this.finish();
	}
	
	/**
	 * Confirm only dismisses the dialog, so the user stays on this screen and can try again.
	 */
	private void showSetAssetDialog(){
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_title_add_bankcard_fail));
		builder.setMessage(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_message_add_bankcard_fail));
		builder.setConfirmButton(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		CommonDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	private void showNotice(){
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_title_not_recive_sms));
		builder.setMessage(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_message_custom_service));
		builder.setCancleButton(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_button_canel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setConfirmButton(ResourceUtils.getString(this, R.string.gomepay_sdk_dialog_button_custom_service), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens the dialer with the number from resources, and the call is placed only if
				// the user confirms there.
				Uri uri = Uri.parse(getString(R.string.gomepay_sdk_dialog_message_contact_phone));
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
		CommonDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	private void onResult(int requestCode, int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}
	
	/**
	 * A non-cancelled result from a child screen is passed unchanged to this activity's caller and
	 * closes it, while a cancel keeps the user here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			onResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
