/*
 * Shows the banks supported for the merchant of the trade passed in the launching intent, with two
 * tab rows (rl_ccard and rl_xcard) that switch the bank type requested. onCreate binds the views,
 * attaches the click listeners, then reads the TradeEntity and sends the first request with dCard.
 * Each tab click restyles the two labels and indicator images, then calls getAllSuppertBank again.
 * That request's success callback parses the response body and replaces the ListView adapter. The
 * trade field is shared state: without a merchant number, no request is sent.
 */
package com.galtazo.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtazo.sdk.R;
import com.galtazo.sdk.model.SupportBank;
import com.galtazo.sdk.model.TradeEntity;
import com.galtazo.sdk.ui.adapter.SupportBankAdapter;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.dornezo.gomepaybsdk.util.ResourceUtils;
import com.galtazo.sdk.util.net2.api.Requests;
import com.galtazo.sdk.util.net2.callback.DialogCallBack;

import java.util.List;

public class HoldBankListActivity extends CustomActivity implements View.OnClickListener{
	private List<SupportBank> supportBanks;
	private TradeEntity trade;
	private ImageView iv_xcard;
	private ImageView iv_ccard;
	private TextView bt_xcard;
	private TextView bt_ccard;
	private RelativeLayout rl_xcard;
	private RelativeLayout rl_ccard;
	private ListView lv_card_list;
	/**
	 * Bank-type values sent to the server; ChangeButton also compares against dCard to choose
	 * which tab is drawn as selected.
	 */
	private static final String dCard = "";
	private static final String jCard = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gomepay_activity_hold_card_list);
		initView();
		setListener();
		fillinData();
	}
	private void initView() {
		getTitleBar(getString(R.string.gomepay_title_hold_bank_list));
		iv_xcard = (ImageView) findViewById(R.id.iv_xcard);
		iv_ccard = (ImageView) findViewById(R.id.iv_ccard);
		bt_xcard = (TextView) findViewById(R.id.bt_xcard);
		bt_ccard = (TextView) findViewById(R.id.bt_ccard);
		rl_xcard = (RelativeLayout) findViewById(R.id.rl_xcard);
		rl_ccard = (RelativeLayout) findViewById(R.id.rl_ccard);
		lv_card_list = (ListView) findViewById(R.id.lv_card_list);
	}
	private void setListener() {
		rl_xcard.setOnClickListener(this);
		rl_ccard.setOnClickListener(this);
	}
	/**
	 * Must run after initView, because the callback of the first request writes into lv_card_list.
	 */
	private void fillinData() {
		Intent intent = getIntent();
		// Stays null if the launching intent has no "order_entity" extra, in which case
		// getAllSuppertBank does nothing.
		trade = (TradeEntity) intent.getSerializableExtra("order_entity");
		getAllSuppertBank(dCard);
	}
	public void onClick(View v) {
		if (v.getId() == R.id.rl_ccard) {
			ChangeButton(dCard);
		} else if (v.getId() == R.id.rl_xcard) {
			ChangeButton(jCard);
		}
	}
	/**
	 * Only a cortType equal to dCard selects the ccard styling; any other value selects the xcard
	 * styling. Restyling happens before the request, so the tab changes at once while the list
	 * changes only when the response arrives.
	 */
	private void ChangeButton(String cortType) {
		if (dCard.equals(cortType)) {
			bt_ccard.setTextColor(ResourceUtils.getColor(this, R.color.galtazo_sdk_text_protocol));
			bt_xcard.setTextColor(ResourceUtils.getColor(this, R.color.galtazo_sdk_sh_kb_back_color));
			iv_ccard.setVisibility(View.VISIBLE);
			iv_xcard.setVisibility(View.GONE);
		} else {
			bt_xcard.setTextColor(ResourceUtils.getColor(this, R.color.galtazo_sdk_text_protocol));
			bt_ccard.setTextColor(ResourceUtils.getColor(this, R.color.galtazo_sdk_sh_kb_back_color));
			iv_xcard.setVisibility(View.VISIBLE);
			iv_ccard.setVisibility(View.GONE);
		}
		getAllSuppertBank(cortType);
	}
	private void getAllSuppertBank(String bankType) {

		// With no trade or an empty merchant number, no request, toast or list change happens.
		if (trade != null && !TextUtils.isEmpty(trade.getMerchno())) {

			Requests.getIssuingBankList(this, "", bankType, trade.getMerchno(),
					"", new DialogCallBack<String>(this) {
						@Override
						public void onSuccess(String t, String body) {
							// Parses before delegating to the base class, so the list is filled
							// before DialogCallBack's own success handling runs.
							getIssuingBankListSuccess(body);
							super.onSuccess(t, body);
						}

						@Override
						public void onFailure(String t, String body,
								String rt_msg, Exception e) {
							// A failure code matching this constant goes to againLogin with the
							// server message. Any other failure shows rt_msg as a toast, with an
							// empty message replaced by the empty default.
							if ("".equals(t)) {
								againLogin(rt_msg);
							} else {
								String toastMsg = MethodUtils.isEmpty(rt_msg) ? "" : rt_msg;
								MethodUtils.myToast(getApplicationContext(), toastMsg);
							}
							super.onFailure(t, body, rt_msg, e);
						}
					});
		}

	}
	private void getIssuingBankListSuccess(String body) {
		// Reads the array under the "bank_list" key of the body into SupportBank objects.
		List<SupportBank> supportBanks = JsonUtils.jsonToListByKey(body, SupportBank.class, "bank_list");
		// A null or empty result keeps the previous adapter, so switching to a type with no banks
		// leaves the earlier list on screen and only shows a toast.
		if (supportBanks != null && !supportBanks.isEmpty()) {
			this.supportBanks = supportBanks;
			SupportBankAdapter adapter = new SupportBankAdapter(getApplicationContext(), this.supportBanks);
			lv_card_list.setAdapter(adapter);
		} else {
			MethodUtils.myToast(getApplicationContext(), "");
		}
		
	}
}
